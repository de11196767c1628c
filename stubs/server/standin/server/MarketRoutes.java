/*
 * Part of the stand-in for the app's back end (the betting/casino server behind
 * remote/ApiService.kt and its SignalR hubs), which can't be had. This is a stand-in, not that server.
 *
 * MarketRoutes: what the market page calls: the chip template, one or more events
 * with their markets and runners, bets (matched at the rate on offer, within the market's stake
 * limits, on an open market, while the free balance covers them), cashout, the bet list, balance
 * and wallets, accept-any-odds and the client's limits; the in-play matches' score widget and video
 * pages; and on the hubs: "rate" ConnectMarketRate / DisconnectMarketRate ("Rate" pushes),
 * "notification" market events (MarketStatusChanges, MarketBetAllowChanges, InPlayChanges,
 * MarketRateVolumeChanges, GetBetList, balance, liability, IsLogin, ClientLimitChanges) when their
 * cause happens here.
 */
package standin.server;

import static standin.server.Json.list;
import static standin.server.Json.obj;


import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class MarketRoutes {
    /** The stake chips every account gets (api/Chip/Client/Costume). */
    private static final double[] CHIPS = {100, 500, 1000, 5000, 10000, 25000};

    private final State state;
    private final Book book;
    private final Hub notifications;
    private final Hub rates;
    private final HomeRoutes home;
    /** The client's limits per user name and market type: {min stake, max stake, max profit, max loss}. */
    private final Map<String, Map<Integer, double[]>> limits = new HashMap<>();

    MarketRoutes(State state, Hub notifications, Hub rates, HomeRoutes home) {
        this.state = state;
        this.book = state.book;
        this.notifications = notifications;
        this.rates = rates;
        this.home = home;
    }

    void register(StandInServer server) {
        server.route("POST", "/api/Chip/Client/Costume", this::chips);
        server.route("POST", "/api/Market/GetEventWiseMarketInfo", this::eventInfo);
        server.route("POST", "/api/Market/GetEventWiseMarketInfoMultiple", this::eventInfo);
        server.route("POST", "/api/Bet/MarketOrder", this::marketOrder);
        server.route("POST", "/api/Cashout/CashoutOrder", this::cashoutOrder);
        server.route("POST", "/api/Bet/Matched/List", this::matchedList);
        server.route("POST", "/api/Chip/GetClientBalanceAndWallet", this::balanceAndWallet);
        server.route("POST", "/api/Account/SetAcceptAnyOdds", this::setAcceptAnyOdds);
        server.route("POST", "/api/Market/GetClientLimit", this::clientLimit);
        server.routePrefix("GET", "/score/widget/", this::scoreWidget);
        server.routePrefix("GET", "/score/page/", req -> page(req, "/score/page/", "Score card"));
        server.routePrefix("GET", "/video/", req -> page(req, "/video/", "Live video"));
        rates.on("ConnectMarketRate", (c, args) -> home.connectRates(c, args, true, "mr:", "Rate"));
        rates.on("DisconnectMarketRate", (c, args) -> home.connectRates(c, args, false, "mr:", "Rate"));
    }

    /** The notification hub group of one market (joined by addMarket with event and market id). */
    private static String group(Book.Market market) {
        return "market:" + market.id;
    }

    /** A market's status changes (1 open, 3 suspended, 4 closed): MarketStatusChanges and MarketBetAllowChanges. */
    void setMarketStatus(Book.Market market, int status) {
        market.status = status;
        notifications.sendToGroup(group(market), "MarketStatusChanges", obj("appBetID", market.id, "appBetStatus", status));
        notifications.sendToGroup(group(market), "MarketBetAllowChanges", obj("appBetID", market.id, "appIsBetAllow", status == 1));
        if (status == 4) { // a closed market also leaves every dashboard, as a new one joins them all
            notifications.send(c -> true, "DashboardMarketStatusChanges", obj("appBetID", market.id, "appBetStatus", status));
        }
    }

    /** A match goes in play (or out): InPlayChanges for each of its markets. */
    void setInPlay(Book.Match match, boolean inPlay) {
        match.inPlay = inPlay;
        for (Book.Market market : match.markets) {
            notifications.sendToGroup(group(market), "InPlayChanges", obj("appBetID", market.id, "appIsInplay", inPlay));
        }
    }

    /** Another sign-in of the user: the earlier tokens end, the new one is returned, and IsLogin is pushed. */
    String signInElsewhere(Account account) {
        state.dropTokens(account);
        String token = state.newToken(account);
        notifications.sendToGroup(HomeRoutes.client(account), "IsLogin", true);
        return token;
    }

    /** ChipsResponse {statusCode, isSuccess, result: [{appChipsTemplateID, appChipsName, appChips}]}. */
    Reply chips(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Object> result = list();
        for (int i = 0; i < CHIPS.length; i++) {
            result.add(obj("appChipsTemplateID", i + 1, "appChipsName", String.valueOf((int) CHIPS[i]), "appChips", CHIPS[i]));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", result));
    }

    /** Body {matchID: "3001" or "3001,3101"}: MatchWiseMarketResponse {result: {matchInfo, marketInfo, runnerInfo}}. */
    Reply eventInfo(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Book.Match> asked = new java.util.ArrayList<>();
        for (String id : req.str("matchID").split(",")) {
            Book.Match m = match(id.trim());
            if (m != null) {
                asked.add(m);
            }
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", eventRes(asked, k -> !book.isBlocked(k))));
    }

    /** EventRes {matchInfo, marketInfo, runnerInfo} of the matches, with the markets that [keep] lets through. */
    private Map<String, Object> eventRes(List<Book.Match> asked, java.util.function.Predicate<Book.Market> keep) {
        List<Object> matches = list();
        List<Object> markets = list();
        List<Object> runners = list();
        for (Book.Match m : asked) {
            matches.add(obj("eid", m.id, "en", m.name, "ed", Book.DATE.format(m.start), "eb", m.id, "ec", "",
                    "ei", false, "ev", m.inPlay ? state.baseUrl + "video/" + m.id : "", "appSportId", m.sport.id(), "sportName", m.sport.name(),
                    "appIsInplay", m.inPlay, "tid", m.tournamentId, "tournament", m.tournament));
            for (Book.Market k : m.markets) {
                if (!keep.test(k)) {
                    continue;
                }
                markets.add(obj("mid", k.id, "mn", k.name, "mc", k.centralizationId, "mi", m.inPlay, "mt", k.type,
                        "ed", Book.DATE.format(m.start), "en", m.name, "ms", k.status, "eid", m.id, "tn", m.tournament,
                        "mmr", 1.01, "mxr", 1000.0, "mms", k.minStake, "mxs", k.maxStake, "mbr", true, "mlr", true,
                        "miu", false, "mur", 0.0, "mb", k.centralizationId, "mip", k.status == 1,
                        "mscd", k.type == 0 ? 1 : 2, "si", m.sport.id(), "tid", m.tournamentId, "gt", 1));
                for (int i = 0; i < k.runners.size(); i++) {
                    Book.Runner r = k.runners.get(i);
                    runners.add(obj("rid", detailId(k, i), "mid", k.id, "eid", m.id, "mc", k.centralizationId,
                            "rsd", r.selectionId, "rn", r.name, "appIsInplay", m.inPlay, "isBetAllow", k.status == 1,
                            "miu", false, "mur", 0.0, "mbr", true, "mlr", true));
                }
            }
        }
        return obj("matchInfo", matches, "marketInfo", markets, "runnerInfo", runners);
    }

    /** A new market on the match: every hub client gets AddNewMarketDashboard with its EventRes. */
    void addMarket(Book.Match match, String name, int type) {
        Book.Market market = new Book.Market(match.id * 10 + match.markets.size() + 1, match, name, type);
        match.markets.get(0).runners.forEach(r -> market.runners.add(new Book.Runner(market.id + "-" + (market.runners.size() + 1), r.name, r.back)));
        match.markets.add(market);
        Map<String, Object> added = eventRes(List.of(match), k -> k == market);
        notifications.send(c -> true, "AddNewMarketDashboard", added);
        notifications.send(c -> true, "AddNewMarketData", added); // an open market page of the match adds it
    }

    /** A runner's bet detail id (the app's rid / betDetailId): market id, then its 1-based place. */
    private static int detailId(Book.Market market, int index) {
        return market.id * 10 + index + 1;
    }

    private Book.Market marketById(Integer id) {
        for (Book.Match m : book.matches.values()) {
            for (Book.Market k : m.markets) {
                if (id != null && k.id == id) {
                    return k;
                }
            }
        }
        return null;
    }

    /**
     * Body {betId (market), betDetailId (runner), isBack, rate, stake, …}: MarketOrderResponse
     * {isSuccess, statusCode, message, result: {message, betList}}. A back bet is matched while the
     * back rate on offer is at least the asked one (a lay while the lay rate is at most it), at the
     * rate on offer; with accept-any-odds at the rate on offer whatever it is.
     */
    Reply marketOrder(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Book.Market market = marketById(req.integer("betId"));
        Integer detail = req.integer("betDetailId");
        if (market == null || detail == null || detail - market.id * 10 < 1 || detail - market.id * 10 > market.runners.size()) {
            return Reply.refused("No such market or runner");
        }
        Book.Runner runner = market.runners.get(detail - market.id * 10 - 1);
        boolean back = "true".equals(req.str("isBack"));
        double rate = number(req.str("rate"));
        double stake = number(req.str("stake"));
        if (market.status != 1 || book.isBlocked(market)) {
            return Reply.refused("Market " + market.name + " is suspended: no bets are taken");
        }
        if (stake < market.minStake || stake > market.maxStake) {
            return Reply.refused(String.format("Stake must be between %.0f and %.0f", market.minStake, market.maxStake));
        }
        double offered = back ? runner.back : runner.lay;
        if (!a.acceptAnyOdds && (back ? offered < rate : offered > rate)) {
            return Reply.refused(String.format("The rate %.2f is no longer on offer (now %.2f)", rate, offered));
        }
        Book.Bet bet = book.placeBet(a, market, runner, back, offered, stake);
        if (bet == null) {
            return Reply.refused("Insufficient balance for this bet");
        }
        String message = String.format("Bet placed: %s %s %.0f at %.2f", back ? "back" : "lay", runner.name, stake, offered);
        published(a, market, bet);
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "message", message,
                "result", obj("message", message, "betList", list(betRow(bet)))));
    }

    /** After a bet: the new bet (GetBetList), the market's last traded rate, balance and liability. */
    void published(Account a, Book.Market market, Book.Bet bet) {
        notifications.sendToGroup(HomeRoutes.client(a), "GetBetList", list(betRow(bet)));
        notifications.sendToGroup(group(market), "MarketRateVolumeChanges", obj("appBetID", market.id, "appMarketRate", bet.rate()));
        home.publishMoney(a);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Body {betId (market), betDetailId (runner), …}: closes the account's position on that
     * market at the rates on offer with one bet on that runner (else the runner of its first bet),
     * so that the result is the same whoever wins; MarketOrderResponse as for a bet.
     */
    Reply cashoutOrder(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Book.Market market = marketById(req.integer("betId"));
        Book.Bet first = null;
        for (Book.Bet b : book.bets) {
            if (market != null && b.market() == market && b.user().equals(a.username.toLowerCase())) {
                first = b;
                break;
            }
        }
        if (first == null) {
            return Reply.refused("No open position on this market");
        }
        if (market.status != 1) {
            return Reply.refused("Market " + market.name + " is suspended: no cashout");
        }
        Integer detail = req.integer("betDetailId");
        int place = detail == null ? 0 : detail - market.id * 10;
        Book.Runner runner = place >= 1 && place <= market.runners.size() ? market.runners.get(place - 1) : first.runner();
        double ifWins = 0;
        double ifLoses = 0;
        Book.Runner other = market.runners.stream().filter(r -> r != runner).findFirst().orElse(runner);
        for (Book.Bet b : book.bets) {
            if (b.market() == market && b.user().equals(a.username.toLowerCase())) {
                ifWins += b.profitIf(runner);
                ifLoses += b.profitIf(other);
            }
        }
        boolean back = ifWins < ifLoses;
        double rate = back ? runner.back : runner.lay;
        double stake = Book.round(Math.abs(ifWins - ifLoses) / rate);
        if (stake <= 0) {
            return Reply.refused("The position is already closed");
        }
        Book.Bet bet = book.placeBet(a, market, runner, back, rate, stake);
        if (bet == null) {
            return Reply.refused("Insufficient balance for this cashout");
        }
        double result = back ? ifLoses - stake : ifLoses + stake;
        String message = String.format("Cashed out %s: %.2f whoever wins", market.name, result);
        published(a, market, bet);
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "message", message,
                "result", obj("message", message, "betList", list(betRow(bet)))));
    }

    /** Body {matchID: one id or several joined by commas}: the account's bets there, as a bare list of RunningBetModel. */
    Reply matchedList(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        List<String> ids = List.of(req.str("matchID").replace(" ", "").split(","));
        List<Object> rows = list();
        for (Book.Bet b : book.bets) {
            if (b.user().equals(a.username.toLowerCase()) && ids.contains(String.valueOf(b.market().match.id))) {
                rows.add(betRow(b));
            }
        }
        return Reply.ok(rows);
    }

    private static Map<String, Object> betRow(Book.Bet b) {
        Book.Market k = b.market();
        String date = Book.DATE.format(LocalDateTime.now());
        return obj("appClientBetID", b.id(), "appMatchID", k.match.id, "appBetID", k.id, "appMatch", k.match.name,
                "appBetName", k.name, "appIsFancy", false, "appFancyType", k.type, "appBetTitle", b.runner().name,
                "appBetDetailID", detailId(k, k.runners.indexOf(b.runner())), "appRate", b.rate(), "appStake", b.stake(),
                "appProfit", Book.round(b.stake() * (b.rate() - 1)), "appIsBack", b.back(), "appIsMatched", true,
                "appMatchedDate", date, "appCreatedDate", date);
    }

    /** ClientWalletBalanceResponse {result: {clientBalance {balance, liability, total, withdrawableAmount, totalWalletAmount}, lstWalletAmount}}. */
    Reply balanceAndWallet(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        double free = a.balance - a.liability;
        List<Object> wallets = list(obj("walletId", 1, "walletName", "Main wallet", "walletAmount", free),
                obj("walletId", 2, "walletName", "Bonus wallet", "walletAmount", 0.0));
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj(
                "clientBalance", obj("balance", free, "liability", -a.liability, "total", a.balance,
                        "withdrawableAmount", free, "totalWalletAmount", free),
                "lstWalletAmount", wallets)));
    }

    /** Body {isTrue}: OddsSettingRes {isSuccess, statusCode, appIsAcceptAnyOdds, result {message}}. */
    Reply setAcceptAnyOdds(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        a.acceptAnyOdds = "true".equals(req.str("isTrue"));
        String message = a.acceptAnyOdds ? "Any odds are accepted" : "Only the asked odds are accepted";
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "appIsAcceptAnyOdds", a.acceptAnyOdds,
                "result", obj("message", message, "appIsAcceptAnyOdds", a.acceptAnyOdds)));
    }

    /** The user's limits of one market type (0 odds, 7 bookmaker, 6 fancy); the markets' stake limits until changed. */
    private double[] limit(Account a, int type) {
        return limits.computeIfAbsent(a.username.toLowerCase(), u -> new HashMap<>())
                .computeIfAbsent(type, t -> new double[] {100, 25000, 100000, 25000});
    }

    /** ClientLimitDataResponse {isSuccess, statusCode, result: [ClientLimitData per market type]}. */
    Reply clientLimit(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        List<Object> result = list();
        for (int type : new int[] {0, 7, 6}) {
            double[] l = limit(a, type);
            result.add(obj("eid", 0, "mt", type, "mr", 0, "mmr", 1.01, "mxr", 1000.0, "mms", l[0], "mxs", l[1],
                    "mmp", l[2], "mll", l[3], "miu", false, "mur", 0.0, "mbr", true, "mlr", true, "mip", true, "iml", false));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", result));
    }

    /** Sets the user's stake limits of a market type and pushes ClientLimitChanges (EventClientLimitModel) to them. */
    void setClientLimit(Account a, int type, double minStake, double maxStake) {
        double[] l = limit(a, type);
        l[0] = minStake;
        l[1] = maxStake;
        notifications.sendToGroup(HomeRoutes.client(a), "ClientLimitChanges", obj("appUserType", 3, "appReffId", a.id,
                "appFancyType", type, "appMinRate", 1.01, "appMaxRate", 1000.0, "appClientMinStack", minStake,
                "appClientMaxStack", maxStake, "appMaxProfit", l[2], "appMaxLoss", l[3], "au", false, "ur", 0.0,
                "cbr", true, "clr", true));
    }

    /** GET score/widget/{match}: ScoreWidgetResponse {scoreUrl} of an in-play match (the app adds its own parameters). */
    Reply scoreWidget(Req req) {
        Book.Match m = match(req.path.substring("/score/widget/".length()));
        if (m == null || !m.inPlay) {
            return Reply.error(404, "No score widget for that match");
        }
        return Reply.ok(obj("scoreUrl", state.baseUrl + "score/page/" + m.id + "?view=widget", "streamingUrl", null));
    }

    /** GET {prefix}{match}: a plain page naming an in-play match under [title]. */
    private Reply page(Req req, String prefix, String title) {
        Book.Match m = match(req.path.substring(prefix.length()));
        String html = m == null || !m.inPlay ? "<html><body><h1>" + title + ": no match in play</h1></body></html>"
                : "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1><p>" + m.name
                + " (in play)</p></body></html>";
        return new Reply(m == null || !m.inPlay ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private Book.Match match(String id) {
        return id.matches("\\d+") ? book.matches.get(Integer.parseInt(id)) : null;
    }
}
