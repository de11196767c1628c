/*
 * Stand-in for the app's REST back end: the betting/casino server that the app reaches through
 * remote/ApiService.kt (init base "appInitControlle/", then the apiUrl / appUserApi it hands out).
 * That server can't be had, so this small program answers the same paths, on 127.0.0.1 only,
 * with the fields the app reads, each answer computed from the request and an in-memory State.
 * It is a stand-in, not the real server.
 *
 * Run: java -cp gson-2.10.1.jar:<classes> standin.server.StandInServer [port]   (default 8080)
 * It prints the init URL to point the app at, logs one line per request, and runs until killed.
 * Seeded accounts: "demo" / "demo123" (mobile 9999999999) and "resetme" / "reset123" (mobile
 * 9888888888, must change the password on sign-in); see State.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class StandInServer {
    /** One endpoint: computes the reply from the request (and the State it was built with). */
    interface Handler {
        Reply handle(Req req) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final State state = new State();
    private final Map<String, Handler> routes = new HashMap<>();             // "POST /api/account/applogin"
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>(); // "GET /static/banner/"
    private final Map<String, Hub> hubs = new HashMap<>();                   // by lower-case name, at /hubs/{name}
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final HomeRoutes home;
    private final MarketRoutes market;

    private StandInServer(HttpServer http) {
        this.http = http;
        state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new StartRoutes(state).register(this);
        new SignInRoutes(state).register(this);
        home = new HomeRoutes(state, hub("notification"), hub("rate"));
        home.register(this);
        new CasinoRoutes(state).register(this);
        new AccountRoutes(state).register(this);
        new MoneyRoutes(state, home, hub("notification")).register(this);
        (market = new MarketRoutes(state, hub("notification"), hub("rate"), home)).register(this);
        http.createContext("/", this::dispatch);
        http.createContext("/hubs/", this::dispatchHub);
        // The rates move by themselves every 3 s, as a market feed would.
        timer.scheduleAtFixedRate(this::moveRates, 3, 3, TimeUnit.SECONDS);
        http.setExecutor(pool);
    }

    /** Starts on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) {
        try {
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port);
            StandInServer server = new StandInServer(HttpServer.create(address, 0));
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return state.baseUrl;
    }

    /** What the app's SplashScreen uses as its init base: {base}appInitControlle/. */
    public String initUrl() {
        return state.baseUrl + "appInitControlle/";
    }

    public void stop() {
        timer.shutdownNow();
        http.stop(0);
        pool.shutdownNow();
    }

    /** Moves every market's rates one step and pushes them to their subscribers ("DSRate" to dashboards, "Rate" to market pages). */
    public void moveRates() {
        synchronized (state) {
            List<Book.Market> moved = state.book.tick();
            home.publishRates(moved, "ds:", "DSRate");
            home.publishRates(moved, "mr:", "Rate");
        }
    }

    /** The current back rate of the first runner of that match's Match Odds market, as the app formats rates. */
    public String backRate(int matchId) {
        synchronized (state) {
            double rate = state.book.matches.get(matchId).markets.get(0).runners.get(0).back;
            return rate % 1.0 == 0.0 ? String.valueOf((int) rate) : String.valueOf(rate);
        }
    }

    /** The current lay rate of the first runner of that match's Match Odds market, as the app formats rates. */
    public String layRate(int matchId) {
        synchronized (state) {
            double rate = state.book.matches.get(matchId).markets.get(0).runners.get(0).lay;
            return rate % 1.0 == 0.0 ? String.valueOf((int) rate) : String.valueOf(rate);
        }
    }

    /** Sets the status of that match's Match Odds market (1 open, 3 suspended, 4 closed) and pushes the change. */
    public void setMarketStatus(int matchId, int status) {
        synchronized (state) {
            market.setMarketStatus(state.book.matches.get(matchId).markets.get(0), status);
        }
    }

    /** Adds a market of that type (0 odds, 7 bookmaker …) to the match and pushes AddNewMarketDashboard. */
    public void addMarket(int matchId, String name, int type) {
        synchronized (state) {
            market.addMarket(state.book.matches.get(matchId), name, type);
        }
    }

    /** Closes every market of the match (status 4) and pushes the changes. */
    public void closeMatch(int matchId) {
        synchronized (state) {
            state.book.matches.get(matchId).markets.forEach(m -> market.setMarketStatus(m, 4));
        }
    }

    /** Puts the match in play (or out) and pushes InPlayChanges. */
    public void setInPlay(int matchId, boolean inPlay) {
        synchronized (state) {
            market.setInPlay(state.book.matches.get(matchId), inPlay);
        }
    }

    /** Sets the user's stake limits of a market type (0 odds, 7 bookmaker, 6 fancy) and pushes ClientLimitChanges. */
    public void setClientLimit(String username, int type, double minStake, double maxStake) {
        synchronized (state) {
            market.setClientLimit(state.find(username), type, minStake, maxStake);
        }
    }

    /** The user signs in on another device: earlier tokens end and IsLogin is pushed; returns the new token. */
    public String signInElsewhere(String username) {
        synchronized (state) {
            return market.signInElsewhere(state.find(username));
        }
    }

    /** The user's balance less open liability, and the liability. */
    public double[] money(String username) {
        synchronized (state) {
            Account account = state.find(username);
            return new double[] {account.balance - account.liability, account.liability};
        }
    }

    /** How many bets the user holds. */
    public int betCount(String username) {
        synchronized (state) {
            return (int) state.book.bets.stream().filter(b -> b.user().equals(username.toLowerCase())).count();
        }
    }

    /** Whether a notification hub connection of that user has joined (addClient). */
    public boolean hubClientJoined(String username) {
        synchronized (state) {
            Account account = state.find(username);
            return account != null && hubs.get("notification").count(c -> c.groups.contains(HomeRoutes.client(account))) > 0;
        }
    }

    /** Whether some rate hub connection subscribed (ConnectDSRate) to that match's Match Odds market. */
    public boolean ratesSubscribed(int matchId) {
        synchronized (state) {
            String group = "ds:" + state.book.matches.get(matchId).markets.get(0).centralizationId;
            return hubs.get("rate").count(c -> c.groups.contains(group)) > 0;
        }
    }

    /**
     * Places a bet for the user on the Match Odds market of the match (runner 0, 1, ...) at its current
     * rate; the bet, the new balance and liability are pushed as for the app's own bets. False when
     * the free balance does not cover it.
     */
    public boolean placeBet(String username, int matchId, int runner, boolean back, double stake) {
        synchronized (state) {
            Account account = state.find(username);
            Book.Market odds = state.book.matches.get(matchId).markets.get(0);
            Book.Runner r = odds.runners.get(runner);
            Book.Bet bet = state.book.placeBet(account, odds, r, back, back ? r.back : r.lay, stake);
            if (bet == null) {
                return false;
            }
            market.published(account, odds, bet);
            return true;
        }
    }

    /** Creates a notification for the user (unread in notificationList) and pushes it as OnSiteNotification. */
    public void notifyUser(String username, String title, String message) {
        synchronized (state) {
            home.notify(state.find(username), title, message);
        }
    }

    /** Ends the user's sessions (their tokens stop working) and pushes LogOut to their hub connections. */
    public void logOut(String username) {
        synchronized (state) {
            Account account = state.find(username);
            state.dropTokens(account);
            hubs.get("notification").sendToGroup(HomeRoutes.client(account), "LogOut", true);
        }
    }

    /** Blocks an event for every user: type 1 sport, 2 tournament, 3 match, 4 market (getBlockedMarketData). */
    public void block(int eventId, int type) {
        synchronized (state) {
            state.book.blocked.add(new Book.Block(eventId, type));
            hubs.get("notification").send(c -> true, "BlockMarket", Json.obj("appEventId", eventId, "appEventType", type));
        }
    }

    /** Makes ActiveMarketList fail (isSuccess false, statusCode 500) until set back. */
    public void setMarketsDown(boolean down) {
        synchronized (state) {
            home.marketsDown = down;
        }
    }

    /** Removes the user's e-mail (GetUserProfile then sends an empty appEmailID). */
    public void clearEmail(String username) {
        synchronized (state) {
            state.find(username).email = "";
        }
    }

    /** Adds a line to the news ticker (api/Account/News). */
    public void addNews(String text) {
        synchronized (state) {
            state.book.news.add(text);
        }
    }

    /** The unread notifications of the user. */
    public int unreadNotifications(String username) {
        synchronized (state) {
            return (int) state.book.notes(state.find(username)).stream().filter(n -> !n.read).count();
        }
    }

    /** The server's current app version; an app whose versionCode is below it is told to update. Default 1. */
    public void setServerVersion(int version) {
        synchronized (state) {
            state.serverVersion = version;
        }
    }

    /** false: UpdateAppVersion answers isAppEnable false (the app then stops at the splash). Default true. */
    public void setAppEnabled(boolean enabled) {
        synchronized (state) {
            state.appEnabled = enabled;
        }
    }

    /** false: guest init says isSendOTP false and registration completes without an OTP. Default true. */
    public void setSendOtp(boolean sendOtp) {
        synchronized (state) {
            state.sendOtp = sendOtp;
        }
    }

    /** true: UpdateAppVersion answers isShowSocialmediaIcon true (the WhatsApp sign-in control shows). Default false. */
    public void setSocialMediaIcon(boolean shown) {
        synchronized (state) {
            state.socialMediaIcon = shown;
        }
    }

    /** true: GetConfig's permissions say isShowTandC true (the app asks to agree to the terms after sign-in). Default false. */
    public void setShowTandC(boolean shown) {
        synchronized (state) {
            state.showTandC = shown;
        }
    }

    /** How the app signs in (guest init's initData.loginWith): 1 user name, 2 e-mail, 3 mobile. Default 1. */
    public void setLoginWith(int loginWith) {
        synchronized (state) {
            state.loginWith = loginWith;
        }
    }

    /** Makes AppLogin answer isResetPassword true for that user until ManagePassword succeeds. */
    public void setResetPasswordRequired(String username, boolean required) {
        synchronized (state) {
            Account account = state.find(username);
            if (account != null) {
                account.resetPassword = required;
            }
        }
    }

    /** The last OTP this server issued to that user name or mobile (with or without "91"); null if none. */
    public String lastOtp(String mobileOrUser) {
        synchronized (state) {
            return state.lastOtp(mobileOrUser);
        }
    }

    void route(String method, String path, Handler handler) {
        routes.put(method + " " + path.toLowerCase(), handler);
    }

    /** The hub served at /hubs/{name}, made on first use; its methods run under the State lock. */
    Hub hub(String name) {
        return hubs.computeIfAbsent(name.toLowerCase(), n -> new Hub(n, state));
    }

    void routePrefix(String method, String pathPrefix, Handler handler) {
        prefixRoutes.put(method + " " + pathPrefix.toLowerCase(), handler);
    }

    /** Paths match ignoring case (the app writes both api/Account/... and api/account/...). */
    private Handler find(String method, String path) {
        String key = method + " " + path.toLowerCase();
        Handler handler = routes.get(key);
        for (Map.Entry<String, Handler> entry : prefixRoutes.entrySet()) {
            if (handler == null && key.startsWith(entry.getKey())) {
                handler = entry.getValue();
            }
        }
        return handler;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI();
        Reply reply;
        try {
            Req req = Req.read(exchange);
            Handler handler = find(req.method, req.path);
            if (handler == null) {
                reply = Reply.error(404, "No such endpoint: " + line);
            } else {
                synchronized (state) {
                    reply = handler.handle(req);
                }
            }
        } catch (Req.BadRequest e) {
            reply = Reply.error(400, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, "Stand-in server error: " + e);
        }
        System.out.println(line + " -> " + reply.status);
        try {
            reply.send(exchange);
        } finally {
            exchange.close();
        }
    }

    /** /hubs/{name}[/negotiate]: the hub's transport; long polls wait outside the State lock. */
    private void dispatchHub(HttpExchange exchange) throws IOException {
        String rest = exchange.getRequestURI().getPath().substring("/hubs/".length());
        int slash = rest.indexOf('/');
        Hub hub = hubs.get((slash < 0 ? rest : rest.substring(0, slash)).toLowerCase());
        if (hub == null) {
            Reply.error(404, "No such hub: " + rest).send(exchange);
            exchange.close();
            return;
        }
        hub.handle(exchange, slash < 0 ? "" : rest.substring(slash + 1));
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Stand-in back end listening on " + server.baseUrl());
        System.out.println("Init URL: " + server.initUrl());
        Thread.currentThread().join();
    }
}
