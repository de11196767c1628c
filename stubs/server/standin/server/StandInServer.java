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
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

    private StandInServer(HttpServer http) {
        this.http = http;
        state.baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        new StartRoutes(state).register(this);
        new SignInRoutes(state).register(this);
        http.createContext("/", this::dispatch);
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
        http.stop(0);
        pool.shutdownNow();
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

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Stand-in back end listening on " + server.baseUrl());
        System.out.println("Init URL: " + server.initUrl());
        Thread.currentThread().join();
    }
}
