/* Stand-in API server: recharges and bill payments, with the lookups around them (number series and HLR, plans,
   R-offers, cash-back slabs, bills, DTH subscribers) and the report of what was paid. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;

import static apiserver.State.ok;
import static apiserver.State.str;

class Recharge {

    static void register(ApiServer server) {
        State state = server.state;
        state.list("operators").addAll(state.list("rechargeOperators"));
        for (JsonElement e : state.list("rechargeSettings")) {
            JsonObject user = state.find("users", "userID", str(e.getAsJsonObject(), "userID"));
            for (String key : e.getAsJsonObject().keySet()) user.add(key, e.getAsJsonObject().get(key));
        }

        server.on("HLRLookup", request -> {
            state.user(request);
            String number = str(request, "accountNo");
            JsonObject found = state.find("hlr", "number", number);
            if (found == null && number.length() >= 4) found = state.find("numSeries", "series", number.substring(0, 4));
            if (found == null) throw new Refusal("Operator not found for " + number);
            JsonObject answer = ok("");
            answer.add("oid", found.get("oid"));
            answer.add("circleID", found.get("circleID"));
            return answer;
        });
        server.on("ROffer", request -> {
            state.user(request);
            if (!str(request, "accountNo").matches("\\d{10}")) throw new Refusal("Enter a valid 10 digit mobile number");
            JsonArray offers = select(state.list("rOffers"), "oid", str(request, "oid"), null, null);
            if (offers.size() == 0) throw new Refusal("No offer for this number");
            return ok("", "records", offers);
        });
        server.on("ViewPlan", request -> {
            state.user(request);
            JsonArray plans = select(state.list("plans"), "oid", str(request, "oid"), "circleID", str(request, "circleID"));
            if (plans.size() == 0) throw new Refusal("No plans found for this circle");
            return ok("", "plans", plans);
        });
        server.on("IncentiveDetail", request -> {
            state.user(request);
            return ok("", "incentiveDetails", select(state.list("incentives"), "oid", str(request, "oid"), null, null));
        });
        server.on("GetOperatorOptionals", request -> {
            state.user(request);
            JsonObject data = new JsonObject();
            data.add("operatorOptionals", select(state.list("operatorOptionals"), "oid", str(request, "oid"), null, null));
            return ok("", "data", data);
        });
        server.on("FetchBill", request -> {
            JsonObject user = state.user(request);
            activeOperator(state, user, str(request, "oid"));
            JsonObject bill = unpaidBill(state, str(request, "oid"), str(request, "accountNo"));
            if (bill == null) throw new Refusal("No bill is due for " + str(request, "accountNo"));
            bill.addProperty("refID", "BR" + state.nextId());
            JsonObject bbps = new JsonObject();
            for (String key : new String[]{"refID", "amount", "customerName", "billNumber", "dueDate", "iseditable"})
                bbps.add(key, bill.get(key));
            return ok("Bill fetched", "bBPSResponse", bbps);
        });
        server.on("Recharge", request -> {
            JsonObject user = state.user(request);
            JsonObject operator = activeOperator(state, user, str(request, "oid"));
            double amount;
            try {
                amount = Double.parseDouble(str(request, "amount"));
            } catch (NumberFormatException e) {
                throw new Refusal("Invalid amount");
            }
            double min = number(operator, "min"), max = number(operator, "max");
            if (amount <= 0 || (min > 0 && amount < min) || (max > 0 && amount > max))
                throw new Refusal("Amount should be between " + operator.get("min").getAsString() + " and " + operator.get("max").getAsString());
            if (user.has("isDoubleFactor") && user.get("isDoubleFactor").getAsBoolean() && !str(request, "securityKey").equals(str(user, "pin")))
                throw new Refusal("Invalid PIN");
            JsonObject bill = null;
            if (!str(request, "refID").isEmpty()) {
                bill = state.find("bills", "refID", str(request, "refID"));
                if (bill == null || bill.has("paid") || !str(bill, "account").equals(str(request, "accountNo")))
                    throw new Refusal("The fetched bill is not valid any more, please fetch it again");
            }
            JsonObject wallet = user.getAsJsonObject("wallet");
            double balance = wallet.get("balance").getAsDouble();
            JsonObject txn = new JsonObject();
            txn.addProperty("transactionID", "TID" + state.nextId());
            txn.add("userID", user.get("userID"));
            txn.add("operator", operator.get("name"));
            txn.addProperty("account", str(request, "accountNo"));
            txn.addProperty("amount", str(request, "amount"));
            txn.addProperty("geoCode", str(request, "geoCode"));
            txn.addProperty("entryDate", new SimpleDateFormat("dd MMM yyyy HH:mm:ss").format(new Date()));
            state.list("rechargeTransactions").add(txn);
            if (balance < amount) {
                txn.addProperty("status", "Failed");
                txn.addProperty("reason", "Insufficient balance");
                throw new Refusal(3, "Recharge failed: insufficient balance (" + balance + ")", true);
            }
            wallet.addProperty("balance", balance - amount);
            txn.addProperty("status", "Success");
            if (bill != null) bill.addProperty("paid", true);
            return ok("Recharge successful: " + operator.get("name").getAsString() + " " + str(request, "accountNo")
                    + " for Rs " + str(request, "amount") + ", transaction " + str(txn, "transactionID"));
        });
        server.on("RechargeReport", request -> {
            JsonObject user = state.user(request);
            JsonArray rows = new JsonArray();
            JsonArray all = state.list("rechargeTransactions");
            int top = request.has("topRows") ? request.get("topRows").getAsInt() : 0;
            for (int i = all.size() - 1; i >= 0 && (top <= 0 || rows.size() < top); i--) {
                JsonObject txn = all.get(i).getAsJsonObject();
                if (txn.get("userID").equals(user.get("userID"))
                        && (str(request, "accountNo").isEmpty() || str(request, "accountNo").equals(str(txn, "account")))
                        && (str(request, "transactionID").isEmpty() || str(request, "transactionID").equals(str(txn, "transactionID"))))
                    rows.add(txn);
            }
            return ok("", "rechargeReport", rows);
        });

        /* The DTH calls carry the app but no session. */
        server.on("DTHCustomerInfo", request -> {
            state.checkApp(request);
            JsonObject customer = dthCustomer(state, request);
            if (customer == null) throw new Refusal("No subscriber found for " + str(request, "accountNo"));
            JsonArray records = new JsonArray();
            records.add(customer);
            JsonObject data = new JsonObject();
            data.add("records", records);
            return ok("", "data", data);
        });
        server.on("DTHSimplePlanInfo", request -> {
            state.checkApp(request);
            JsonArray plans = select(state.list("dthPlans"), "oid", str(request, "oid"), null, null);
            if (plans.size() == 0) throw new Refusal("Plan not found");
            JsonObject data = new JsonObject();
            data.add("records", plans);
            return ok("", "data", data);
        });
        server.on("DTHHeavyRefresh", request -> {
            state.checkApp(request);
            JsonObject customer = dthCustomer(state, request);
            if (customer == null) throw new Refusal("No subscriber found for " + str(request, "accountNo"));
            JsonObject records = new JsonObject();
            records.addProperty("desc", "Heavy refresh sent to " + str(request, "accountNo") + " (" + str(customer, "customerName") + ")");
            JsonObject dataRP = new JsonObject();
            dataRP.add("records", records);
            return ok("", "dataRP", dataRP);
        });
    }

    private static JsonArray select(JsonArray list, String key, String value, String key2, String value2) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, key).equals(value) && (key2 == null || str(o, key2).equals(value2))) rows.add(o);
        }
        return rows;
    }

    private static JsonObject activeOperator(State state, JsonObject user, String oid) {
        JsonObject operator = state.find("operators", "oid", oid);
        if (operator == null || !operator.get("isActive").getAsBoolean()) throw new Refusal("Invalid operator");
        if (!user.getAsJsonArray("services").contains(new JsonPrimitive(operator.get("opType").getAsInt())))
            throw new Refusal("Service is not active for your outlet");
        return operator;
    }

    private static JsonObject unpaidBill(State state, String oid, String account) {
        for (JsonElement e : select(state.list("bills"), "oid", oid, "account", account))
            if (!e.getAsJsonObject().has("paid")) return e.getAsJsonObject();
        return null;
    }

    private static JsonObject dthCustomer(State state, JsonObject request) {
        JsonArray found = select(state.list("dthCustomers"), "oid", str(request, "oid"), "account", str(request, "accountNo"));
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
