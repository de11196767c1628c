/*
 * Part of the stand-in for the app's back end (the betting/casino server behind
 * remote/ApiService.kt and its SignalR hubs), which can't be had. This is a stand-in, not that server.
 *
 * MoneyRoutes: the money pages, per signed-in account, in memory:
 * - deposits: recharge gateways (PaymentGatewayList, Deposit), manual payment accounts (UPI with
 *   QR code, bank transfer; GetManualPaymentAccountList, ManualDeposit), the promo codes offered with
 *   them (GetCampaignList, answered by AccountRoutes). A deposit request waits "Pending";
 *   DECISION_SECONDS later the stand-in decides it: rejected when its UTR was already used by an
 *   earlier deposit, else approved (the balance goes up). Either way DepositStatusChange
 *   {appAmount, appStatus 3 approved / 4 rejected, appTransactionId} and the new balance go to the
 *   account's notification hub group.
 * - bank accounts and withdrawals: GetBankList, GetBankDetail, AddBankDetail (bank: account
 *   number of 9-18 digits and an IFSC like ABCD0123456; UPI: name@handle), Withdraw (KYC approved,
 *   a saved account, amount within the account's withdraw minimum and free balance; the amount is
 *   taken from the balance at once and the request stays "Pending").
 * - KYC: GetKycDocument (types with number lengths), UpdateKyc (number and base64 image) makes
 *   the status "pending"; DECISION_SECONDS later it is "approved" when the image is a PNG or JPEG
 *   and the number has the type's form, else "Declined" with the reason (rm).
 * - GetDepositeWithdrawReport {startDate, endDate (MM/dd/yyyy)}: the deposits and withdrawals
 *   made on those days, newest first.
 * The deposit and withdraw limits are the account's (Account.depositMin/Max, withdrawMin), which
 * HomeRoutes' GetDWLimit hands out.
 */
package standin.server;

