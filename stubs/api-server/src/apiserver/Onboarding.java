/* Stand-in API server: outlet onboarding per service and user; the seed decides the SDK and keys of each. */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static apiserver.State.ok;
import static apiserver.State.str;

class Onboarding {

    static void register(ApiServer server) {
        State state = server.state;
        server.on("CallOnboarding", request -> {
            JsonObject user = state.user(request);
            JsonObject operator = state.find("operators", "oid", str(request, "oid"));
            if (operator == null) throw new Refusal("Invalid operator");
            JsonElement serviceID = operator.get("opType");
            if (!user.getAsJsonArray("services").contains(new JsonPrimitive(serviceID.getAsInt())))
                throw new Refusal("Service is not active for your outlet");
            JsonObject answer = ok("Outlet is onboarded");
            for (JsonElement e : state.list("onboarding")) {
                JsonObject entry = e.getAsJsonObject();
                if (entry.get("userID").equals(user.get("userID")) && entry.get("serviceID").getAsInt() == serviceID.getAsInt())
                    for (String key : entry.keySet()) answer.add(key, entry.get(key));
            }
            return answer;
        });
    }
}
