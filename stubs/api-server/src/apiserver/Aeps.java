/* Stand-in API server: AEPS (the app's own AEPS calls, the partner login of the emoney library and the egram SDK's
   transaction call, all on the same Aadhaar-linked accounts of the seed), the AEPS report and PAN coupon requests. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

import static apiserver.State.ok;
import static apiserver.State.str;

class Aeps {

    static void register(ApiServer server) {
        State state = server.state;
        server.on("GetAEPSBanks", request -> {
            state.user(request);
            return ok("", "banks", state.list("aepsBanks"));
        });
        server.on("AEPSTransaction", request -> {
            JsonObject data = transact(state, state.user(request), request);
            return ok(data.get("bankMessage").getAsString(), "data", data);
        });
        server.on("EMoneyLogin", request -> {
            JsonObject detail = onboarding(state, state.user(request), request.get("serviceType").getAsInt()).getAsJsonObject("sdkDetail");
            if (detail == null || !str(detail, "apiPartnerID").equals(str(request, "apiUserID"))
                    || !str(detail, "apiOutletID").equals(str(request, "outletID")) || !str(detail, "apiOutletPassword").equals(str(request, "pin")))
                throw new Refusal("Invalid partner login");
            return ok("Login successful");
        });
        server.on("EgramAeps", request -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("TransactionType", new String[]{"", "", "CashWithdrawalActivity", "", "BalanceInquiryActivity", "", "", "MiniStatementActivity"}[request.get("type").getAsInt() % 8]);
            try {
                JsonObject user = null;
                for (JsonElement e : state.list("onboarding")) {
                    JsonArray bc = e.getAsJsonObject().getAsJsonArray("bcResponse");
                    if (bc != null && str(bc.get(0).getAsJsonObject(), "bcid").equals(str(request, "BcId"))
                            && str(bc.get(0).getAsJsonObject(), "secretKey").equals(str(request, "secretKey"))
                            && str(bc.get(0).getAsJsonObject(), "saltKey").equals(str(request, "saltKey")))
                        user = state.find("users", "userID", str(e.getAsJsonObject(), "userID"));
                }
                if (user == null) throw new Refusal("BC is not registered");
                JsonObject data = transact(state, user, request);
                JsonObject item = new JsonObject();
                item.add("Message", data.get("bankMessage"));
                item.addProperty("StatusCode", "001");
                item.add("RRN", data.get("rrn"));
                item.add("CustNo", data.get("aadhaar"));
                item.add("bankmessage", data.get("bankMessage"));
                item.add("Stan_no", data.get("stan"));
                if (data.get("type").getAsInt() == 2) item.add("Amount", data.get("amount"));
                else item.add("Balance_Details", data.get("balance"));
                if (data.has("miniStatement")) item.add("MiniStatement", data.get("miniStatement"));
                JsonArray response = new JsonArray();
                response.add(item);
                answer.add("Response", response);
                answer.addProperty("StatusCode", "001");
                answer.add("Message", data.get("bankMessage"));
            } catch (Refusal r) {
                answer.add("Response", new JsonArray());
                answer.addProperty("StatusCode", "002");
                answer.addProperty("Message", r.getMessage());
            }
            return answer;
        });
        server.on("AEPSReport", request -> {
            JsonObject user = state.user(request);
            JsonArray mine = new JsonArray();
            for (JsonElement e : state.list("aepsTransactions"))
                if (e.getAsJsonObject().get("userID").equals(user.get("userID"))) mine.add(e);
            return ok("", "transactions", mine);
        });
        server.on("PanCouponRequest", request -> {
            JsonObject user = state.user(request);
            if (!str(onboarding(state, user, 24), "panid").equals(str(request, "panid"))) throw new Refusal("Invalid PSA id");
            int count = request.get("count").getAsInt();
            if (count < 1) throw new Refusal("Enter the number of coupons");
            double price = count * state.seed.get("panCouponPrice").getAsDouble();
            JsonObject wallet = user.getAsJsonObject("wallet");
            if (wallet.get("balance").getAsDouble() < price) throw new Refusal("Insufficient wallet balance");
            wallet.addProperty("balance", wallet.get("balance").getAsDouble() - price);
            JsonObject coupon = new JsonObject();
            coupon.addProperty("id", state.nextId());
            coupon.add("userID", user.get("userID"));
            coupon.add("panid", request.get("panid"));
            coupon.addProperty("count", count);
            coupon.addProperty("amount", price);
            coupon.addProperty("status", "Pending");
            state.list("panCouponRequests").add(coupon);
            return ok(count + " coupons requested for " + str(request, "panid") + ", Rs. " + price + " debited");
        });
    }

    /* The user's onboarding entry of a service. */
    static JsonObject onboarding(State state, JsonObject user, int serviceID) {
        for (JsonElement e : state.list("onboarding"))
            if (e.getAsJsonObject().get("userID").equals(user.get("userID")) && e.getAsJsonObject().get("serviceID").getAsInt() == serviceID)
                return e.getAsJsonObject();
        throw new Refusal("Outlet is not onboarded for this service");
    }

    /* One AEPS transaction of the outlet user on the account the Aadhaar number has in the bank: type 4 balance
       enquiry, 2 cash withdrawal (debits the account, credits the wallet with the amount and the commission),
       7 mini statement (the account's last entries). Every transaction is kept for the AEPS report. */
    static JsonObject transact(State state, JsonObject user, JsonObject request) {
        if (!user.getAsJsonArray("services").contains(new JsonPrimitive(22))) throw new Refusal("AEPS is not active for your outlet");
        String aadhaar = str(request, "aadhaarNo");
        int type = request.get("type").getAsInt();
        if (!aadhaar.matches("\\d{12}")) throw new Refusal("Invalid Aadhaar number");
        if (!str(request, "pidData").contains("errCode=\"0\"")) throw new Refusal("Fingerprint not captured");
        JsonObject bank = state.find("aepsBanks", "iin", str(request, "bankIIN"));
        if (bank == null) throw new Refusal("Select the customer's bank");
        JsonObject account = null;
        for (JsonElement e : state.list("aepsAccounts"))
            if (str(e.getAsJsonObject(), "aadhaar").equals(aadhaar) && str(e.getAsJsonObject(), "iin").equals(str(bank, "iin")))
                account = e.getAsJsonObject();
        if (account == null) throw new Refusal("Aadhaar number is not linked with " + str(bank, "bankName"));
        int tid = state.nextId();
        Date now = new Date();
        JsonObject data = new JsonObject();
        data.addProperty("type", type);
        data.addProperty("transType", type == 2 ? "Cash Withdrawal" : type == 7 ? "Mini Statement" : "Balance Enquiry");
        data.addProperty("tid", "" + tid);
        data.addProperty("rrn", new SimpleDateFormat("yyDDDHH").format(now) + String.format("%05d", tid));
        data.addProperty("stan", String.format("%06d", tid));
        data.add("bankName", bank.get("bankName"));
        data.addProperty("aadhaar", "XXXXXXXX" + aadhaar.substring(8));
        data.addProperty("mobileNo", str(request, "mobileNo"));
        data.addProperty("time", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(now));
        data.add("bcName", user.get("outletName"));
        data.add("bcCode", user.get("userID"));
        double balance = account.get("balance").getAsDouble(), amount = 0;
        if (type == 2) {
            JsonObject operator = state.find("operators", "opType", "22");
            amount = request.get("amount").getAsDouble();
            if (amount < operator.get("min").getAsDouble() || amount > operator.get("max").getAsDouble())
                throw new Refusal("Amount must be between " + str(operator, "min") + " and " + str(operator, "max"));
            if (amount > balance) throw new Refusal("Insufficient balance in customer's account");
            balance -= amount;
            account.addProperty("balance", balance);
            JsonObject entry = new JsonObject();
            entry.addProperty("date", new SimpleDateFormat("dd/MM/yyyy").format(now));
            entry.addProperty("txnType", "Dr");
            entry.addProperty("amount", String.format("%.2f", amount));
            entry.addProperty("narration", "AEPS CW " + str(user, "outletName"));
            account.getAsJsonArray("statement").add(entry);
            double commission = 0;
            for (JsonElement e : state.list("aepsCommission"))
                if (amount >= e.getAsJsonObject().get("min").getAsDouble() && amount <= e.getAsJsonObject().get("max").getAsDouble())
                    commission = e.getAsJsonObject().get("commission").getAsDouble();
            JsonObject wallet = user.getAsJsonObject("wallet");
            wallet.addProperty("balance", wallet.get("balance").getAsDouble() + amount + commission);
            data.addProperty("commission", commission);
            data.addProperty("bankMessage", "Cash withdrawal of Rs. " + amount + " successful");
        } else if (type == 7) {
            JsonArray statement = account.getAsJsonArray("statement"), last = new JsonArray();
            for (int i = Math.max(0, statement.size() - 5); i < statement.size(); i++) last.add(statement.get(i));
            data.add("miniStatement", last);
            data.addProperty("bankMessage", "Mini statement fetched");
        } else if (type == 4) {
            data.addProperty("bankMessage", "Balance enquiry successful");
        } else throw new Refusal("Unknown AEPS transaction type");
        data.addProperty("amount", amount);
        data.addProperty("balance", balance);
        JsonObject record = data.deepCopy();
        record.remove("miniStatement");
        record.add("userID", user.get("userID"));
        state.list("aepsTransactions").add(record);
        return data;
    }
}
