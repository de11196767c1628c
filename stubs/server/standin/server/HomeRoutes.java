/*
 * Part of the stand-in for the app's back end (the betting/casino server behind
 * remote/ApiService.kt and its SignalR hubs), which can't be had. This is a stand-in, not that server.
 *
 * HomeRoutes: what the home shell and its pages call: the active markets (the initial data is
 * CasinoRoutes'), news, blocked events, the profile, deposit/withdraw limits, device registration,
 * notifications and the liability report, each computed from the signed-in account and the Book;
 * and the two hubs the shell connects to: "notification" (addClient, addMarket; pushes balance,
 * liability, wallet, OnSiteNotification, DepositStatusChange, LogOut, market changes) and "rate"
 * (ConnectDSRate / DisconnectDSRate; pushes "DSRate" to the markets' subscribers).
 */
package standin.server;

import static standin.server.Json.list;
import static standin.server.Json.obj;

import com.google.gson.JsonArray;

import java.util.List;
import java.util.Map;

final class HomeRoutes {
    private final State state;
    private final Book book;
    private final Hub notifications;
    private final Hub rates;
    boolean marketsDown; // a test control: ActiveMarketList fails

    HomeRoutes(State state, Hub notifications, Hub rates) {
        this.state = state;
        this.book = state.book;
        this.notifications = notifications;
        this.rates = rates;
    }

    void register(StandInServer server) {
        server.route("POST", "/api/Market/ActiveMarketList", this::activeMarketList);
        server.route("POST", "/api/Account/News", this::news);
        server.route("POST", "/ContentList", this::contentList);
        server.route("POST", "/api/Account/getBlockedMarketData", this::blockedMarketData);
        server.route("POST", "/api/B2CUser/GetUserProfile", this::userProfile);
        server.route("POST", "/api/B2CUser/GetDWLimit", this::dwLimit);
        server.route("POST", "/api/Account/CreateDevice", this::createDevice);
        server.route("POST", "/api/Account/IsAuthorized", this::isAuthorized);
        server.route("POST", "/api/notificationList", this::notificationList);
        server.route("POST", "/api/UpdateNotification", this::updateNotification);
        server.route("POST", "/api/Market/Active/GetLiabilityWiseRecord", this::liabilityWiseRecord);
        notifications.on("addClient", (c, args) -> join(c, "client:" + args.get(0).getAsString()));
        notifications.on("addMarket", (c, args) -> join(c, "market:" + args.get(1).getAsString()));
        rates.on("ConnectDSRate", (c, args) -> connectRates(c, args, true, "ds:", "DSRate"));
        rates.on("DisconnectDSRate", (c, args) -> connectRates(c, args, false, "ds:", "DSRate"));
    }

    private static Object join(Hub.Connection connection, String group) {
        connection.groups.add(group);
        return null;
    }

    /**
     * Joins (or leaves) "{group}{id}" for each comma-separated centralization id; a join gets the current rates at
     * once as [event]. The dashboard's groups are "ds:" with "DSRate", the market page's (MarketRoutes) "mr:" with "Rate".
     */
    Object connectRates(Hub.Connection connection, JsonArray args, boolean join, String group, String event) {
        for (String id : args.get(0).getAsString().split(",")) {
            Book.Market market = book.market(id.trim());
            if (join && market != null) {
                connection.groups.add(group + market.centralizationId);
                rates.send(c -> c == connection, event, Book.dsRate(market));
            } else {
                connection.groups.remove(group + id.trim());
            }
        }
        return null;
    }

    /** Sends each moved market's rates as [event] to its subscribers in "{group}{id}". */
    void publishRates(List<Book.Market> moved, String group, String event) {
        for (Book.Market market : moved) {
            rates.sendToGroup(group + market.centralizationId, event, Book.dsRate(market));
        }
    }

    /** The notification hub group of one account (joined by addClient with the account id). */
    static String client(Account account) {
        return "client:" + account.id;
    }

    /** balance [{appBalance, appWithdrawableAmount}] and liability (negative) to the account's connections. */
    void publishMoney(Account account) {
        double free = account.balance - account.liability;
        notifications.sendToGroup(client(account), "balance",
                list(obj("appBalance", free, "appWithdrawableAmount", free)));
        notifications.sendToGroup(client(account), "liability", -account.liability);
        // the app parses the wallet payload's toString() as JSON: it goes as a JSON text
        notifications.sendToGroup(client(account), "wallet", Json.GSON.toJson(
                obj("appWalletId", 1, "appWalletName", "Main wallet", "appWalletAmount", free)));
    }

