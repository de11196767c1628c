/*
 * Part of the stand-in for the app's back end (the betting/casino server behind
 * remote/ApiService.kt), which can't be had. This is a stand-in, not that server.
 *
 * AccountRoutes: the account and report pages: the account statement and a
 * bet's history, the bet lists (real balance and wager wallet), the bonus/wager wallet with its bet,
 * liability and open-bet lists and the redeem, the profile updates (user name and password, mobile
 * and e-mail, mobile with an OTP) and the campaign list. Each answer is computed from the signed-in
 * account, its bets in the Book and a wager wallet per account kept here.
 *
 * The wager wallet: every account has one "Welcome wager" (bonus 100, to be wagered 500); all the
 * stakes of its bets count towards it, and their open liability is its exposure. redeemWager pays the
 * bonus into the balance once the wager is met: the stakes reach the amount and no counted bet is
 * still open (the stand-in settles no bets, so a wager with open bets is not met).
 */
package standin.server;

import static standin.server.Json.list;
import static standin.server.Json.obj;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccountRoutes {
    /** The wallet id of each account's wager (one per account: wallet id = account id). */
    static final class Wager {
        final int id;
        final String name = "Welcome wager";
        final double bonus = 100;
        final double amount = 500;
        final LocalDateTime start = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).minusDays(1);
        boolean redeemed;

        Wager(int id) {
            this.id = id;
        }
    }

    private static final DateTimeFormatter EXPIRY = DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss");

    private final State state;
    private final Book book;
    private final Map<Integer, Wager> wagers = new HashMap<>(); // account id -> its wager

    AccountRoutes(State state) {
        this.state = state;
        this.book = state.book;
    }

    void register(StandInServer server) {
        server.route("POST", "/api/Account/Statement", this::statement);
        server.route("POST", "/api/Bet/History", this::history);
        server.route("POST", "/api/Market/GetAllBetList", req -> betList(req, false));
        server.route("POST", "/api/Market/GetAllBetListWager", req -> betList(req, true));
        server.route("POST", "/api/Campaign/GetWagerList", this::wagerList);
        server.route("POST", "/api/Campaign/GetWagerBetListDetails", req -> wagerBets(req, false));
        server.route("POST", "/api/Campaign/GetWagerBetLiabilityDetails", req -> wagerBets(req, true));
        server.route("POST", "/api/Campaign/GetAllBetListWalletWise", this::walletBetList);
        server.route("POST", "/api/Campaign/redeemWager", this::redeemWager);
        server.route("POST", "/api/B2CUser/UpdateUsernamePassword", this::updateUsernamePassword);
        server.route("POST", "/api/B2CUser/UpdateMobileEmail", this::updateMobileEmail);
        server.route("POST", "/api/B2CUser/UpdateMobile", this::updateMobile);
        server.route("POST", "/api/Campaign/GetCampaignList", this::campaignList);
    }

    private List<Book.Bet> bets(Account a) {
        List<Book.Bet> mine = new ArrayList<>();
        for (Book.Bet b : book.bets) {
            if (b.user().equals(a.username.toLowerCase())) {
                mine.add(b);
            }
        }
        return mine;
    }

    private String placed(Book.Bet b) {
        return Book.DATE.format(book.placedAt.getOrDefault(b.id(), LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS)));
    }

    private static String path(Book.Market k) {
        return k.match.sport.name() + " / " + k.match.tournament + " / " + k.match.name + " / " + k.name;
    }

    /**
     * AccountStatementResponse {statusCode, success, result: [Statement]}, oldest first: the opening
     * balance (credit), then one row per market with open bets: its liability held (debit), keyed by the
     * market id as appBetID, result "Open" (no market is settled here).
     */
    Reply statement(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        List<Object> rows = list(obj("appDate", Book.DATE.format(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS).minusDays(1)),
                "description", "Opening balance", "appBetID", 0, "appAmount", a.balance, "appTransactionType", 1,
                "appParticular", "Deposit", "appMatch", null, "appMarket", null, "result", null));
        for (Book.Market k : book.betMarkets(a)) {
            String last = null;
            for (Book.Bet b : bets(a)) {
                last = b.market() == k ? placed(b) : last;
            }
            rows.add(obj("appDate", last, "description", path(k), "appBetID", k.id, "appBetName", k.name,
                    "appAmount", -book.liability(a, k), "appTransactionType", 5, "appParticular", "Liability held",
                    "appMatch", k.match.name, "appMarket", k.name, "result", "Open"));
        }
        return Reply.ok(obj("statusCode", 200, "success", true, "result", rows));
    }

    /** Body {betId}: the market id of a statement row. A bare array of ProfitLossDetail, one per bet. */
    Reply history(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        String id = req.str("betId");
        List<Object> rows = list();
        for (Book.Bet b : bets(a)) {
            if (String.valueOf(b.market().id).equals(id)) {
                double win = Book.round(b.stake() * (b.rate() - 1));
                rows.add(obj("appClientBetID", b.id(), "appDate", placed(b), "appMatchID", b.market().match.id,
                        "appMatch", b.market().match.name, "appBetID", b.market().id, "appBetName", b.runner().name,
                        "appBetDetailID", b.id(), "appBetTitle", b.market().name, "appIsBack", b.back(),
                        "appRate", b.rate(), "appStake", b.stake(), "appProfit", b.back() ? win : b.stake(),
                        "appMatchedDate", placed(b), "appIsIn", true, "appAmount", -(b.back() ? b.stake() : win),
                        "appParticular", path(b.market()), "appMarket", b.market().name));
            }
        }
        return Reply.ok(rows);
    }

    private Map<String, Object> betRow(Book.Bet b) {
        Book.Market k = b.market();
        Book.Match m = k.match;
        return obj("appBetDetailID", b.id(), "appClientID", null, "appSportID", m.sport.id(), "appTournamentID", m.tournamentId,
                "appMatchID", m.id, "appMarketIDBF", k.centralizationId, "appBetID", k.id, "appIsBack", b.back(),
                "appRate", b.rate(), "appStake", b.stake(), "appBetName", k.name, "appRunner", b.runner().name,
                "appMarketDate", placed(b), "appMatchDate", Book.DATE.format(m.start), "appSport", m.sport.name(),
                "appTournament", m.tournament, "appMatch", m.name, "appIsMatched", true,
                "appProfit", Book.round(b.stake() * (b.rate() - 1)), "appStatus", 1.0, "appClientBetID", b.id());
    }

    /** BetListResponse {isSuccess, statusCode, result: [BetListData]}; the stand-in's bets are all on the real balance. */
    Reply betList(Req req, boolean wager) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        List<Object> rows = list();
        if (!wager) {
            bets(a).forEach(b -> rows.add(betRow(b)));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", rows));
    }

    private Wager wager(Account a) {
        return wagers.computeIfAbsent(a.id, Wager::new);
    }

    private double staked(Account a) {
        return bets(a).stream().mapToDouble(Book.Bet::stake).sum();
    }

    /** WagerListResponse {isSuccess, statusCode, result: [WagerListData]}: the account's wager (wteid 2). */
    Reply wagerList(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Wager w = wager(a);
        LocalDateTime due = w.start.plusDays(30);
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", list(obj(
                "wid", w.id, "wteid", 2, "wn", w.name, "desc", "Wager " + w.amount + " to release the bonus",
                "bonus", w.bonus, "wagamt", w.amount, "achamt", Math.min(staked(a), w.amount), "wam", w.redeemed ? 0.0 : w.bonus,
                "lb", -a.liability, "rdm", w.redeemed, "isexp", false, "iseub", true, "iswager", true, "st", 0,
                "brab", 0, "tbp", bets(a).size(), "duedt", Book.DATE.format(due), "expdt", EXPIRY.format(due),
                "rem", "", "tnc", "Stand-in wager terms", "cao", 0, "wao", 0, "wmbp", 0))));
    }

    /** Body {WalletId[, iswager]}: the wallet's bets ({amt, dt, pl, pn, rm, st}); liability: only those still open. */
    Reply wagerBets(Req req, boolean liability) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Integer id = req.integer("WalletId");
        if (id == null || id != wager(a).id) {
            return Reply.refused("No such wallet");
        }
        List<Object> rows = list();
        for (Book.Bet b : bets(a)) {
            double exposure = b.back() ? b.stake() : Book.round(b.stake() * (b.rate() - 1));
            rows.add(obj("amt", liability ? -exposure : b.stake(), "dt", placed(b), "pl", 0.0, "pn", b.id(),
                    "rm", path(b.market()) + " / " + b.runner().name, "st", b.stake(), "wao", 0));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", rows));
    }

    /** Body {WalletId, isWager}: the open bets counted by the wallet, as BetListResponse. */
    Reply walletBetList(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Integer id = req.integer("WalletId");
        List<Object> rows = list();
        if (id != null && id == wager(a).id) {
            bets(a).forEach(b -> rows.add(betRow(b)));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", rows));
    }

    /** Body {WalletId}. ReedemWagerResponse {isSuccess, statusCode, result: text}; refused while the wager is not met. */
    Reply redeemWager(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Integer id = req.integer("WalletId");
        Wager w = wager(a);
        String problem = id == null || id != w.id ? "No such wallet" : w.redeemed ? "The wager is already redeemed"
                : staked(a) < w.amount ? "The wager is not met: " + staked(a) + " of " + w.amount + " wagered"
                : a.liability > 0 ? "The wager is not met while its bets are open" : null;
        if (problem != null) {
            return Reply.ok(obj("isSuccess", false, "statusCode", 200, "result", problem));
        }
        w.redeemed = true;
        a.balance += w.bonus;
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", "Bonus of " + w.bonus + " redeemed"));
    }

    private static Reply changed(boolean ok, String message) {
        return Reply.ok(obj("isSuccess", ok, "statusCode", 200, "message", message, "result", obj("message", message)));
    }

    /** Body {UserName, password, confirmPassword}; ChangeMobilenoResponse {isSuccess, result{message}}. */
    Reply updateUsernamePassword(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        String name = req.str("UserName");
        String password = req.str("password");
        Account other = state.find(name);
        String problem = !name.matches("[A-Za-z0-9_]{4,20}") ? "The user name needs 4 to 20 letters, digits or _"
                : other != null && other != a ? "This user name is taken"
                : password.length() < 6 ? "The password needs at least 6 characters"
                : !password.equals(req.str("confirmPassword")) ? "The passwords do not match" : null;
        if (problem != null) {
            return changed(false, problem);
        }
        rename(a, name);
        a.password = password;
        return changed(true, "User name and password updated");
    }

    /** Moves the account, its sign-in tokens, bets, notes and device to the new user name. */
    private void rename(Account a, String name) {
        String old = a.username.toLowerCase();
        String now = name.toLowerCase();
        state.accounts.remove(old);
        a.username = name;
        state.accounts.put(now, a);
        state.tokens.replaceAll((token, user) -> user.equals(old) ? now : user);
        book.bets.replaceAll(b -> b.user().equals(old)
                ? new Book.Bet(b.id(), now, b.market(), b.runner(), b.back(), b.rate(), b.stake()) : b);
        if (book.notes.containsKey(old)) {
            book.notes.put(now, book.notes.remove(old));
        }
        if (book.devices.containsKey(old)) {
            book.devices.put(now, book.devices.remove(old));
        }
    }

    /** Body {mobileNo: 91+number, emailID}; SignUpResponse {isSuccess, result{message}}; sets what the account lacks. */
    Reply updateMobileEmail(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        String mobile = State.mobile(req.str("mobileNo"));
        String email = req.str("emailID");
        Account byMobile = mobile == null ? null : state.find(mobile);
        Account byEmail = email.isEmpty() ? null : state.find(email);
        String problem = mobile == null ? "Enter a valid 10-digit mobile number"
                : byMobile != null && byMobile != a ? "This mobile number is already registered"
                : !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") ? "Enter a valid e-mail address"
                : byEmail != null && byEmail != a ? "This e-mail is already registered" : null;
        if (problem != null) {
            return Reply.refused(problem);
        }
        a.mobile = mobile;
        a.email = email;
        return Reply.done("Mobile number and e-mail updated");
    }

    /** Body {MobileNo, OtpType, OTP}: the OTP that SendWhatappOTP (CMN) sent to the new number. */
    Reply updateMobile(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        String mobile = State.mobile(req.str("MobileNo"));
        Account other = mobile == null ? null : state.find(mobile);
        String problem = mobile == null ? "Enter a valid 10-digit mobile number"
                : other != null && other != a ? "This mobile number is already registered"
                : !state.useOtp("CMN", mobile, req.str("OTP")) ? "Wrong or expired OTP" : null;
        if (problem != null) {
            return changed(false, problem);
        }
        a.mobile = mobile;
        return changed(true, "Mobile number updated");
    }

    /** CampaignResponse {isSuccess, statusCode, result: [CampaignResult]}: the campaigns, each ending in 30 days. */
    Reply campaignList(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        List<Object> result = list();
        for (State.Campaign c : state.campaigns) {
            result.add(obj("cid", c.id(), "caid", c.id(), "cn", c.name(), "ci", null,
                    "csd", Book.DATE.format(now.minusDays(1)), "ced", Book.DATE.format(now.plusDays(30)),
                    "cdsd", Book.DATE.format(now.minusDays(1)), "cded", Book.DATE.format(now.plusDays(30)),
                    "pc", c.code(), "isbper", true, "bper", c.bonusPercent(), "desc", c.description(),
                    "tnc", "Code " + c.code() + ": " + c.description() + ".", "message", c.description()));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", result));
    }
}
