/* Stand-in API server: Mini ATM. The app's backend records each withdrawal/deposit (InitiateMiniBank) and its final
   status (UpdateMiniBankStatus); and FingPay's micro-ATM server (/fpmicroatm/, the SDK's own backend) signs merchants
   in, authorises card transactions against the seeded card accounts and lists a merchant's history. FingPay's requests
   come AES-encrypted with the key wrapped by its RSA key (the app holds the public half) and a SHA-256 hash header. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static apiserver.State.ok;
import static apiserver.State.str;

class MiniAtm {
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAIiKNQPcs/LEwYo1/hst7MMBePJmbzzMYU+Vh2uDd0gmB816YlFDj1Wq122G1DOd4JYIa5uJ2jfF+JVlMEENqThe4IKBSwYNpI6e1bmVdDwzrbU/j17BipCfbRdN1Cyo7MhKY4+NdmAG+IT7KarkPBXpmLGIWYSuQemiZfTFvq8BAgMBAAECgYAdm3KBguMWWmnpUWnndN7pLjGOxn2Kfnr/adoyixBbebupZ8dX/cFf/yq1mk37X1mqzuqekJbcDzanFokPIio2NpLtRKHQgGRpEUrRUc3qLYxBQzGT5p7Jdtrz6BBnUFDEOsG1xEmUEbbZtS3utx7MpqIVuf8oVhjsdhYRozsozQJBAJLzxUhTBW70VZui65CTT/dvVXE6lzjBC9getNNFDF4+Ae5M3OT9v4LNcC3NAQDwp7Ou+EBYZd/1UtyTjywXmBcCQQDt3GvOZSqJBNPCjCmJv0pjJYSec8e6miPHR9mNahUFF6TOzeScjr322SUfXoDCrf2Kuom9g2AH3jAS0rVFjEinAkA1dUqiadlDKM1vxc/OE1j22WCKxVa3xbpqT5lWdfru2b3YE8wT3Z9qlROnBbnEvsczHYaf2ciNtXAEYAWoc5jXAkEArE9leZsn+SKaFPFclgERbkmbjP3qzm8jRBX0r9ENcSbzqSzWU+PEEbK0hcj8FgvdBEalybgGNSzsPnaOAtfhOQJAJdl5wNgMiiC93cqpGUYzZb3nnJXOXra6ZkXP/5+2qK07IQAqCz8SnEifzBiSiIKSopeFiDd3lKAWx5qX2Zb1sA==";

    static void register(ApiServer server) {
        State state = server.state;
        server.on("InitiateMiniBank", request -> {
            JsonObject user = state.user(request);
            JsonObject outlet = null;
            for (JsonElement e : state.list("onboarding")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("userID").equals(user.get("userID")) && entry.get("serviceID").getAsInt() == 44) outlet = entry.getAsJsonObject("sdkDetail");
            }
            if (outlet == null || !str(outlet, "apiOutletID").equals(str(request, "outletID"))
                    || !str(outlet, "apiOutletPassword").equals(str(request, "pin")))
                throw new Refusal("Outlet is not onboarded for Mini ATM");
            JsonObject operator = state.find("operators", "opType", "44");
            double amount = number(str(request, "amount"));
            if (!(amount >= operator.get("min").getAsDouble() && amount <= operator.get("max").getAsDouble()))
                throw new Refusal("Amount should be between " + str(operator, "min") + " and " + str(operator, "max"));
            JsonObject txn = new JsonObject();
            txn.addProperty("tid", "" + state.nextId());
            txn.addProperty("transactionID", "MB" + str(txn, "tid"));
            txn.addProperty("transactionTime", now());
            txn.addProperty("userID", str(user, "userID"));
            txn.addProperty("outletID", str(request, "outletID"));
            txn.addProperty("opType", str(request, "opType"));
            txn.addProperty("amount", amount);
            txn.addProperty("status", 1);
            state.list("miniBankTransactions").add(txn);
            return ok("Transaction initiated", "data", txn);
        });
        server.on("UpdateMiniBankStatus", request -> {
            JsonObject user = state.user(request);
            JsonObject txn = state.find("miniBankTransactions", "tid", str(request, "tid"));
            if (txn == null || !str(txn, "userID").equals(str(user, "userID"))) throw new Refusal("Transaction not found");
            if (txn.get("status").getAsInt() != 1) throw new Refusal("Transaction status is already final");
            int status = request.get("status").getAsInt();
            if (status != 2 && status != 3) throw new Refusal("Invalid status");
            txn.addProperty("status", status);
            txn.addProperty("liveID", str(request, "rrn"));
            txn.addProperty("cardNumber", str(request, "cardNumber"));
            txn.addProperty("bankName", str(request, "bankName"));
            txn.addProperty("message", str(request, "message"));
            return ok(status == 2 ? "Transaction successful" : "Transaction failed", "data", txn);
        });

        Map<String, JsonObject> sessions = new HashMap<>();
        server.http.createContext("/fpmicroatm/", exchange -> {
            JsonElement answer;
            synchronized (state) {
                answer = fingpay(state, sessions, exchange);
            }
            byte[] out = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(answer == null ? 400 : 200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    /* One FingPay call; null = a request it can't read (400). */
    private static JsonElement fingpay(State state, Map<String, JsonObject> sessions, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        JsonObject request = new JsonObject();
        String eskey = exchange.getRequestHeaders().getFirst("eskey");
        if (eskey != null) {
            try {
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
                Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
                aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(rsa.doFinal(Base64.getDecoder().decode(eskey)), "AES"));
                byte[] json = aes.doFinal(Base64.getDecoder().decode(new String(raw, StandardCharsets.UTF_8)));
                String hash = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(json));
                if (!hash.equals(exchange.getRequestHeaders().getFirst("hash"))) return null;
                request = JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                return null;
            }
        }
        JsonObject answer = new JsonObject();
        if (path.endsWith("/login")) {
            JsonObject merchant = state.find("fingpayMerchants", "merchantUserId", str(request, "merchantUserId"));
            if (merchant == null || !str(merchant, "password").equals(str(request, "merchantPassword"))
                    || !str(merchant, "superMerchantId").equals(exchange.getRequestHeaders().getFirst("superMerchantId")))
                return result(answer, false, "Invalid merchant credentials");
            String token = UUID.randomUUID().toString();
            sessions.put(token, merchant);
            exchange.getResponseHeaders().add("token", token);
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + state.nextId() + "; Path=/");
            answer.addProperty("merchantName", str(merchant, "merchantName"));
            return result(answer, true, "Login successful");
        }
        JsonObject merchant = sessions.get(exchange.getRequestHeaders().getFirst("token"));
        if (merchant == null) return result(answer, false, "Session expired, please login again");
        if (path.endsWith("/history")) {
            JsonArray history = new JsonArray();
            for (JsonElement e : state.list("fingpayTransactions"))
                if (str(e.getAsJsonObject(), "merchantUserId").equals(str(merchant, "merchantUserId"))) history.add(e);
            return history;
        }
        if (!path.endsWith("/transaction")) return null;
        int type = request.get("type").getAsInt();
        double amount = type == 2 || type == 3 ? number(str(request, "amount")) : 0;
        String pan = str(request, "CARDNUMBER").isEmpty() ? str(request, "TRACK2").split("D")[0] : str(request, "CARDNUMBER");
        JsonObject card = state.find("fingpayCards", "pan", pan);
        String masked = pan.length() > 4 ? "XXXXXXXXXXXX" + pan.substring(pan.length() - 4) : pan;
        JsonObject txn = new JsonObject();
        txn.addProperty("fpTransId", "FP" + state.nextId());
        txn.addProperty("txnId", str(request, "txnId"));
        txn.addProperty("merchantUserId", str(merchant, "merchantUserId"));
        txn.addProperty("type", type);
        txn.addProperty("amount", amount);
        txn.addProperty("cardNumber", masked);
        txn.addProperty("time", now());
        String refusal = card == null ? "Card is not supported"
                : !str(request, "ICDATA").isEmpty() && amount > 0 && !str(request, "ICDATA").contains(String.format("9F0206%012d", Math.round(amount * 100))) ? "Card data does not match the amount"
                : type == 2 && amount > card.get("balance").getAsDouble() ? "Insufficient balance in account" : null;
        txn.addProperty("status", refusal == null);
        state.list("fingpayTransactions").add(txn);
        if (refusal != null) return result(answer, false, refusal);
        double balance = card.get("balance").getAsDouble() + (type == 3 ? amount : type == 2 ? -amount : 0);
        card.addProperty("balance", balance);
        answer.addProperty("transAmount", amount);
        answer.addProperty("balanceAmount", balance);
        answer.addProperty("rrn", String.format("%012d", state.nextId()));
        answer.addProperty("bankName", str(card, "bank"));
        answer.addProperty("cardType", str(card, "scheme"));
        answer.addProperty("cardNumber", masked);
        answer.addProperty("terminalId", "FPT" + str(merchant, "merchantUserId"));
        answer.addProperty("fpTransId", str(txn, "fpTransId"));
        return result(answer, true, type == 2 ? "Cash withdrawal successful" : type == 3 ? "Cash deposit successful"
                : type == 4 ? "Balance enquiry successful" : "Mini statement fetched");
    }

    private static JsonObject result(JsonObject answer, boolean status, String message) {
        answer.addProperty("status", status);
        answer.addProperty("message", message);
        return answer;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }
}
