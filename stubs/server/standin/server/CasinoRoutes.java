/*
 * Part of the stand-in for the app's back end (the betting/casino server behind
 * remote/ApiService.kt), which can't be had. This is a stand-in, not that server.
 *
 * CasinoRoutes: the casino over a small in-memory catalogue of providers and games: the shell's
 * initial data (GetInitialData: the games and providers), the lobby menu (GetCasinoConfig), trending and popular games, favourites per user
 * (getFavoritesGameList, AddFavoritesGame, RemoveFavoritesGame), the game token asked on each
 * provider's apiEndPoint (POST api/Account{apiEndPoint}) and the game lobby page its lobbyURL points at.
 * The lobby filters the menu by GetConfig's permissions and tpGamePermission, so this class also
 * answers GetConfig: SignInRoutes' answer plus one permission per provider and the blocked game types,
 * and the common config ("general") with the market page's score widget address.
 */
package standin.server;

import static standin.server.Json.list;
import static standin.server.Json.obj;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

final class CasinoRoutes {
    /** A provider; its games are launched on apiEndPoint, allowed when the permission apiParamName is true. */
    record Provider(int id, String name, String code, String apiEndPoint, String apiParamName, boolean allowed) {
    }

    /** A game of the catalogue; plays and fans (seeded, then counted) rank trending and popular games. */
    static final class Game {
        final int id;
        final String name;
        final String code;
        final Provider provider;
        final String gameType;
        final int categoryId;
        final boolean isNew;
        final int tpGameRefType;
        final double minBalance;
        int plays;
        final int seedFans;