import static standin.server.Json.list;
import static standin.server.Json.obj;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class MoneyRoutes {
    /** How long a deposit or a KYC upload waits before the stand-in decides it. */
    static final long DECISION_SECONDS = 3;

    /** A recharge gateway (Deposit pays through its page). */
    record Gateway(int id, String title) {
    }

    /** A manual payment mode; its options are accounts (ids) whose details the user pays to. */
    record Mode(int id, String name, boolean upiQr, double min, double max, List<Integer> options) {
    }

    /** One detail line (key/value) of a manual account. */
    record Detail(int account, String key, String value, boolean qr) {
    }

    /** A deposit or withdrawal request: status Pending, Success or Failed. */
    static final class Request {
        final int id;
        final boolean deposit;
        final double amount;
        final String method;
        final String reference; // UTR of a deposit, account of a withdrawal
        final LocalDateTime date = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        String status = "Pending";
        String remark;

        Request(int id, boolean deposit, double amount, String method, String reference, String remark) {
            this.id = id;
            this.deposit = deposit;
            this.amount = amount;
            this.method = method;
            this.reference = reference;
            this.remark = remark;
        }
    }

    record BankDetail(int id, String bank, String accountNo, String holder, String ifsc, boolean upi) {
    }

    /** A KYC document type: id, name, number length range and the number's form. */
    record DocType(int id, String name, int min, int max, String pattern) {
    }

    /** The account's KYC: sts "" (nothing sent), "pending", "approved" or "Declined"; rm the reason. */
    static final class Kyc {
        String sts = "";
        String rm = "No document uploaded yet";
        String number = "";
        DocType type;
        LocalDateTime date;
    }

    private static final List<Gateway> GATEWAYS = List.of(new Gateway(1, "Stand-in Pay"), new Gateway(2, "Quick UPI"));
    private static final List<Mode> MODES = List.of(
            new Mode(11, "UPI", true, 100, 25000, List.of(11, 12)),
            new Mode(21, "Bank Transfer", false, 500, 50000, List.of()));
    private static final List<DocType> DOC_TYPES = List.of(
            new DocType(1, "Aadhaar Card", 12, 12, "[0-9]{12}"),
            new DocType(2, "PAN Card", 10, 10, "[A-Z]{5}[0-9]{4}[A-Z]"),
            new DocType(3, "Driving Licence", 15, 16, "[A-Z]{2}[0-9]{13,14}"));
    private static final List<String> BANKS = List.of("State Bank of India", "HDFC Bank", "ICICI Bank", "Axis Bank", "Punjab National Bank");
    private static final DateTimeFormatter REPORT_DAY = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private final State state;
    private final HomeRoutes home;
    private final Hub notifications;
    private final List<Detail> details = new ArrayList<>();
    private final Map<String, List<Request>> requests = new HashMap<>();   // lower-case user name -> newest first
    private final Map<String, List<BankDetail>> banks = new HashMap<>();   // lower-case user name -> saved accounts
    private final Map<String, Kyc> kyc = new HashMap<>();                  // lower-case user name -> KYC
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "money-decisions");
        thread.setDaemon(true);
        return thread;
    });
    private int nextId = 7001;

    MoneyRoutes(State state, HomeRoutes home, Hub notifications) {
        this.state = state;
        this.home = home;
        this.notifications = notifications;
        details.add(new Detail(11, "UPI ID", "standin.pay@okbank", true));
        details.add(new Detail(11, "Name", "Stand-in Payments", true));
        details.add(new Detail(12, "UPI ID", "standin.collect@upibank", true));
        details.add(new Detail(12, "Name", "Stand-in Collections", true));
        details.add(new Detail(21, "Bank", "State Bank of India", false));
        details.add(new Detail(21, "Account No", "30012345678", false));
        details.add(new Detail(21, "IFSC", "SBIN0001234", false));
        details.add(new Detail(21, "Name", "Stand-in Payments", false));
    }

    void register(StandInServer server) {
        server.route("POST", "/api/B2CUser/PaymentGatewayList", this::gateways);
        server.route("POST", "/api/B2CUser/GetManualPaymentAccountList", this::manualAccounts);
        server.route("POST", "/api/B2CUser/Deposit", this::deposit);
        server.route("POST", "/api/B2CUser/ManualDeposit", this::manualDeposit);
        server.routePrefix("GET", "/money/pay/", this::payPage);
        server.routePrefix("GET", "/money/qr/", this::qrCode);
        server.route("POST", "/api/B2CUser/GetBankList", this::bankList);
        server.route("POST", "/api/B2CUser/GetBankDetail", this::bankDetails);
        server.route("POST", "/api/B2CUser/AddBankDetail", this::addBankDetail);
        server.route("POST", "/api/B2CUser/Withdraw", this::withdraw);
        server.route("POST", "/api/B2CUser/GetKycStatus", this::kycStatus);
        server.route("POST", "/api/B2CUser/GetKycDocument", this::kycDocuments);
        server.route("POST", "/api/B2CUser/UpdateKyc", this::updateKyc);
        server.route("POST", "/api/B2CUser/GetDepositeWithdrawReport", this::report);
    }

    private static String key(Account a) {
        return a.username.toLowerCase();
    }

    private List<Request> requests(Account a) {
        return requests.computeIfAbsent(key(a), k -> new ArrayList<>());
    }

    private Kyc kyc(Account a) {
        return kyc.computeIfAbsent(key(a), k -> new Kyc());
    }

    private static Double amount(Req req) {
        try {
            return Double.parseDouble(req.str("amount"));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String rupees(double value) {
        return value % 1 == 0 ? String.valueOf((long) value) : String.valueOf(value);
    }

    /** PaymentGatewayResponse {isSuccess, statusCode, result{message: [{apiTitle, paymentAPIID}]}}. */
    Reply gateways(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Object> message = list();
        GATEWAYS.forEach(g -> message.add(obj("apiTitle", g.title(), "paymentAPIID", g.id())));
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message", message)));
    }

    /** The mode's limits within the account's deposit limits. */
    private static double[] limits(Account a, Mode m) {
        return new double[] {Math.max(a.depositMin, m.min()), Math.min(a.depositMax, m.max())};
    }

    /**
     * PaymentResponse {result{message{getManualPaymentAccountList: [PaymentData],
     * strPaymentAccountDetail: JSON text of [{appManualPaymentAccountID, appKey, appValue, appQRCodeImage}]}}}.
     */
    Reply manualAccounts(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        List<Object> modes = list();
        for (Mode m : MODES) {
            double[] limits = limits(a, m);
            modes.add(obj("appIcon", "", "appIsUPIRequestQRCode", m.upiQr(), "appManualPaymentAccountID", m.id(),
                    "appManualPaymentAccountDetail", m.name(), "appPaymentModeTypeEnum", m.upiQr() ? 1 : 2,
                    "appMinAmount", rupees(limits[0]), "appMaxAmount", rupees(limits[1]), "appPaymentMode", m.name(),
                    "appQRCodeImage", "", "PaymentAccountIDList", m.options()));
        }
        List<Object> lines = list();
        for (Detail d : details) {
            String qr = !d.qr() ? "" : state.baseUrl + "money/qr/" + d.account();
            lines.add(obj("appManualPaymentAccountID", d.account(), "appKey", d.key(), "appValue", d.value(), "appQRCodeImage", qr));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message", obj(
                "getManualPaymentAccountList", modes, "strPaymentAccountDetail", Json.GSON.toJson(lines)))));
    }

    /** Why the amount can't be deposited, or null. */
    private static String depositProblem(Double amount, double min, double max) {
        if (amount == null || amount < min || amount > max) {
            return "Deposit amount must be between " + rupees(min) + " and " + rupees(max);
        }
        return null;
    }

    /** Body {amount, PaymentAPIId}: a gateway deposit; result{data{url: the gateway's page}, message}. */
    Reply deposit(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Integer id = req.integer("PaymentAPIId");
        Gateway gateway = GATEWAYS.stream().filter(g -> id != null && g.id() == id).findFirst().orElse(null);
        if (gateway == null) {
            return Reply.refused("Choose a payment gateway");
        }
        Double amount = amount(req);
        String problem = depositProblem(amount, a.depositMin, a.depositMax);
        if (problem != null) {
            return Reply.refused(problem);
        }
        Request r = new Request(nextId++, true, amount, gateway.title(), "", "Deposit via " + gateway.title());
        requests(a).add(0, r);
        decideLater(a, r);
        String url = state.baseUrl + "money/pay/" + r.id;
        return Reply.ok(obj("isSuccess", true, "statusCode", 200,
                "result", obj("data", obj("url", url, "message", "Pay on the gateway's page"), "message", "Pay on the gateway's page")));
    }

    /** The gateway's page of a deposit request: amount, gateway and current status. */
    Reply payPage(Req req) {
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        for (List<Request> list : requests.values()) {
            for (Request r : list) {
                if (String.valueOf(r.id).equals(id)) {
                    String html = "<html><body><h1>" + r.method + "</h1><p>Deposit " + r.id + " of " + rupees(r.amount)
                            + ": " + r.status + "</p></body></html>";
                    return new Reply(200, "text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
                }
            }
        }
        return Reply.error(404, "No such deposit");
    }

    /** A manual account's QR code image: its UPI payment link drawn as a 29x29 module picture (PNG). */
    Reply qrCode(Req req) throws java.io.IOException {
        String id = req.path.substring(req.path.lastIndexOf('/') + 1);
        String upi = details.stream().filter(d -> String.valueOf(d.account()).equals(id) && d.key().equals("UPI ID"))
                .map(Detail::value).findFirst().orElse(null);
        if (upi == null) {
            return Reply.error(404, "No QR code for this account");
        }
        int size = 29;
        int scale = 6;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(size * scale, size * scale, java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
        long seed = ("upi://pay?pa=" + upi).hashCode();
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                seed = seed * 6364136223846793005L + 1442695040888963407L;
                boolean dark = (seed >>> 33 & 1) == 1;
                int rgb = dark ? 0x000000 : 0xFFFFFF;
                for (int i = 0; i < scale * scale; i++) {
                    image.setRGB(x * scale + i % scale, y * scale + i / scale, rgb);
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /**
     * Body {paymentId, amount, UTRTransactionNo, promoCode, document}: a manual deposit to one of
     * the mode's accounts; refused at once for an unknown account, an amount outside the mode's
     * limits, a missing UTR or an unknown promo code; else Pending until decided.
     */
    Reply manualDeposit(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Integer id = req.integer("paymentId");
        Mode mode = MODES.stream().filter(m -> id != null && (m.id() == id || m.options().contains(id))).findFirst().orElse(null);
        if (mode == null) {
            return Reply.refused("Choose a payment account");
        }
        double[] limits = limits(a, mode);
        Double amount = amount(req);
        String problem = depositProblem(amount, limits[0], limits[1]);
        String utr = req.str("UTRTransactionNo");
        String promo = req.str("promoCode");
        State.Campaign campaign = state.campaigns.stream().filter(c -> c.code().equalsIgnoreCase(promo)).findFirst().orElse(null);
        if (problem == null && utr.isEmpty()) {
            problem = "Enter the UTR / transaction ID of your payment";
        }
        if (problem == null && !promo.isEmpty() && campaign == null) {
            problem = "Promo code " + promo + " is not valid";
        }
        if (problem != null) {
            return Reply.refused(problem);
        }
        String remark = "Deposit via " + mode.name() + (campaign == null ? "" : " with " + campaign.code());
        Request r = new Request(nextId++, true, amount, mode.name(), utr, remark);
        requests(a).add(0, r);
        decideLater(a, r);
        return Reply.done("Deposit request " + r.id + " received; it is being verified");
    }

    private void decideLater(Account a, Request r) {
        timer.schedule(() -> {
            synchronized (state) {
                decide(a, r);
            }
        }, DECISION_SECONDS, TimeUnit.SECONDS);
    }

    /** A deposit whose UTR an earlier deposit used is rejected; others are approved and credited. */
    private void decide(Account a, Request r) {
        boolean reused = !r.reference.isEmpty() && requests.values().stream().flatMap(List::stream)
                .anyMatch(o -> o != r && o.deposit && o.id < r.id && o.reference.equalsIgnoreCase(r.reference));
        if (reused) {
            r.status = "Failed";
            r.remark = r.remark + " (UTR " + r.reference + " was already used)";
        } else {
            r.status = "Success";
            a.balance += r.amount;
        }
        notifications.sendToGroup(HomeRoutes.client(a), "DepositStatusChange",
                obj("appAmount", r.amount, "appStatus", reused ? 4 : 3, "appTransactionId", "DP" + r.id));
        home.publishMoney(a);
    }

    /** result{message: [{bn}]}. */
    Reply bankList(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Object> message = list();
        BANKS.forEach(b -> message.add(obj("bn", b)));
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message", message)));
    }

    /** result{message: [BankDetailsResponse]}: the account's saved bank accounts and UPI IDs. */
    Reply bankDetails(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        List<Object> message = list();
        for (BankDetail b : banks.getOrDefault(key(a), List.of())) {
            message.add(obj("appBankName", b.bank(), "appBankDetailId", b.id(), "appAccountNo", b.accountNo(),
                    "appAccountHolderName", b.holder(), "appIFSC", b.ifsc(), "appIsUpi", b.upi(), "appIsCrypto", false));
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message", message)));
    }

    /** Body {bankName, accountNo, ifsc, accountHolderName, appIsUpi, appIsCrypto}; SignUpResponse {result.message}. */
    Reply addBankDetail(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        boolean upi = "true".equalsIgnoreCase(req.str("appIsUpi"));
        String accountNo = req.str("accountNo").replace(" ", "");
        String ifsc = req.str("ifsc").toUpperCase();
        String holder = req.str("accountHolderName");
        String bank = req.str("bankName");
        String problem;
        if (holder.isEmpty()) {
            problem = "Enter the account holder's name";
        } else if (upi) {
            problem = accountNo.matches("[A-Za-z0-9._-]{2,}@[A-Za-z]{2,}") ? null : "UPI ID " + accountNo + " is not valid (name@bank)";
        } else if (bank.isEmpty()) {
            problem = "Enter the bank name";
        } else if (!accountNo.matches("[0-9]{9,18}")) {
            problem = "Account number must have 9 to 18 digits";
        } else {
            problem = ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}") ? null : "IFSC " + ifsc + " is not valid (e.g. SBIN0001234)";
        }
        List<BankDetail> saved = banks.computeIfAbsent(key(a), k -> new ArrayList<>());
        if (problem == null && saved.stream().anyMatch(b -> b.accountNo().equalsIgnoreCase(accountNo))) {
            problem = (upi ? "This UPI ID" : "This account") + " is already saved";
        }
        if (problem != null) {
            return Reply.refused(problem);
        }
        saved.add(new BankDetail(nextId++, upi ? "UPI" : bank, accountNo, holder, upi ? "" : ifsc, upi));
        return Reply.done((upi ? "UPI ID" : "Bank account") + " saved");
    }

    /** A refusal in WithDrawResponse's shape (its top-level message is a number, so the text goes in result only). */
    private static Reply withdrawRefused(String message) {
        return Reply.ok(obj("isSuccess", false, "statusCode", 200, "result", obj("message", message)));
    }

    /** Body {amount, bankDetailId}; WithDrawResponse {isSuccess, result{message}}: the amount leaves the balance at once. */
    Reply withdraw(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        if (!kyc(a).sts.equals("approved")) {
            return withdrawRefused("Complete your KYC before withdrawing");
        }
        Integer id = req.integer("bankDetailId");
        BankDetail to = banks.getOrDefault(key(a), List.of()).stream().filter(b -> id != null && b.id() == id).findFirst().orElse(null);
        if (to == null) {
            return withdrawRefused("Choose one of your bank accounts or UPI IDs");
        }
        Double amount = amount(req);
        double free = a.balance - a.liability;
        if (amount == null || amount < a.withdrawMin || amount > free) {
            return withdrawRefused("Withdraw amount must be between " + rupees(a.withdrawMin) + " and " + rupees(Math.max(0, free)));
        }
        a.balance -= amount;
        String last4 = to.accountNo().length() > 4 ? to.accountNo().substring(to.accountNo().length() - 4) : to.accountNo();
        Request r = new Request(nextId++, false, amount, to.upi() ? "UPI" : "Bank Transfer", to.accountNo(),
                "Withdraw to " + (to.upi() ? to.accountNo() : to.bank() + " ****" + last4));
        requests(a).add(0, r);
        home.publishMoney(a);
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("data", null,
                "message", "Withdrawal request " + r.id + " of " + rupees(amount) + " received")));
    }

    /** result{message: {sts, rm, dn, dp, dt}}. */
    Reply kycStatus(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Kyc k = kyc(a);
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message", obj(
                "sts", k.sts, "rm", k.rm, "dn", k.number, "dp", k.type == null ? null : k.type.name(),
                "dt", k.date == null ? null : Book.DATE.format(k.date)))));
    }

    /** result{message: [{kmi, nm, min, max}]}. */
    Reply kycDocuments(Req req) {
        if (state.signedIn(req) == null) {
            return Reply.notSignedIn();
        }
        List<Object> message = list();
        DOC_TYPES.forEach(d -> message.add(obj("kmi", d.id(), "nm", d.name(), "min", d.min(), "max", d.max())));
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message", message)));
    }

    /** Body {documentType, documentNo, document: data URI}: the KYC is pending until decided. */
    Reply updateKyc(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        Integer typeId = req.integer("documentType");
        DocType type = DOC_TYPES.stream().filter(d -> typeId != null && d.id() == typeId).findFirst().orElse(null);
        String document = req.str("document");
        if (type == null) {
            return Reply.refused("Choose an identity type");
        }
        if (document.indexOf(',') < 0) {
            return Reply.refused("Attach a picture of the document");
        }
        Kyc k = kyc(a);
        if (k.sts.equals("approved")) {
            return Reply.refused("Your KYC is already approved");
        }
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(document.substring(document.indexOf(',') + 1));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        k.sts = "pending";
        k.rm = "Documents received; verification in progress";
        k.number = req.str("documentNo");
        k.type = type;
        k.date = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
        byte[] picture = image;
        timer.schedule(() -> {
            synchronized (state) {
                decideKyc(a, k, picture);
            }
        }, DECISION_SECONDS, TimeUnit.SECONDS);
        return Reply.done("KYC documents submitted; verification pending");
    }

    private void decideKyc(Account a, Kyc k, byte[] image) {
        boolean png = image.length > 8 && (image[0] & 0xFF) == 0x89 && image[1] == 'P' && image[2] == 'N' && image[3] == 'G';
        boolean jpeg = image.length > 3 && (image[0] & 0xFF) == 0xFF && (image[1] & 0xFF) == 0xD8;
        if (!png && !jpeg) {
            k.sts = "Declined";
            k.rm = "The picture is not a readable image";
        } else if (!k.number.matches(k.type.pattern())) {
            k.sts = "Declined";
            k.rm = k.number + " is not a valid " + k.type.name() + " number";
        } else {
            k.sts = "approved";
            k.rm = "Verified";
        }
        home.notify(a, "KYC " + k.sts.toLowerCase(), k.rm);
    }

    /** Body {startDate, endDate} (MM/dd/yyyy); TransactionHistoryResponse {result{message: [{ti, dt, rm, st, amt, pm, isd}]}}. */
    Reply report(Req req) {
        Account a = state.signedIn(req);
        if (a == null) {
            return Reply.notSignedIn();
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(req.str("startDate"), REPORT_DAY);
            to = LocalDate.parse(req.str("endDate"), REPORT_DAY);
        } catch (DateTimeParseException e) {
            return Reply.refused("startDate and endDate must be MM/dd/yyyy");
        }
        List<Object> message = list();
        for (Request r : requests(a)) {
            LocalDate day = r.date.toLocalDate();
            if (!day.isBefore(from) && !day.isAfter(to)) {
                message.add(obj("ti", r.id, "dt", Book.DATE.format(r.date), "rm", r.remark, "st", r.status,
                        "amt", r.amount, "pm", r.method, "isd", r.deposit));
            }
        }
        return Reply.ok(obj("isSuccess", true, "statusCode", 200, "result", obj("message", message)));
    }
}
