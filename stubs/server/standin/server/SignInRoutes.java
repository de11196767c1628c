/*
 * Part of the stand-in for the app's REST back end (the betting/casino server behind
 * remote/ApiService.kt), which can't be had. This is a stand-in, not that server.
 *
 * SignInRoutes: sign-in, registration and password endpoints. Every answer is
 * computed from the request and State: passwords are checked, OTPs are issued by this server
 * (printed to stdout, readable through StandInServer.lastOtp) and spent once, registration makes
 * accounts, and login hands out the token that GetConfig and ManagePassword check in the
 * Authorization header (sent raw by the app; "Bearer " is accepted too).
 * Refusals the app shows come as HTTP 200 with isSuccess false and the reason in result.message
 * (the app reads that message only on a 200); a missing or unknown token is HTTP 401.
 */
package standin.server;

import static standin.server.Json.list;
import static standin.server.Json.obj;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Stream;

final class SignInRoutes {
    /** GetConfig's "permissions" (the app's Permission class) but isShowTandC, which is a setting. */
    private static final Map<String, Object> PERMISSIONS = obj(
            "isB2C", true, "appIsRealBalanceUse", true, "isShowCashout", true,
            "isShowCashoutClient", true, "cashoutMarketCategoryId", "", "isShowAcceptAnyOdds", true,
            "isShowOneClickBet", true, "isShowAnyMarketWiseInPlay", true, "marketCategoryWiseInplay", "");

    /** GetConfig's "marketType": the app reads it as a string holding a JSON list of MarketType. */
    private static final String MARKET_TYPES = Json.GSON.toJson(list(
            obj("appMarketTypeID", 1, "appMarketEnum", 0, "appMarketType", "Odds", "appDisplayOrder", 1,
                    "MarketCategory", list(
                            obj("appMarketCategoryId", 1, "appMarketTypeID", 1, "appMarketCategoryName", "Match Odds", "appDisplayOrder", 1),
                            obj("appMarketCategoryId", 2, "appMarketTypeID", 1, "appMarketCategoryName", "Bookmaker", "appDisplayOrder", 2))),
            obj("appMarketTypeID", 2, "appMarketEnum", 6, "appMarketType", "Fancy", "appDisplayOrder", 2,
                    "MarketCategory", list(
                            obj("appMarketCategoryId", 3, "appMarketTypeID", 2, "appMarketCategoryName", "Session", "appDisplayOrder", 3)))));

    private final State state;

    SignInRoutes(State state) {
        this.state = state;
    }

    void register(StandInServer server) {
        server.route("POST", "/api/Account/AppLogin", this::appLogin);
        server.route("POST", "/api/Account/GetConfig", this::getConfig);
        server.route("POST", "/api/Account/ManagePassword", this::managePassword);
        server.route("POST", "/api/B2CUser/SendWhatappOTP", this::sendOtp);
        server.route("POST", "/api/B2CUser/LoginWithOtp", this::loginWithOtp);
        server.route("POST", "/api/B2CUser/SignUpLoginWithWA", this::whatsappLogin);
        server.route("POST", "/api/B2CUser/ValidateInfo", this::validateInfo);
        server.route("POST", "/api/B2CUser/RegistrationProcess", this::registrationProcess);
        server.route("POST", "/api/B2CUser/RegistrationWithOtp", this::registrationWithOtp);
        server.route("POST", "/api/B2CUser/RegistrationComplete", this::registrationComplete);
        server.route("POST", "/api/Campaign/GetCampaignActionList", this::campaignActionList);
        server.route("POST", "/api/B2CUser/ForgotPasswordRequest", this::forgotPasswordRequest);
        server.route("POST", "/api/B2CUser/ForgotResetPassword", this::forgotResetPassword);
    }

    /** Body {userName, password, deviceinfo, loginWith}; userName is a user name, e-mail or 91+mobile. */
    Reply appLogin(Req req) {
        Account account = state.find(req.str("userName"));
        if (account == null || account.password == null || !account.password.equals(req.str("password"))) {
            return Reply.refused("Invalid user name or password");
        }
        return loggedIn(account, "Login successful");
    }

