/* Stand-in API server: money transfer (DMT). Senders (registered with an OTP the server generates, written to its log
   and kept in its state under "dmtOtps"), their beneficiaries, account verification against the banks' accounts,
   charges by slab, transfers debiting the wallet and the sender's monthly limit, receipts and the report. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.Random;

import static apiserver.State.ok;
import static apiserver.State.str;

class Dmt {
    private static final Random random = new Random();

    static void register(ApiServer server) {
        State state = server.state;
        server.on("GetSenderNew", request -> {
            operator(state, request);
            JsonObject sender = sender(state, request, true);
            JsonObject answer = ok("");
            if (sender == null) {
                answer.addProperty("isSenderNotExists", true);
                return answer;
            }
            double remaining = remaining(sender);
            answer.addProperty("senderName", str(sender, "firstName") + " " + str(sender, "lastName"));
            answer.addProperty("senderBalance", "" + remaining);
            answer.addProperty("sid", str(sender, "sid"));
            answer.addProperty("availbleLimit", "" + sender.get("limit").getAsDouble());
            answer.addProperty("remainingLimit", "" + remaining);
            return answer;
        });
        server.on("CreateSenderNew", request -> {
            operator(state, request);
            JsonObject s = request.getAsJsonObject("senderObject");
            String mobile = str(s, "mobileNo");
            if (!mobile.matches("\\d{10}")) throw new Refusal("Enter a valid 10 digit sender mobile number");
            if (str(s, "firstName").trim().isEmpty() || !str(s, "pincode").matches("\\d{6}"))
                throw new Refusal("Enter the sender's name and a 6 digit pincode");
            if (sender(state, request, true) != null) throw new Refusal("Sender " + mobile + " is already registered");
            JsonObject pending = sender(state, request, false);
            if (pending != null) state.list("dmtSenders").remove(pending);
            JsonObject sender = s.deepCopy();
            sender.remove("otp");
            sender.addProperty("sid", "" + state.nextId());
            sender.addProperty("verified", false);
            sender.add("limit", state.seed.get("dmtSenderLimit"));
            sender.addProperty("used", 0);
            sender.addProperty("month", YearMonth.now().toString());
            state.list("dmtSenders").add(sender);
            sendOtp(state, mobile, "sender");
            return ok("OTP sent to " + mobile);
        });
        server.on("VerifySenderNew", request -> {
            operator(state, request);
            JsonObject sender = sender(state, request, false);
            if (sender == null) throw new Refusal("No registration is pending for this sender");
            checkOtp(state, mobileOf(request), "sender", str(request.getAsJsonObject("senderObject"), "otp"));
            sender.addProperty("verified", true);
            return ok("Sender registered successfully");
        });
        server.on("GetBeneficiaryNew", request -> {
            operator(state, request);
            String mobile = existingSender(state, request);
            JsonArray list = new JsonArray();
            for (JsonElement e : state.list("dmtBeneficiaries"))
                if (str(e.getAsJsonObject(), "senderMobile").equals(mobile)) list.add(e);
            return ok("", "beneficiaries", list);
        });
        server.on("VerifyAccountNew", request -> {
            operator(state, request);
            String mobile = existingSender(state, request);
            JsonObject bene = request.getAsJsonObject("beneDetail");
            JsonObject account = null;
            for (JsonElement e : state.list("bankAccounts"))
                if (str(e.getAsJsonObject(), "accountNo").equals(str(bene, "accountNo"))
                        && str(e.getAsJsonObject(), "ifsc").equalsIgnoreCase(str(bene, "ifsc"))) account = e.getAsJsonObject();
            if (account == null) throw new Refusal(3, "No account " + str(bene, "accountNo") + " at " + str(bene, "ifsc"), true);
            JsonObject saved = beneficiary(state, mobile, "beneID", str(bene, "beneID"));
            if (saved != null) {
                saved.add("beneName", account.get("name"));
                saved.addProperty("isVerified", true);
            }
            JsonObject answer = ok("Account verified");
            answer.addProperty("statuscode", 2);
            answer.add("beneName", account.get("name"));
            return answer;
        });
        server.on("AddBeneficiaryNew", request -> {
            operator(state, request);
            String mobile = existingSender(state, request);
            JsonObject bene = request.getAsJsonObject("beneDetail");
            JsonObject bank = state.find("dmtBanks", "id", str(bene, "bankID"));
            if (bank == null || str(bene, "beneName").trim().isEmpty() || !str(bene, "accountNo").matches("\\d{9,18}")
                    || !str(bene, "ifsc").matches("[A-Za-z]{4}0\\w{6}"))
                throw new Refusal("Enter the bank, the beneficiary's name, account number (9-18 digits) and IFSC");
            if (beneficiary(state, mobile, "accountNo", str(bene, "accountNo")) != null)
                throw new Refusal("This account is already a beneficiary of the sender");
            if (str(request, "otp").isEmpty()) {
                sendOtp(state, mobile, "beneficiary");
                throw new Refusal("OTP sent to the sender's mobile " + mobile + ", enter it to add the beneficiary");
            }
            checkOtp(state, mobile, "beneficiary", str(request, "otp"));
            JsonObject saved = new JsonObject();
            saved.addProperty("beneID", "" + state.nextId());
            saved.addProperty("senderMobile", mobile);
            for (String key : new String[]{"beneName", "accountNo", "ifsc", "bankID", "mobileNo"}) saved.add(key, bene.get(key));
            saved.add("bankName", bank.get("bankName"));
            saved.addProperty("isVerified", false);
            state.list("dmtBeneficiaries").add(saved);
            return ok("Beneficiary added successfully");
        });
        server.on("DeleteBeneficiaryNew", request -> {
            operator(state, request);
            String mobile = existingSender(state, request);
            JsonObject saved = beneficiary(state, mobile, "beneID", str(request.getAsJsonObject("beneDetail"), "beneID"));
            if (saved == null) throw new Refusal("Beneficiary not found");
            state.list("dmtBeneficiaries").remove(saved);
            return ok("Beneficiary deleted successfully");
        });
        server.on("GetChargedAmountNew", request -> {
            double amount = amount(operator(state, request), str(request, "amount"));
            JsonObject answer = ok("");
            answer.addProperty("chargedAmount", "" + charge(state, amount));
            return answer;
        });
        server.on("SendMoneyNew", request -> {
            JsonObject user = state.user(request);
            JsonObject operator = operator(state, request);
            JsonObject send = request.getAsJsonObject("reqSendMoney");
            String mobile = str(send, "senderMobile");
            JsonObject sender = state.find("dmtSenders", "mobileNo", mobile);
            if (sender == null || !sender.get("verified").getAsBoolean()) throw new Refusal("Sender not found");
            JsonObject bene = beneficiary(state, mobile, "accountNo", str(send, "accountNo"));
            if (bene == null || !str(bene, "ifsc").equalsIgnoreCase(str(send, "ifsc"))) throw new Refusal("Beneficiary not found");
            double amount = amount(operator, str(send, "amount"));
            double remaining = remaining(sender);
            if (amount > remaining) throw new Refusal(3, "Amount exceeds the sender's remaining limit of " + remaining, true);
            double charge = charge(state, amount);
            JsonObject wallet = user.getAsJsonObject("wallet");
            if (wallet.get("balance").getAsDouble() < amount + charge)
                throw new Refusal(3, "Insufficient wallet balance for " + (amount + charge), true);
            wallet.addProperty("balance", wallet.get("balance").getAsDouble() - amount - charge);
            sender.addProperty("used", sender.get("used").getAsDouble() + amount);
            JsonObject transfer = new JsonObject();
            transfer.add("userID", user.get("userID"));
            transfer.addProperty("tid", "" + state.nextId());
            transfer.addProperty("groupID", "G" + state.nextId());
            transfer.addProperty("entryDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy HH:mm")));
            transfer.addProperty("senderMobile", mobile);
            for (String key : new String[]{"beneName", "accountNo", "ifsc"}) transfer.add(key, bene.get(key));
            transfer.addProperty("amount", amount);
            transfer.addProperty("charge", charge);
            transfer.addProperty("status", "Success");
            transfer.addProperty("liveID", "" + (100000000L + state.nextId()));
            state.list("dmtTransfers").add(transfer);
            JsonObject answer = ok("Transfer successful");
            answer.addProperty("statuscode", 2);
            answer.add("groupID", transfer.get("groupID"));
            return answer;
        });
        server.on("GetDMTBankList", request -> {
            state.user(request);
            return ok("", "bankMasters", state.list("dmtBanks"));
        });
        server.on("GetDMTReceipt", request -> {
            JsonArray group = transfers(state, state.user(request), str(request, "groupID"));
            if (group.size() == 0) throw new Refusal("No transfer in group " + str(request, "groupID"));
            return ok("", "transfers", group);
        });
        server.on("DMTReport", request -> {
            return ok("", "transfers", transfers(state, state.user(request), null));
        });
    }

    /* The DMT operator the request names; the user's package must hold money transfer (service 14). */
    private static JsonObject operator(State state, JsonObject request) {
        JsonObject user = state.user(request);
        JsonObject operator = state.find("operators", "oid", str(request, "oid"));
        if (operator == null || !"14".equals(str(operator, "opType"))) throw new Refusal("Invalid money transfer operator");
        if (!user.getAsJsonArray("services").contains(new JsonPrimitive(14))) throw new Refusal("Service is not active for your outlet");
        return operator;
    }

    private static String mobileOf(JsonObject request) {
        return str(request.getAsJsonObject("senderObject"), "mobileNo");
    }

    private static JsonObject sender(State state, JsonObject request, boolean verified) {
        for (JsonElement e : state.list("dmtSenders")) {
            JsonObject s = e.getAsJsonObject();
            if (str(s, "mobileNo").equals(mobileOf(request)) && s.get("verified").getAsBoolean() == verified) return s;
        }
        return null;
    }

    private static String existingSender(State state, JsonObject request) {
        if (sender(state, request, true) == null) throw new Refusal("Sender not found");
        return mobileOf(request);
    }

    private static JsonObject beneficiary(State state, String senderMobile, String key, String value) {
        for (JsonElement e : state.list("dmtBeneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (str(b, "senderMobile").equals(senderMobile) && str(b, key).equals(value)) return b;
        }
        return null;
    }

    /* The sender's limit left this month: what was sent in an earlier month no longer counts. */
    private static double remaining(JsonObject sender) {
        String month = YearMonth.now().toString();
        if (!month.equals(str(sender, "month"))) {
            sender.addProperty("month", month);
            sender.addProperty("used", 0);
        }
        return sender.get("limit").getAsDouble() - sender.get("used").getAsDouble();
    }

    private static double amount(JsonObject operator, String value) {
        double amount;
        try {
            amount = Double.parseDouble(value);
        } catch (RuntimeException e) {
            throw new Refusal("Enter a valid amount");
        }
        if (amount < operator.get("min").getAsDouble() || amount > operator.get("max").getAsDouble())
            throw new Refusal("Amount must be between " + str(operator, "min") + " and " + str(operator, "max"));
        return amount;
    }

    /* The charge of the first slab (by upper amount) the amount falls in. */
    private static double charge(State state, double amount) {
        for (JsonElement e : state.list("dmtSlabs"))
            if (amount <= e.getAsJsonObject().get("upTo").getAsDouble()) return e.getAsJsonObject().get("charge").getAsDouble();
        throw new Refusal("No charge slab for " + amount);
    }

    private static void sendOtp(State state, String mobile, String purpose) {
        String otp = String.format("%06d", random.nextInt(1000000));
        JsonArray otps = state.list("dmtOtps");
        for (int i = otps.size() - 1; i >= 0; i--) {
            JsonObject o = otps.get(i).getAsJsonObject();
            if (str(o, "mobileNo").equals(mobile) && str(o, "purpose").equals(purpose)) otps.remove(i);
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("mobileNo", mobile);
        entry.addProperty("purpose", purpose);
        entry.addProperty("otp", otp);
        otps.add(entry);
        System.out.println("[stand-in server] DMT " + purpose + " OTP for " + mobile + ": " + otp);
    }

    private static void checkOtp(State state, String mobile, String purpose, String otp) {
        JsonArray otps = state.list("dmtOtps");
        for (int i = 0; i < otps.size(); i++) {
            JsonObject o = otps.get(i).getAsJsonObject();
            if (str(o, "mobileNo").equals(mobile) && str(o, "purpose").equals(purpose)) {
                if (!str(o, "otp").equals(otp)) throw new Refusal("Invalid OTP");
                otps.remove(i);
                return;
            }
        }
        throw new Refusal("Invalid OTP");
    }

    /* The user's transfers, newest first; only those of one group when groupID is given. */
    private static JsonArray transfers(State state, JsonObject user, String groupID) {
        JsonArray list = new JsonArray();
        for (JsonElement e : state.list("dmtTransfers")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("userID").equals(user.get("userID")) && (groupID == null || str(t, "groupID").equals(groupID)))
                list.add(t);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newestFirst.add(list.get(i));
        return newestFirst;
    }
}
