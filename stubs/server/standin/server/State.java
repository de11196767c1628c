/*
 * Part of the stand-in for the app's REST back end (the betting/casino server behind
 * remote/ApiService.kt), which can't be had. This is a stand-in, not that server.
 *
 * State: everything the stand-in knows, in memory: settings, accounts, sign-in tokens, OTPs it
 * issued, registrations waiting for their OTP, and campaigns (promo codes). Handlers run one at a
 * time (StandInServer locks this object), so nothing here is synchronized on its own.
 *
 * Seeded accounts: user "demo", password "demo123", mobile 9999999999, e-mail demo@example.com;
 * user "resetme", password "reset123", mobile 9888888888, who must change the password on sign-in.
 */
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class State {
    /** An OTP the server sent (printed to stdout here, as no SMS or WhatsApp is sent). */
    static final class Otp {
        final String type; // LOG, REG, FP, CMN, ... as the app's OtpType
        final String code;
        boolean used;

        Otp(String type, String code) {
            this.type = type;
            this.code = code;
        }
    }

    /** A registration waiting for RegistrationComplete {Token, OTP}. */
    record Pending(String username, String email, String mobile, String password, boolean otpRequired) {
    }

    /** A promo campaign as GetCampaignActionList lists it. */
    record Campaign(int id, int groupCode, String code, String name, String description, double bonusPercent) {
    }

    // Settings
    String baseUrl = "http://127.0.0.1/";
    int serverVersion = 1;
    boolean appEnabled = true;
    boolean sendOtp = true;
    boolean socialMediaIcon = false; // UpdateAppVersion's isShowSocialmediaIcon (the WhatsApp sign-in control)
    boolean showTandC = false;       // GetConfig's permissions.isShowTandC (terms to agree after sign-in)
    int loginWith = 1; // guest init's initData.loginWith: 1 user name, 2 e-mail, 3 mobile
    String terms = "Stand-in terms and conditions: this server is a local stand-in for testing the app.";

    final Map<String, Account> accounts = new LinkedHashMap<>(); // by lower-case user name
    final Map<String, String> tokens = new HashMap<>();          // access token -> lower-case user name
    final Map<String, Otp> otps = new HashMap<>();               // key(user or mobile) -> latest OTP
    final Map<String, Pending> pending = new HashMap<>();        // registration token -> pending sign-up
    final List<Campaign> campaigns = new ArrayList<>();
    final Book book = new Book(); // sports, matches, markets, bets, news, notifications (home pages)

    private final Random random = new Random();
    private int nextId = 1001;

    State() {
        addAccount("demo", "demo@example.com", "9999999999", "demo123", "Demo User");
        addAccount("resetme", "resetme@example.com", "9888888888", "reset123", "Reset User").resetPassword = true;
        campaigns.add(new Campaign(1, 1, "WELCOME100", "Welcome bonus", "100% on the first deposit", 100));
        campaigns.add(new Campaign(2, 1, "SPORTS50", "Sports bonus", "50% on sports deposits", 50));
    }

    Account addAccount(String username, String email, String mobile, String password, String clientName) {
        Account account = new Account(nextId++, username, email, mobile, password, clientName);
        accounts.put(username.toLowerCase(), account);
        return account;
    }

    /** The account whose user name, e-mail or mobile is the given text; null when none. */
    Account find(String nameEmailOrMobile) {
        String text = nameEmailOrMobile == null ? "" : nameEmailOrMobile.trim();
        Account byName = accounts.get(text.toLowerCase());
        if (byName != null) {
            return byName;
        }
        String mobile = mobile(text);
        for (Account account : accounts.values()) {
            if (account.email.equalsIgnoreCase(text) && !text.isEmpty()
                    || mobile != null && mobile.equals(account.mobile)) {
                return account;
            }
        }
        return null;
    }

    Account byToken(String token) {
        String name = tokens.get(token);
        return name == null ? null : accounts.get(name);
    }

    /** The account whose sign-in token the request carries (Authorization), or null. */
    Account signedIn(Req req) {
        return byToken(req.token());
    }

    String newToken(Account account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, account.username.toLowerCase());
        return token;
    }

    void dropTokens(Account account) {
        tokens.values().removeIf(name -> name.equals(account.username.toLowerCase()));
    }

    /** Issues a fresh 6-digit OTP reachable under each given user name or mobile. */
    String issueOtp(String type, String... names) {
        Otp otp = new Otp(type, String.format("%06d", random.nextInt(1_000_000)));
        for (String name : names) {
            otps.put(key(name), otp);
        }
        System.out.println("  OTP " + type + " for " + String.join("/", names) + ": " + otp.code);
        return otp.code;
    }

    /** True once for the right unused code of that type; the OTP is then spent. */
    boolean useOtp(String type, String name, String code) {
        Otp otp = otps.get(key(name));
        if (otp == null || otp.used || !otp.type.equals(type) || !otp.code.equals(code.trim())) {
            return false;
        }
        otp.used = true;
        return true;
    }

    String lastOtp(String name) {
        Otp otp = otps.get(key(name));
        return otp == null ? null : otp.code;
    }

    /** "9999999999", "919999999999" or "+91 99999 99999" give "9999999999"; anything else null. */
    static String mobile(String text) {
        if (text == null || text.matches(".*[A-Za-z@].*")) {
            return null;
        }
        String digits = text.replaceAll("[^0-9]", "");
        if (digits.length() == 12 && digits.startsWith("91")) {
            digits = digits.substring(2);
        }
        return digits.length() == 10 ? digits : null;
    }

    /** The OTP map's key: the ten-digit mobile for a phone number, else the lower-case name. */
    private static String key(String name) {
        String mobile = mobile(name);
        return mobile != null ? mobile : name.trim().toLowerCase();
    }
}
