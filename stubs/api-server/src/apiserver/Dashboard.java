/* Stand-in API server: login and the calls the dashboard shell makes. */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static apiserver.State.ok;
import static apiserver.State.str;

class Dashboard {

    static void register(ApiServer server) {
        State state = server.state;
        server.on("Login", request -> {
            state.checkApp(request);
            JsonObject user = state.find("users", "loginId", str(request, "userID"));
            if (user == null || !user.get("password").getAsString().equals(str(request, "password")))
                throw new Refusal("Invalid user id or password");
            JsonObject data = new JsonObject();
            data.addProperty("session", state.openSession(user));
            for (String key : new String[]{"userID", "loginTypeID", "sessionID", "name", "mobileNo", "emailID", "roleID", "roleName", "outletName",
                    "isRoffer", "isLookUpFromAPI", "isDoubleFactor", "isHeavyRefresh", "isDTHInfo", "isDTHInfoCall"})
                data.add(key, user.get(key));
            return ok("Login successful", "data", data);
        });
        server.on("GetActiveService", request -> {
            JsonObject user = state.user(request);
            JsonArray assigned = new JsonArray();
            for (JsonElement e : state.list("services")) {
                JsonObject service = e.getAsJsonObject().deepCopy();
                service.addProperty("isActive", user.getAsJsonArray("services").contains(service.get("serviceID")));
                service.addProperty("isServiceActive", true);
                assigned.add(service);
            }
            JsonObject data = new JsonObject();
            data.add("assignedOpTypes", assigned);
            JsonObject answer = ok("");
            answer.add("data", data);
            for (String flag : user.getAsJsonObject("features").keySet())
                answer.add(flag, user.getAsJsonObject("features").get(flag));
            return answer;
        });
        server.on("GetBalance", request -> {
            return ok("", "data", state.user(request).get("wallet"));
        });
        server.on("NumberList", request -> {
            state.user(request);
            JsonObject data = new JsonObject();
            data.add("operators", state.list("operators"));
            data.add("cirlces", state.list("circles"));
            data.add("numSeries", state.list("numSeries"));
            return ok("", "data", data);
        });
        server.on("GetCompanyProfile", request -> {
            state.user(request);
            return ok("", "companyProfile", state.seed.get("companyProfile"));
        });
        server.on("GetNotifications", request -> {
            JsonObject user = state.user(request);
            int unread = 0;
            for (JsonElement e : state.list("notifications")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("userID").equals(user.get("userID")) && !n.get("isRead").getAsBoolean()) unread++;
            }
            return ok("", "notificationCount", new JsonPrimitive(unread));
        });
        server.on("GetWalletType", request -> {
            state.user(request);
            return ok("", "walletTypes", state.list("walletTypes"));
        });
        server.on("GetCommission", request -> {
            JsonObject user = state.user(request);
            JsonArray rows = new JsonArray();
            for (JsonElement e : state.list("commissions"))
                if (e.getAsJsonObject().get("slabID").equals(user.get("slabID"))) rows.add(e);
            return ok("", "slabCommissions", rows);
        });
        server.on("GetNews", request -> {
            JsonObject user = state.user(request);
            StringBuilder news = new StringBuilder();
            for (JsonElement e : state.list("news")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("roleID").equals(user.get("roleID")))
                    news.append(news.length() > 0 ? " | " : "").append(n.get("text").getAsString());
            }
            return ok("", "news", new JsonPrimitive(news.toString()));
        });
        server.on("GetBanners", request -> {
            state.user(request);
            return ok("", "banners", state.list("banners"));
        });
        server.on("GetAppPopup", request -> {
            state.user(request);
            return ok("", "news", state.seed.get("appPopup"));
        });
        server.on("CallMeUserReq", request -> {
            JsonObject user = state.user(request);
            String mobile = str(request, "mobileNo");
            if (!mobile.matches("\\d{10}")) throw new Refusal("Enter a valid 10 digit mobile number");
            JsonObject callBack = new JsonObject();
            callBack.add("userID", user.get("userID"));
            callBack.addProperty("mobileNo", mobile);
            state.list("callBackRequests").add(callBack);
            return ok("Your call back request is registered, we will call you on " + mobile);
        });
    }
}
