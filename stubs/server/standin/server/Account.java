/*
 * Part of the stand-in for the app's REST back end (the betting/casino server behind
 * remote/ApiService.kt), which can't be had. This is a stand-in, not that server.
 *
 * Account: one user of the stand-in, kept in memory by State.
 */
package standin.server;

final class Account {
    final int id;
    String username;
    String email;
    /** Ten digits, without the "91" country code the app adds. */
    String mobile;
    /** Null for accounts made by OTP or WhatsApp sign-up: they sign in by OTP only. */
    String password;
    final String clientName;
    final String referralCode;
    /** Set: AppLogin answers isResetPassword true until ManagePassword changes the password. */
    boolean resetPassword;
    /** Money: the balance and the part of it that may be withdrawn; liability is held by open bets. */
    double balance = 1500;
    double liability;
    /** Deposit and withdraw limits (GetDWLimit; MoneyRoutes checks requests against them). */
    double depositMin = 100;
    double depositMax = 50000;
    double withdrawMin = 200;
    /** Set by SetAcceptAnyOdds: a bet whose rate moved is matched at the current rate instead of refused. */
    boolean acceptAnyOdds;

    Account(int id, String username, String email, String mobile, String password, String clientName) {
        this.id = id;
        this.username = username;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        this.clientName = clientName;
        this.referralCode = "REF" + id;
    }
}
