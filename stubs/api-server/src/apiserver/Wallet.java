/* Stand-in API server: fund requests to the uplines and their banks, the wallet's ledger and the reports read from it,
   users created under a login, packages, notifications, add money (through a payment gateway stand-in) and UPI. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import static apiserver.State.ok;
import static apiserver.State.str;

class Wallet {
    static final String ADMIN = "1";

    static void register(ApiServer server) {
        State state = server.state;

        server.on("FundRequestTo", request -> {
            JsonArray uplines = new JsonArray();
            for (String id : uplines(state, state.user(request))) {
                JsonObject upline = new JsonObject();
                upline.addProperty("parentID", Integer.parseInt(id));
                upline.addProperty("parentName", name(state, id));
                uplines.add(upline);
            }
            return ok("", "fundRequestToUsers", uplines);
        });
        server.on("GetBankAndPaymentMode", request -> {
            String parent = str(request, "id");
            if (!uplines(state, state.user(request)).contains(parent)) throw new Refusal("No such upline");
            JsonObject answer = ok("");
            answer.add("banks", rows(state, "fundBanks", "userID", parent));
            answer.add("paymentModes", state.list("paymentModes"));
            return answer;
        });
        server.on("AppFundOrder", request -> {
            JsonObject user = state.user(request);
            String parent = str(request, "requestedTo");
            if (!uplines(state, user).contains(parent)) throw new Refusal("Choose whom to request from");
            JsonObject bank = state.find("fundBanks", "id", str(request, "bankID"));
            if (bank == null || !str(bank, "userID").equals(parent)) throw new Refusal("Choose a bank of " + name(state, parent));
            JsonObject mode = state.find("paymentModes", "id", str(request, "paymentModeID"));
            if (mode == null) throw new Refusal("Choose a payment mode");
            double amount = amount(str(request, "amount"));
            if (!mode.get("isTransactionIdAuto").getAsBoolean() && str(request, "transactionID").trim().isEmpty())
                throw new Refusal("Enter the transaction id");
            JsonObject order = new JsonObject();
            order.addProperty("id", "" + state.nextId());
            order.add("userID", user.get("userID"));
            order.add("name", user.get("name"));
            order.addProperty("requestedTo", parent);
            order.addProperty("parentName", name(state, parent));
            order.add("bankName", bank.get("bankName"));
            order.add("mode", mode.get("mode"));
            order.addProperty("transactionID", str(request, "transactionID"));
            order.addProperty("amount", amount);
            order.addProperty("walletTypeID", str(request, "walletTypeID"));
            order.addProperty("status", "Pending");
            order.addProperty("entryDate", now());
            state.list("fundRequests").add(order);
            return ok("Fund request of Rs. " + amount + " sent to " + name(state, parent));
        });
        server.on("FundReqReport", request -> list(rows(state, "fundRequests", "userID", id(state.user(request)))));
        server.on("FundOrderPending", request -> {
            JsonArray pending = new JsonArray();
            for (JsonElement e : rows(state, "fundRequests", "requestedTo", id(state.user(request))))
                if (str(e.getAsJsonObject(), "status").equals("Pending")) pending.add(e);
            return list(pending);
        });
        /* The upline approves (the fund moves from its wallet to the requester's) or rejects a pending request. */
        server.on("FundOrderAction", request -> {
            JsonObject user = state.user(request);
            JsonObject order = state.find("fundRequests", "id", str(request, "id"));
            if (order == null || !str(order, "requestedTo").equals(id(user)) || !str(order, "status").equals("Pending"))
                throw new Refusal("No such pending request");
            if (!str(request, "status").equals("Approved")) {
                order.addProperty("status", "Rejected");
                return ok("Fund request rejected");
            }
            JsonObject requester = state.find("users", "userID", str(order, "userID"));
            double amount = order.get("amount").getAsDouble();
            if (balance(user) < amount) throw new Refusal("Insufficient balance");
            move(user, -amount, "Fund Transfer", "Fund sent to " + str(requester, "name"), state);
            move(requester, amount, "Fund Transfer", "Fund received from " + str(user, "name"), state);
            JsonObject transfer = new JsonObject();
            transfer.add("fromID", user.get("userID"));
            transfer.add("toID", requester.get("userID"));
            transfer.add("fromName", user.get("name"));
            transfer.add("toName", requester.get("name"));
            transfer.addProperty("amount", amount);
            transfer.addProperty("entryDate", now());
            state.list("fundTransfers").add(transfer);
            order.addProperty("status", "Approved");
            return ok("Rs. " + amount + " transferred to " + str(requester, "name"));
        });
        server.on("LedgerReport", request -> list(rows(state, "ledger", "userID", id(state.user(request)))));
        server.on("DisputeReport", request -> list(rows(state, "disputes", "userID", id(state.user(request)))));
        server.on("W2RReport", request -> list(rows(state, "w2rRequests", "userID", id(state.user(request)))));
        server.on("FundDCReport", request -> {
            String me = id(state.user(request));
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.list("fundTransfers")) {
                JsonObject t = e.getAsJsonObject(), row = new JsonObject();
                boolean received = str(t, "toID").equals(me);
                if (!received && !str(t, "fromID").equals(me)) continue;
                row.addProperty("name", received ? "Received from " + str(t, "fromName") : "Sent to " + str(t, "toName"));
                row.addProperty(received ? "credit" : "debit", t.get("amount").getAsDouble());
                row.add("entryDate", t.get("entryDate"));
                rows.add(row);
            }
            return list(rows);
        });
        /* Per service: how many entries of the day and their debit and credit totals. */
        server.on("UserDaybook", request -> {
            Map<String, JsonObject> byService = new LinkedHashMap<>();
            for (JsonElement e : rows(state, "ledger", "userID", id(state.user(request)))) {
                JsonObject entry = e.getAsJsonObject();
                if (!str(entry, "entryDate").startsWith(str(request, "date"))) continue;
                JsonObject total = byService.computeIfAbsent(str(entry, "service"), s -> {
                    JsonObject t = new JsonObject();
                    t.addProperty("service", s);
                    t.addProperty("count", 0);
                    t.addProperty("debit", 0.0);
                    t.addProperty("credit", 0.0);
                    return t;
                });
                total.addProperty("count", total.get("count").getAsInt() + 1);
                for (String k : new String[]{"debit", "credit"})
                    total.addProperty(k, total.get(k).getAsDouble() + entry.get(k).getAsDouble());
            }
            JsonArray rows = new JsonArray();
            byService.values().forEach(rows::add);
            return list(rows);
        });

        server.on("AppUserList", request -> list(children(state, state.user(request), false)));
        server.on("FOSList", request -> list(children(state, state.user(request), true)));
        server.on("AppUserCreate", request -> {
            JsonObject user = state.user(request);
            JsonObject signup = request.getAsJsonObject("userCreate");
            if (!str(user, "roleID").equals("2")) throw new Refusal("You are not allowed to create users");
            String mobile = str(signup, "MobileNo");
            if (!mobile.matches("\\d{10}")) throw new Refusal("Enter a valid 10 digit mobile number");
            if (state.find("users", "loginId", mobile) != null) throw new Refusal("Mobile number already registered");
            if (str(signup, "Name").trim().isEmpty()) throw new Refusal("Enter the name");
            boolean fos = str(signup, "RoleID").equals("8");
            JsonObject created = new JsonObject();
            created.addProperty("userID", "" + state.nextId());
            created.addProperty("loginId", mobile);
            created.addProperty("password", "" + (100000 + new java.util.Random().nextInt(900000)));
            created.addProperty("loginTypeID", "1");
            created.addProperty("roleID", fos ? "8" : "3");
            created.addProperty("roleName", fos ? "FOS" : "Retailer");
            created.addProperty("name", str(signup, "Name"));
            created.addProperty("mobileNo", mobile);
            created.addProperty("emailID", str(signup, "EmailID"));
            created.addProperty("outletName", str(signup, "OutletName"));
            created.add("parentID", user.get("userID"));
            created.add("slabID", user.get("slabID"));
            created.addProperty("pin", "");
            created.add("services", new JsonArray());
            JsonObject features = new JsonObject();
            for (String f : new String[]{"isAddMoneyEnable", "isPaymentGatway", "isUPI", "isUPIQR", "isDMTWithPipe"})
                features.addProperty(f, false);
            created.add("features", features);
            JsonObject wallet = new JsonObject();
            wallet.addProperty("balance", 0.0);
            wallet.addProperty("isBalance", true);
            created.add("wallet", wallet);
            state.list("users").add(created);
            return ok(str(created, "roleName") + " created. Login ID " + mobile + ", password " + str(created, "password"));
        });

        server.on("GetPackages", request -> {
            JsonObject user = state.user(request);
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.list("packages")) {
                JsonObject p = e.getAsJsonObject(), row = new JsonObject();
                row.add("id", p.get("id"));
                row.add("name", p.get("name"));
                row.add("amount", p.get("cost"));
                row.addProperty("count", p.getAsJsonArray("services").size());
                row.addProperty("status", p.get("id").equals(user.get("packageID")) ? "Current" : "");
                rows.add(row);
            }
            return list(rows);
        });
        /* The package's services become the user's; its cost is debited from the wallet of the login. */
        server.on("UpgradePackage", request -> {
            JsonObject user = state.user(request);
            JsonObject target = state.find("users", "userID", str(request, "uid"));
            if (target == null || !(target == user || str(target, "parentID").equals(id(user))))
                throw new Refusal("No such user");
            JsonObject pack = state.find("packages", "id", str(request, "id"));
            if (pack == null) throw new Refusal("Choose a package");
            if (pack.get("id").equals(target.get("packageID"))) throw new Refusal("This is the current package");
            double cost = pack.get("cost").getAsDouble();
            if (balance(user) < cost) throw new Refusal("Insufficient balance");
            if (cost > 0) move(user, -cost, "Package", "Package " + str(pack, "name") + " for " + str(target, "name"), state);
            target.add("services", pack.getAsJsonArray("services").deepCopy());
            target.add("packageID", pack.get("id"));
            return ok("Package upgraded to " + str(pack, "name"));
        });

        server.on("GetNotificationList", request -> list(rows(state, "notifications", "userID", id(state.user(request)))));
        server.on("ReadNotifications", request -> {
            int read = 0;
            for (JsonElement e : rows(state, "notifications", "userID", id(state.user(request)))) {
                if (e.getAsJsonObject().get("isRead").getAsBoolean()) continue;
                e.getAsJsonObject().addProperty("isRead", true);
                read++;
            }
            JsonObject answer = ok("");
            answer.addProperty("count", read);
            return answer;
        });

        server.on("GetPGateway", request -> {
            state.user(request);
            return ok("", "pGs", state.list("paymentGateways"));
        });
        /* An order at the gateway stand-in, which answers unpaid unless a test has put a capture for it
           ({"userID", "amount"}) in "gatewayCaptures"; a paid order credits the wallet. */
        server.on("AddMoney", request -> {
            JsonObject user = state.user(request);
            JsonObject pg = state.find("paymentGateways", "id", str(request, "id"));
            if (pg == null) throw new Refusal("Choose a payment gateway");
            double amount = amount(str(request, "amount"));
            boolean paid = false;
            for (JsonElement e : state.list("gatewayCaptures")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "userID").equals(id(user)) && c.get("amount").getAsDouble() == amount) paid = true;
            }
            if (paid) move(user, amount, "Add Money", "Added through " + str(pg, "pg"), state);
            JsonObject answer = ok(paid ? "Rs. " + amount + " added to your wallet" : "Payment not completed, your wallet is unchanged");
            answer.addProperty("status", paid ? "Success" : "Unpaid");
            return answer;
        });
        server.on("GetUPIQR", request -> list(rows(state, "upiQR", "userID", id(state.user(request)))));
    }

    /* The users a user may ask for funds: its parent, if that is a user, and the company. */
    static java.util.List<String> uplines(State state, JsonObject user) {
        java.util.List<String> ids = new java.util.ArrayList<>();
        if (state.find("users", "userID", str(user, "parentID")) != null) ids.add(str(user, "parentID"));
        ids.add(ADMIN);
        return ids;
    }

    static String name(State state, String id) {
        JsonObject user = state.find("users", "userID", id);
        return user != null ? str(user, "name") : str(state.seed.getAsJsonObject("companyProfile"), "name");
    }

    static String id(JsonObject user) {
        return str(user, "userID");
    }

    static double balance(JsonObject user) {
        return user.getAsJsonObject("wallet").get("balance").getAsDouble();
    }

    static double amount(String text) {
        try {
            double amount = Double.parseDouble(text);
            if (amount > 0) return amount;
        } catch (RuntimeException ignored) {
        }
        throw new Refusal("Enter a valid amount");
    }

    /* Debits (negative) or credits the user's wallet and writes the ledger entry with the balance after it. */
    static void move(JsonObject user, double amount, String service, String description, State state) {
        double balance = balance(user) + amount;
        user.getAsJsonObject("wallet").addProperty("balance", balance);
        JsonObject entry = new JsonObject();
        entry.addProperty("id", "" + state.nextId());
        entry.add("userID", user.get("userID"));
        entry.addProperty("entryDate", now());
        entry.addProperty("service", service);
        entry.addProperty("description", description);
        entry.addProperty("debit", amount < 0 ? -amount : 0);
        entry.addProperty("credit", amount > 0 ? amount : 0);
        entry.addProperty("balance", balance);
        state.list("ledger").add(entry);
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    static JsonArray rows(State state, String list, String key, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : state.list(list))
            if (str(e.getAsJsonObject(), key).equals(value)) rows.add(e);
        return rows;
    }

    /* A FOS's FOS list is the users it looks after (their fosID). */
    static JsonArray children(State state, JsonObject user, boolean fos) {
        boolean lookedAfter = fos && str(user, "roleID").equals("8");
        JsonArray rows = new JsonArray();
        for (JsonElement e : rows(state, "users", lookedAfter ? "fosID" : "parentID", id(user)))
            if (lookedAfter || str(e.getAsJsonObject(), "roleID").equals("8") == fos) {
                JsonObject child = e.getAsJsonObject().deepCopy();
                child.remove("password");
                child.remove("pin");
                rows.add(child);
            }
        return rows;
    }

    static JsonObject list(JsonArray rows) {
        return ok("", "list", rows);
    }
}