    /** ActiveMatchResponse {isSuccess, statusCode, result: [ActiveMarket]}; blocked events are left out. */
    Reply activeMarketList(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        if (marketsDown) {
            return Reply.ok(obj("isSuccess", false, "statusCode", 500, "message", "The market list is not available", "result", null));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", book.activeMarkets()));
    }

    /** NewsResponse {isSuccess, statusCode, result: [text]}. */
    Reply news(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", list(book.news.toArray())));
    }

    /** Web banners: body {secretKey} (GuestInit's dcsc); WebBannerResponse {status, success, result: [WebBannerResult]}. */
    Reply contentList(Req req) {
        if (!"standin-banner-token".equals(req.str("secretKey"))) {
            return Reply.ok(obj("status", 401, "success", false, "message", "Wrong secret key", "result", null));
        }
        List<Object> banners = list();
        for (String position : new String[] {"Home", "Promotion"}) {
            banners.add(obj("title", position + " banner", "url", state.baseUrl + "static/banner/web-" + position + ".png",
                    "redirecturl", state.baseUrl, "targetWindow", "_self", "position", position));
        }
        return Reply.ok(obj("status", 200, "success", true, "message", "OK", "result", banners));
    }

    /** BlockedMarketResponse {isSuccess, statusCode, result{data: [{appEventID, appEventType}]}}. */
    Reply blockedMarketData(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Object> data = list();
        book.blocked.forEach(b -> data.add(obj("appEventID", b.eventId(), "appEventType", b.type())));
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "message", "OK", "result", obj("data", data)));
    }

    /** UserProfileResponse {isSuccess, statusCode, result{message: UserProfileData}}. */
    Reply userProfile(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message", obj(
                "appUserName", a.username, "appClientName", a.clientName, "appEmailID", a.email,
                "appMobileNo", a.mobile, "appReferralCode", a.referralCode,
                "appReferralUrl", state.baseUrl + "join?ref=" + a.referralCode,
                "appIsEmailVerified", !a.email.isEmpty(), "appIsMobileVerified", true))));
    }

    /** For B2C users. GeneralMainResponse {isSuccess, statusCode, result{message: {dmin, dmax, wmin, wmax, wa}}}. */
    Reply dwLimit(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        double free = Math.max(0, a.balance - a.liability);
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message",
                obj("dmin", a.depositMin, "dmax", a.depositMax, "wmin", a.withdrawMin, "wmax", free, "wa", free))));
    }

    /** Body {Name, PushAuth, PushEndpoint, PushP256DH}: keeps the device's push key for the account. */
    Reply createDevice(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        book.devices.put(a.username.toLowerCase(), req.str("PushP256DH"));
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "message", "Device registered",
                "result", obj("pushAuthPresent", !req.str("PushAuth").isEmpty())));
    }

    /** Asked on the LogOut / IsLogin pushes. UserAuthenticationModel {token, isNewToken, isAuthorized, expireOn}. */
    Reply isAuthorized(Req req) {
        boolean valid = state.signedIn(req) != null;
        return Reply.ok(obj("token", valid ? req.token() : null, "isNewToken", false, "isAuthorized", valid, "expireOn", null));
    }

    /** NotificationResponse {isSuccess, statusCode, message, result: [{id, til, msg, url, dt, icUrl, isr, cei}]}. */
    Reply notificationList(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        List<Object> result = list();
        for (Book.Note n : book.notes(a)) {
            result.add(obj("id", n.id, "til", n.title, "msg", n.message, "url", "", "dt", Book.DATE.format(n.date),
                    "icUrl", "", "isr", n.read, "cei", 0));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "message", "OK", "result", result));
    }

    /** Body {notificationID}: that one, or all with -1, marked read. ResponseUpdateNotification {result: how many}. */
    Reply updateNotification(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Integer id = req.integer("notificationID");
        if (id == null) {
            return Reply.refused("notificationID is missing");
        }
        int marked = 0;
        for (Book.Note n : book.notes(a)) {
            if ((id == -1 || n.id == id) && !n.read) {
                n.read = true;
                marked++;
            }
        }
        if (id != -1 && book.notes(a).stream().noneMatch(n -> n.id == id)) {
            return Reply.refused("No such notification");
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "message", marked + " marked read", "result", marked));
    }

    /** LiabilityResponse {isSuccess, statusCode, result: [one row per market with open bets]}. */
    Reply liabilityWiseRecord(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        List<Object> result = list();
        for (Book.Market k : book.betMarkets(a)) {
            Book.Match m = k.match;
            result.add(obj("appBetID", k.id, "appLiability", -book.liability(a, k), "appSport", m.sport.name(),
                    "appTournament", m.tournament, "appMatch", m.name, "appbetname", k.name, "appsportid", m.sport.id(),
                    "appMatchID", m.id, "appDate", Book.DATE.format(m.start), "appFancyType", k.type));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", result));
    }

    /** An on-site notification: kept in the list (unread) and pushed as OnSiteNotification. */
    Book.Note notify(Account account, String title, String message) {
        Book.Note note = book.addNote(account, title, message);
        Map<String, Object> push = obj("title", title, "message", message, "iconUrl", "", "isClose", false, "displaytime", 3000.0);
        notifications.sendToGroup(client(account), "OnSiteNotification", push);
        return note;
    }
}
