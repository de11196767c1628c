/*
 * Part of the stand-in for the app's back end (the betting/casino server behind
 * remote/ApiService.kt and its SignalR hubs), which can't be had. This is a stand-in, not that server.
 *
 * Book: the sportsbook in memory: sports, tournaments, matches (in play or upcoming) and their
 * markets with runners and back/lay rates, open bets, blocked events, news lines and each
 * account's notifications. Rates move on tick(); what changes goes out over the hubs. Like State,
 * it is only used under the State lock.
 */
package standin.server;

import static standin.server.Json.list;
import static standin.server.Json.obj;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Book {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    record Sport(int id, String name) {
    }

    static final class Match {
        final int id;
        final Sport sport;
        final int tournamentId;
        final String tournament;
        final String name; // "Team A v Team B", as the app splits it
        final LocalDateTime start;
        boolean inPlay;
        final List<Market> markets = new ArrayList<>();

        Match(int id, Sport sport, int tournamentId, String tournament, String name, LocalDateTime start, boolean inPlay) {
            this.id = id;
            this.sport = sport;
            this.tournamentId = tournamentId;
            this.tournament = tournament;
            this.name = name;
            this.start = start;
            this.inPlay = inPlay;
        }
    }

    static final class Runner {
        final String selectionId;
        final String name;
        final double baseBack;
        double back;
        double lay;
        double backVolume;
        double layVolume;

        Runner(String selectionId, String name, double back) {
            this.selectionId = selectionId;
            this.name = name;
            this.baseBack = back;
            this.back = back;
            this.lay = round(back + 0.02);
            this.backVolume = 1000;
            this.layVolume = 800;
        }
    }

    static final class Market {
        final int id;
        final Match match;
        final String name;
        final int type; // the app's appFancyType: 0 odds, 7 bookmaker, 6 fancy
        final String centralizationId;
        final List<Runner> runners = new ArrayList<>();
        int status = 1; // the app's market status: 1 open, 3 suspended, 4 closed
        double minStake = 100;
        double maxStake = 25000;

        Market(int id, Match match, String name, int type) {
            this.id = id;
            this.match = match;
            this.name = name;
            this.type = type;
            this.centralizationId = "1." + id;
        }
    }

    /** One open bet: back or lay of a runner at a rate. */
    record Bet(int id, String user, Market market, Runner runner, boolean back, double rate, double stake) {
        /** What the bettor wins (+) or loses (-) when the given runner wins. */
        double profitIf(Runner winner) {
            double win = stake * (rate - 1);
            boolean runnerWins = winner == runner;
            return back ? (runnerWins ? win : -stake) : (runnerWins ? -win : stake);
        }
    }

    static final class Note {
        final int id;
        final String title;
        final String message;
        final LocalDateTime date;
        boolean read;

        Note(int id, String title, String message, LocalDateTime date) {
            this.id = id;
            this.title = title;
            this.message = message;
            this.date = date;
        }
    }

    /** A blocked event: appEventType 1 sport, 2 tournament, 3 match, 4 market. */
    record Block(int eventId, int type) {
    }

    final Map<Integer, Match> matches = new LinkedHashMap<>();
    final List<Bet> bets = new ArrayList<>();
    final List<Block> blocked = new ArrayList<>();
    final List<String> news = new ArrayList<>();
    final Map<String, List<Note>> notes = new HashMap<>(); // by lower-case user name
    final Map<String, String> devices = new HashMap<>();   // lower-case user name -> push key
    final Map<Integer, LocalDateTime> placedAt = new HashMap<>(); // bet id -> when it was placed
    private int nextId = 5001;
    private int ticks;

    Book() {
        LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        Sport soccer = new Sport(1, "Soccer");
        Sport tennis = new Sport(2, "Tennis");
        Sport cricket = new Sport(4, "Cricket");
        addMatch(3001, cricket, 101, "Stand-in Premier League", "Mumbai Strikers v Chennai Kings", now.minusHours(1), true, 1.85, 2.1);
        addMatch(3002, cricket, 101, "Stand-in Premier League", "Delhi Capitals v Punjab Lions", now.plusDays(1), false, 1.7, 2.3);
        addMatch(3101, soccer, 201, "Stand-in Cup", "Red Rovers v Blue United", now.minusMinutes(30), true, 2.5, 3.1, 2.9);
        addMatch(3102, soccer, 201, "Stand-in Cup", "Green Town v White City", now.plusHours(3), false, 1.95, 4.2, 3.4);
        addMatch(3201, tennis, 301, "Stand-in Open", "Alex Stone v Ben Rivers", now.plusDays(2), false, 1.6, 2.45);
        news.add("Welcome to the stand-in sportsbook");
        news.add("Cricket: the Stand-in Premier League is in play");
    }

    private void addMatch(int id, Sport sport, int tid, String tournament, String name, LocalDateTime start,
                          boolean inPlay, double... rates) {
        Match match = new Match(id, sport, tid, tournament, name, start, inPlay);
        Market odds = new Market(id * 10 + 1, match, "Match Odds", 0);
        String[] teams = name.split(" v ");
        for (int i = 0; i < rates.length; i++) {
            odds.runners.add(new Runner(odds.id + "-" + (i + 1), i < teams.length ? teams[i] : "The Draw", rates[i]));
        }
        match.markets.add(odds);
        Market bookmaker = new Market(id * 10 + 2, match, "Bookmaker", 7);
        for (int i = 0; i < teams.length; i++) {
            bookmaker.runners.add(new Runner(bookmaker.id + "-" + (i + 1), teams[i], rates[i]));
        }
        match.markets.add(bookmaker);
        matches.put(id, match);
    }

    Market market(String centralizationId) {
        for (Match match : matches.values()) {
            for (Market market : match.markets) {
                if (market.centralizationId.equals(centralizationId)) {
                    return market;
                }
            }
        }
        return null;
    }

    boolean isBlocked(Market market) {
        for (Block b : blocked) {
            int id = b.type() == 1 ? market.match.sport.id() : b.type() == 2 ? market.match.tournamentId
                    : b.type() == 3 ? market.match.id : market.id;
            if (id == b.eventId()) {
                return true;
            }
        }
        return false;
    }

    /** ActiveMarketList's rows: one per market, in the short keys of the app's ActiveMarket. */
    List<Object> activeMarkets() {
        List<Object> rows = list();
        for (Match m : matches.values()) {
            for (Market k : m.markets) {
                if (!isBlocked(k) && k.status != 4) {
                    rows.add(obj("mid", k.id, "eid", m.id, "eb", String.valueOf(m.id), "mn", k.name, "en", m.name,
                            "si", m.sport.id(), "st", m.sport.name(), "tid", m.tournamentId, "tn", m.tournament,
                            "mt", k.type, "mc", k.centralizationId, "mi", m.inPlay, "isl", false,
                            "ed", DATE.format(m.start), "gt", 1, "mscd", k.type == 0 ? 1 : 2,
                            "marketCount", String.valueOf(m.markets.size())));
                }
            }
        }
        return rows;
    }

    /** The dashboard rate push ("DSRate") of one market: mi = centralization id, rt = back (ib true) and lay prices. */
    static Map<String, Object> dsRate(Market market) {
        List<Object> rt = list();
        for (Runner r : market.runners) {
            rt.add(obj("si", r.selectionId, "ib", true, "re", r.back, "rv", r.backVolume));
            rt.add(obj("si", r.selectionId, "ib", false, "re", r.lay, "rv", r.layVolume));
        }
        return obj("mi", market.centralizationId, "rt", rt);
    }

    /** Moves every market's rates one step (each runner cycles within +0.00..+0.08 of its base); returns the markets moved. */
    List<Market> tick() {
        ticks++;
        List<Market> moved = new ArrayList<>();
        for (Match match : matches.values()) {
            for (Market market : match.markets) {
                for (int i = 0; i < market.runners.size(); i++) {
                    Runner r = market.runners.get(i);
                    r.back = round(r.baseBack + 0.02 * ((ticks + i) % 5));
                    r.lay = round(r.back + 0.02);
                    r.backVolume = 1000 + 50 * ((ticks + i) % 7);
                    r.layVolume = 800 + 25 * ((ticks + i) % 7);
                }
                moved.add(market);
            }
        }
        return moved;
    }

    /** Places a bet if the account's free balance covers the market's new worst case; returns it, or null. */
    Bet placeBet(Account account, Market market, Runner runner, boolean back, double rate, double stake) {
        Bet bet = new Bet(nextId++, account.username.toLowerCase(), market, runner, back, rate, stake);
        bets.add(bet);
        double liability = liability(account);
        if (stake <= 0 || account.balance < liability) {
            bets.remove(bet);
            return null;
        }
        account.liability = liability;
        placedAt.put(bet.id(), LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS));
        return bet;
    }

    /** The account's worst loss on one market (a positive number; 0 when it can't lose). */
    double liability(Account account, Market market) {
        double worst = 0;
        for (Runner winner : market.runners) {
            double pl = 0;
            for (Bet b : bets) {
                if (b.market() == market && b.user().equals(account.username.toLowerCase())) {
                    pl += b.profitIf(winner);
                }
            }
            worst = Math.min(worst, pl);
        }
        return -worst;
    }

    double liability(Account account) {
        double total = 0;
        for (Market market : betMarkets(account)) {
            total += liability(account, market);
        }
        return total;
    }

    List<Market> betMarkets(Account account) {
        List<Market> markets = new ArrayList<>();
        for (Bet b : bets) {
            if (b.user().equals(account.username.toLowerCase()) && !markets.contains(b.market())) {
                markets.add(b.market());
            }
        }
        return markets;
    }

    /** The account's notifications, newest first; a new account starts with a welcome note. */
    List<Note> notes(Account account) {
        return notes.computeIfAbsent(account.username.toLowerCase(), k -> {
            List<Note> list = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
            list.add(new Note(nextId++, "Welcome " + account.clientName, "Your stand-in account is ready", now.minusDays(1)));
            list.add(0, new Note(nextId++, "Odds boost", "Better odds on in-play cricket today", now.minusHours(2)));
            return list;
        });
    }

    Note addNote(Account account, String title, String message) {
        List<Note> list = notes(account); // the welcome notes first, so the new one has the highest id
        Note note = new Note(nextId++, title, message, LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS));
        list.add(0, note);
        return note;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