    /** No body; the token from AppLogin in Authorization. ConfigDetailsResponse {isSuccess, statusCode, result}. */
    Reply getConfig(Req req) {
        Account account = state.byToken(req.token());
        if (account == null) {
            return Reply.notSignedIn();
        }
        Map<String, Object> permissions = new LinkedHashMap<>(PERMISSIONS);
        permissions.put("isShowTandC", state.showTandC);
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj(
                "id", account.id, "username", account.username, "clientName", account.clientName,
                "usertype", 3, "appUserApi", state.baseUrl, "appWebsiteUrl", state.baseUrl,
                "terms", state.terms, "permissions", permissions, "marketType", MARKET_TYPES,
                "b2cUserInfo", obj("isB2C", true, "mno", account.mobile, "imv", true, "imd", !account.email.isEmpty(),
                        "isKYCRequired", true),
                "appAppConfig", obj("appNotificationSignalr", state.baseUrl + "hubs/notification",
                        "appRateSignalr", state.baseUrl + "hubs/rate"),
                "sportTournamentList", list(), "message", "OK")));
    }

    /** Body {oldPassword, password, confirmPassword}; ChangePasswordResponse {isSuccess, statusCode, result: text, errors}. */
    Reply managePassword(Req req) {
        Account account = state.byToken(req.token());
        if (account == null) {
            return Reply.notSignedIn();
        }
        String password = req.str("password");
        String problem = account.password != null && !account.password.equals(req.str("oldPassword"))
                ? "The old password is wrong" : passwordProblem(password, req.str("confirmPassword"));
        if (problem != null) {
            return Reply.ok(obj("isSuccess", false, "statusCode", 200, "result", null, "errors", list(problem)));
        }
        account.password = password;
        account.resetPassword = false;
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", "Password changed", "errors", list()));
    }

    /**
     * Body {MobileNo or mobileNo, UserName or userName, OtpType}; SendOTPResponse {status, msg}.
     * LOG and FP need an existing account (FP found by userName); other types (REG, CMN) a free mobile.
     */
    Reply sendOtp(Req req) {
        String type = req.str("OtpType").toUpperCase();
        String mobile = State.mobile(req.str("MobileNo"));
        if (type.equals("LOG") || type.equals("FP")) {
            Account account = type.equals("FP") ? state.find(req.str("userName")) : mobile == null ? null : state.find(mobile);
            if (account == null) {
                return otpReply(false, "No account found for these details");
            }
            state.issueOtp(type, account.username, account.mobile);
            return otpReply(true, "OTP sent to " + masked(account.mobile));
        }
        String problem = type.isEmpty() ? "OtpType is missing" : mobileProblem(req.str("MobileNo"));
        if (problem != null) {
            return otpReply(false, problem);
        }
        state.issueOtp(type, mobile);
        return otpReply(true, "OTP sent to " + masked(mobile));
    }

    /** Body {Mobile: 91+number, OTP, OtpType: LOG}; LoginResponse. */
    Reply loginWithOtp(Req req) {
        String mobile = State.mobile(req.str("Mobile"));
        Account account = mobile == null ? null : state.find(mobile);
        if (account == null) {
            return Reply.refused("No account with this mobile number");
        }
        if (!state.useOtp("LOG", account.mobile, req.str("OTP"))) {
            return Reply.refused("Wrong or expired OTP");
        }
        return loggedIn(account, "Login successful");
    }

    /** Body {waName, waNumber, promoCode}; the sign-in service verified the number. Signs in, or signs up first. */
    Reply whatsappLogin(Req req) {
        String mobile = State.mobile(req.str("waNumber"));
        if (mobile == null) {
            return Reply.refused("A valid WhatsApp number is needed");
        }
        Account account = state.find(mobile);
        if (account == null) {
            String problem = promoProblem(req.str("promoCode"));
            if (problem != null) {
                return Reply.refused(problem);
            }
            String name = req.str("waName").isEmpty() ? "WhatsApp user" : req.str("waName");
            account = state.addAccount(mobile, "", mobile, null, name);
        }
        return loggedIn(account, "Login successful");
    }

    /** Body {text, type: 1 user name, 2 e-mail, 3 mobile}; SignUpResponse, the reason in result.message. */
    Reply validateInfo(Req req) {
        Integer type = req.integer("type");
        String text = req.str("text");
        String problem = type == null ? "type must be 1, 2 or 3"
                : type == 1 ? usernameProblem(text)
                : type == 2 ? emailProblem(text)
                : type == 3 ? mobileProblem(text) : "type must be 1, 2 or 3";
        return problem == null ? Reply.done("Available") : Reply.refused(problem);
    }

    /** Body {userName, emailID, mobileNo, password, confirmPassword, referralCode, Mktcode, clickID, promoCode}. */
    Reply registrationProcess(Req req) {
        String password = req.str("password");
        String confirm = req.str("confirmPassword"); // the app sends "" here
        String problem = first(usernameProblem(req.str("userName")), mobileProblem(req.str("mobileNo")),
                emailProblem(req.str("emailID")), passwordProblem(password, confirm.isEmpty() ? password : confirm),
                referralProblem(req.str("referralCode")), promoProblem(req.str("promoCode")));
        if (problem != null) {
            return Reply.refused(problem);
        }
        return startRegistration(req.str("userName"), req.str("emailID"), State.mobile(req.str("mobileNo")), password,
                req.str("promoCode"));
    }

    /** Body {MobileNo, referralCode, Mktcode, clickID, promoCode}; the account's user name is the mobile. */
    Reply registrationWithOtp(Req req) {
        String problem = first(mobileProblem(req.str("MobileNo")), referralProblem(req.str("referralCode")),
                promoProblem(req.str("promoCode")));
        if (problem != null) {
            return Reply.refused(problem);
        }
        String mobile = State.mobile(req.str("MobileNo"));
        return startRegistration(mobile, "", mobile, null, req.str("promoCode"));
    }

    /** Body {Token, OTP} (OTP "" when isSendOTP is off); makes the account and signs it in: LoginResponse. */
    Reply registrationComplete(Req req) {
        State.Pending pending = state.pending.get(req.str("Token"));
        if (pending == null) {
            return Reply.refused("No registration waiting for this token");
        }
        if (pending.otpRequired() && !state.useOtp("REG", pending.mobile(), req.str("OTP"))) {
            return Reply.refused("Wrong or expired OTP");
        }
        state.pending.remove(req.str("Token"));
        String problem = first(state.find(pending.username()) != null ? "This user name is taken" : null,
                state.find(pending.mobile()) != null ? "This mobile number is already registered" : null);
        if (problem != null) {
            return Reply.refused(problem);
        }
        Account account = state.addAccount(pending.username(), pending.email(), pending.mobile(),
                pending.password(), pending.username());
        return loggedIn(account, "Registration complete");
    }

    /** Body {GroupCode}; CampaignResponse {isSuccess, statusCode, result: [CampaignResult]}. */
    Reply campaignActionList(Req req) {
        Integer group = req.integer("GroupCode");
        List<Object> result = list();
        for (State.Campaign c : state.campaigns) {
            if (group == null || c.groupCode() == group) {
                result.add(obj("cid", c.id(), "cn", c.name(), "pc", c.code(), "desc", c.description(),
                        "isbper", true, "bper", c.bonusPercent(), "tnc", "Stand-in campaign; no real bonus.",
                        "message", "Sign up with " + c.code() + ": " + c.description()));
            }
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", result));
    }

    /** Body {userName, loginWith}; VerifyOtpResponse {isSuccess, statusCode, result.message}. */
    Reply forgotPasswordRequest(Req req) {
        Account account = state.find(req.str("userName"));
        if (account == null) {
            return Reply.refused("No account found for " + req.str("userName"));
        }
        state.issueOtp("FP", account.username, account.mobile);
        return Reply.done("OTP sent to " + masked(account.mobile));
    }

    /** Body {OTP, userName, password, confirmPassword}; VerifyOtpResponse. Ends the account's sessions. */
    Reply forgotResetPassword(Req req) {
        Account account = state.find(req.str("userName"));
        String password = req.str("password");
        String problem = account == null ? "No account found for " + req.str("userName")
                : passwordProblem(password, req.str("confirmPassword"));
        if (problem == null && !state.useOtp("FP", account.username, req.str("OTP"))) {
            problem = "Wrong or expired OTP";
        }
        if (problem != null) {
            return Reply.refused(problem);
        }
        account.password = password;
        account.resetPassword = false;
        state.dropTokens(account);
        return Reply.done("Password reset. Sign in with the new password");
    }

    // ---- shared pieces ----

    /** LoginResponse with a new token: result has what the app reads (access_token, appUserApi, usertype 3, terms, ...). */
    private Reply loggedIn(Account account, String message) {
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "message", message, "result", obj(
                "id", account.id, "username", account.username, "clientName", account.clientName,
                "usertype", 3, "access_token", state.newToken(account), "appUserApi", state.baseUrl,
                "appWebsiteUrl", state.baseUrl, "isResetPassword", account.resetPassword, "terms", state.terms,
                "appMobileBanner", list(obj("bi", state.baseUrl, "bti", "Web banners")), "message", message)));
    }

    /** The reply's message names the promo code the sign-up came with, if any. */
    private Reply startRegistration(String username, String email, String mobile, String password, String promoCode) {
        String token = UUID.randomUUID().toString().replace("-", "");
        state.pending.put(token, new State.Pending(username, email, mobile, password, state.sendOtp));
        String message = "Registration started";
        if (state.sendOtp) {
            state.issueOtp("REG", mobile);
            message = "OTP sent to " + masked(mobile);
        }
        if (!promoCode.isEmpty()) {
            message += ", promo code " + promoCode.toUpperCase();
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("token", token, "message", message)));
    }

    private static Reply otpReply(boolean sent, String message) {
        return Reply.ok(obj("status", sent, "msg", message));
    }

    private String usernameProblem(String username) {
        if (!username.matches("[A-Za-z0-9_]{4,20}")) {
            return "The user name needs 4 to 20 letters, digits or _";
        }
        return state.find(username) != null ? "This user name is taken" : null;
    }

    private String mobileProblem(String text) {
        String mobile = State.mobile(text);
        if (mobile == null) {
            return "Enter a valid 10-digit mobile number";
        }
        return state.find(mobile) != null ? "This mobile number is already registered" : null;
    }

    /** An empty e-mail is allowed (the app sends emailID ""). */
    private String emailProblem(String email) {
        if (email.isEmpty()) {
            return null;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return "Enter a valid e-mail address";
        }
        return state.find(email) != null ? "This e-mail is already registered" : null;
    }

    private static String passwordProblem(String password, String confirm) {
        if (password.length() < 6) {
            return "The password needs at least 6 characters";
        }
        return password.equals(confirm) ? null : "The passwords do not match";
    }

    private String referralProblem(String code) {
        boolean known = code.isEmpty() || state.accounts.values().stream().anyMatch(a -> a.referralCode.equalsIgnoreCase(code));
        return known ? null : "Unknown referral code";
    }

    private String promoProblem(String code) {
        boolean known = code.isEmpty() || state.campaigns.stream().anyMatch(c -> c.code().equalsIgnoreCase(code));
        return known ? null : "Unknown promo code";
    }

    private static String first(String... problems) {
        return Stream.of(problems).filter(Objects::nonNull).findFirst().orElse(null);
    }

    private static String masked(String mobile) {
        return "******" + mobile.substring(mobile.length() - 4);
    }
}