        Game(int id, String name, String code, Provider provider, String gameType, int categoryId, boolean isNew,
             int tpGameRefType, double minBalance, int plays, int seedFans) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.provider = provider;
            this.gameType = gameType;
            this.categoryId = categoryId;
            this.isNew = isNew;
            this.tpGameRefType = tpGameRefType;
            this.minBalance = minBalance;
            this.plays = plays;
            this.seedFans = seedFans;
        }
    }

    /** A launched game: what its lobby page shows. */
    record Session(Game game, String username) {
    }

    private static final Provider CRASH = new Provider(22, "Crash Games", "CRG", "/Casino/CrashGames", "isCrashGames", true);
    private static final Provider SUPERNOWA = new Provider(1, "Supernowa", "SN", "/Casino/Supernowa", "isSupernowa", true);
    private static final Provider TABLES = new Provider(2, "Table Live", "TBL", "/Casino/TableLive", "isTableLive", true);
    private static final Provider REELS = new Provider(3, "Reel Works", "REW", "/Casino/ReelWorks", "isReelWorks", true);
    private static final Provider GRAND = new Provider(4, "Grand Live", "GRL", "/Casino/GrandLive", "isGrandLive", false);
    /** Game types (appTpGameRefType) the users may not play: GetConfig's tpGamePermission. */
    private static final List<Integer> BLOCKED_TP_TYPES = List.of(7);
    /** Categories: 1 Indian casino, 2 slots, 3 crash, 4 live casino. */
    private static final List<Object> CATEGORIES = list(
            category(1, "Indian Casino"), category(2, "Slots"), category(3, "Crash"), category(4, "Live Casino"));

    private final State state;
    private final SignInRoutes signIn;
    private final List<Game> games = List.of(
            new Game(101, "Aviator", "AVIATOR", CRASH, "crash", 3, false, 0, 0, 120, 9),
            new Game(102, "Andar Bahar", "ANDARBAHAR", SUPERNOWA, "andarbahar", 1, true, 0, 0, 80, 4),
            new Game(103, "Teen Patti", "TEENPATTI", SUPERNOWA, "teenpatti", 1, false, 0, 0, 95, 7),
            new Game(104, "Blackjack Classic", "BJCLASSIC", TABLES, "blackjack", 4, false, 0, 0, 60, 2),
            new Game(105, "Speed Baccarat", "SPEEDBAC", TABLES, "baccarat", 4, false, 7, 0, 40, 1),
            new Game(106, "Fruit Reels", "FRUITREELS", REELS, "slots", 2, false, 0, 0, 30, 3),
            new Game(107, "Grand Roulette", "GRANDROUL", GRAND, "roulette", 4, false, 0, 0, 150, 8),
            new Game(108, "VIP Blackjack", "VIPBJ", TABLES, "blackjack", 4, false, 0, 5000, 200, 0));
    private final Map<String, Set<Integer>> favourites = new HashMap<>(); // user name -> game ids
    private final Map<String, Session> sessions = new HashMap<>();       // game token -> session

    CasinoRoutes(State state) {
        this.state = state;
        this.signIn = new SignInRoutes(state);
    }

    void register(StandInServer server) {
        server.route("POST", "/api/account/GetInitialData", this::initialData);
        server.route("POST", "/api/Account/GetConfig", this::config);
        server.route("POST", "/api/Account/GetCasinoConfig", this::casinoConfig);
        server.route("POST", "/api/Account/getTrendingGamesList", this::trending);
        server.route("POST", "/api/Account/getPopularGamesList", this::popular);
        server.route("POST", "/api/Account/getFavoritesGameList", this::favouriteList);
        server.route("POST", "/api/Account/AddFavoritesGame", req -> favourite(req, true));
        server.route("POST", "/api/Account/RemoveFavoritesGame", req -> favourite(req, false));
        server.routePrefix("POST", "/api/Account/Casino/", this::token);
        server.routePrefix("GET", "/casino/lobby/", this::lobby);
    }

    private static Map<String, Object> category(int id, String name) {
        return obj("categoryID", id, "name", name, "displayName", name, "iconPath", null,
                "isActive", true, "isNew", false, "displayOrder", id);
    }

    /** InitResponse {isSuccess, statusCode, result{casinoGameList: [CasinoGame], providerList: [Provider]}}: the catalogue. */
    Reply initialData(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Object> gameList = list();
        List<Object> providerList = list();
        for (Game g : games) {
            gameList.add(obj("appCasinoGameID", g.id, "appGameName", g.name, "appDisplayName", g.name, "appIsActive", true,
                    "appIcon", "casino/icons/" + g.code.toLowerCase() + ".png", "appDisplayOrder", g.id));
            Map<String, Object> provider = obj("appProviderID", g.provider.id, "appProviderName", g.provider.name,
                    "appDisplayName", g.provider.name, "appProviderLogo", null, "appIsNew", false,
                    "appIsActive", g.provider.allowed, "appDisplayOrder", g.provider.id);
            if (!providerList.contains(provider)) {
                providerList.add(provider);
            }
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("casinoGameList", gameList, "providerList", providerList)));
    }

    /** GetConfig with each provider's permission, the blocked game types (tpGamePermission) and the common config added. */
    Reply config(Req req) throws Exception {
        Reply reply = signIn.getConfig(req);
        JsonObject body = JsonParser.parseString(new String(reply.bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        if (body.has("result") && body.get("result").isJsonObject() && body.getAsJsonObject("result").has("permissions")) {
            JsonObject result = body.getAsJsonObject("result");
            games.forEach(g -> result.getAsJsonObject("permissions").addProperty(g.provider.apiParamName, g.provider.allowed));
            result.add("tpGamePermission", Json.GSON.toJsonTree(BLOCKED_TP_TYPES));
            result.add("general", Json.GSON.toJsonTree(obj("appScoreWidgetUrl", state.baseUrl + "score/widget/")));
        }
        return new Reply(reply.status, reply.contentType, Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Users who made the game a favourite, the seeded ones included. */
    private int fans(Game game) {
        return game.seedFans + (int) favourites.values().stream().filter(s -> s.contains(game.id)).count();
    }

    private List<Game> ranked(Comparator<Game> order) {
        return games.stream().sorted(order.reversed()).limit(6).collect(Collectors.toList());
    }

    private List<Game> popularGames() {
        return ranked(Comparator.comparingInt(this::fans));
    }

    /** CasinoConfigResponse {statusCode, success, result{casinoMenu: [ExchGames], casinoGameCategory}}. */
    Reply casinoConfig(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Game> popular = popularGames().subList(0, 3);
        List<Object> menu = list();
        for (Game g : games) {
            menu.add(obj("id", g.id, "name", g.name, "gameCode", g.code, "icon", "casino/icons/" + g.code.toLowerCase() + ".png",
                    "apiParamName", g.provider.apiParamName, "apiEndPoint", g.provider.apiEndPoint,
                    "providerCode", g.provider.code, "providerName", g.provider.name, "appProviderID", g.provider.id,
                    "gameType", g.gameType, "categoryID", g.categoryId, "angularCasinoGameId", g.id,
                    "appTpGameRefType", g.tpGameRefType, "isShow", true, "isActive", true, "isNewGame", g.isNew,
                    "isPopular", popular.contains(g), "displayOrder", g.id, "type", g.categoryId));
        }
        return Reply.ok(obj("statusCode", 200, "success", true,
                "result", obj("casinoMenu", menu, "casinoGameCategory", CATEGORIES)));
    }

    /** TrendingGamesResponse {result{data: [{providerId, gameName, clientsPlayed}]}}: the most played games. */
    Reply trending(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Object> data = list();
        ranked(Comparator.comparingInt(g -> g.plays)).forEach(g ->
                data.add(obj("providerId", g.provider.id, "gameName", g.name, "clientsPlayed", g.plays)));
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("data", data)));
    }

    /** CasinoGameResponse {result{data: [{gameName, providerId}]}}: the games most users made favourites. */
    Reply popular(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Object> data = list();
        popularGames().forEach(g -> data.add(obj("gameName", g.name, "providerId", g.provider.id)));
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "message", "OK", "result", obj("data", data)));
    }

    /** FavouriteGameResponse {isSuccess, statusCode, result: [{appProviderID, appAngularCasinoGameID}]}. */
    Reply favouriteList(Req req) {
        Account account = state.signedIn(req);
        if (account == null) {
            return Reply.notSignedIn();
        }
        List<Object> result = list();
        for (Game g : games) {
            if (favourites.getOrDefault(account.username, Set.of()).contains(g.id)) {
                result.add(obj("appProviderID", g.provider.id, "appAngularCasinoGameID", g.id));
            }
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", result));
    }

    /** Body {appProviderID, appAngularCasinoGameID}; the app reads isSuccess and result.message. */
    Reply favourite(Req req, boolean add) {
        Account account = state.signedIn(req);
        if (account == null) {
            return Reply.notSignedIn();
        }
        Integer id = req.integer("appAngularCasinoGameID");
        Integer providerId = req.integer("appProviderID");
        Game game = games.stream().filter(g -> id != null && g.id == id && providerId != null && g.provider.id == providerId)
                .findFirst().orElse(null);
        if (game == null) {
            return Reply.refused("No such game");
        }
        Set<Integer> mine = favourites.computeIfAbsent(account.username, u -> new LinkedHashSet<>());
        if (add ? !mine.add(game.id) : !mine.remove(game.id)) {
            return Reply.refused(game.name + (add ? " is already a favourite" : " is not a favourite"));
        }
        return Reply.done(game.name + (add ? " added to favourites" : " removed from favourites"));
    }

    /**
     * POST api/Account{apiEndPoint}, body {gameCode, providerCode, appProviderID}: CasinoTokenResponse
     * {data{token, lobbyURL, clientUserName, agentUserName, point}, status{code, returnMessage}, statusCode,
     * errorMessage, gameCode}. Refused (status code "1") for a game not served on that endpoint, one the user
     * may not play, or a free balance below the game's table minimum.
     */
    Reply token(Req req) {
        Account account = state.signedIn(req);
        if (account == null) {
            return Reply.notSignedIn();
        }
        String endPoint = req.path.substring("/api/Account".length());
        Game game = games.stream().filter(g -> g.code.equalsIgnoreCase(req.str("gameCode"))).findFirst().orElse(null);
        double free = account.balance - account.liability;
        String problem = game == null || !game.provider.apiEndPoint.equalsIgnoreCase(endPoint)
                ? "No game " + req.str("gameCode") + " on " + endPoint
                : !game.provider.allowed || BLOCKED_TP_TYPES.contains(game.tpGameRefType) ? game.name + " is not available to you"
                : free < game.minBalance ? String.format("%s needs a balance of %.2f; yours is %.2f", game.name, game.minBalance, free)
                : null;
        if (problem != null) {
            return Reply.ok(obj("data", null, "status", obj("code", "1", "returnMessage", problem),
                    "statusCode", 200, "errorMessage", problem, "gameCode", req.str("gameCode")));
        }
        String token = UUID.randomUUID().toString();
        sessions.put(token, new Session(game, account.username));
        game.plays++;
        return Reply.ok(obj("data", obj("agentUserName", "standin", "clientUserName", account.username, "secretKey", null,
                        "point", 1, "token", token, "lobbyURL", state.baseUrl + "casino/lobby/" + token, "errorMessage", null),
                "status", obj("code", "0", "returnMessage", "Success"), "statusCode", 200, "errorMessage", null,
                "gameCode", game.code));
    }

    /** GET casino/lobby/{token}: a plain page naming the game, its provider and the user. */
    Reply lobby(Req req) {
        Session session = sessions.get(req.path.substring("/casino/lobby/".length()));
        String html = session == null ? "<html><body><h1>Unknown game session</h1></body></html>"
                : "<html><head><title>" + session.game.name + "</title></head><body><h1>" + session.game.name
                + "</h1><p>" + session.game.provider.name + " table for " + session.username + "</p></body></html>";
        return new Reply(session == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
