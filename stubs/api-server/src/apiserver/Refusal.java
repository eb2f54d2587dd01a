/* Stand-in API server: a request the server refuses; its answer is statuscode -1 (or the code given) with a message. */
package apiserver;

import com.google.gson.JsonObject;

public class Refusal extends RuntimeException {
    private final int statuscode;
    private final boolean versionValid;

    public Refusal(String msg) {
        this(-1, msg, true);
    }

    public Refusal(int statuscode, String msg, boolean versionValid) {
        super(msg);
        this.statuscode = statuscode;
        this.versionValid = versionValid;
    }

    JsonObject answer() {
        JsonObject o = new JsonObject();
        o.addProperty("statuscode", statuscode);
        o.addProperty("msg", getMessage());
        o.addProperty("isVersionValid", versionValid);
        return o;
    }
}
