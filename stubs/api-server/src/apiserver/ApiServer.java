/*
 * Stand-in for the app's backend API server, which can't be had. Plain JDK HTTP server with Gson: every call is a
 * POST of a JSON body to /App/<Call>; the answer is computed from the request and the in-memory state seeded from
 * seed.json. Start it on its own with: mvn -q test-compile exec:java (see README).
 */
package apiserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ApiServer {

    public interface Endpoint {
        JsonObject answer(JsonObject request);
    }

    public final State state = new State();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    final HttpServer http;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.createContext("/Image/", this::image);
        Dashboard.register(this);
        Recharge.register(this);
        Wallet.register(this);
        Onboarding.register(this);
        MiniAtm.register(this);
        Dmt.register(this);
        Aeps.register(this);
        http.start();
    }

    public void on(String call, Endpoint endpoint) {
        endpoints.put("/App/" + call, endpoint);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
        byte[] out;
        int code = 200;
        if (endpoint == null) {
            code = 404;
            out = "no such call".getBytes(StandardCharsets.UTF_8);
        } else {
            JsonObject answer;
            try {
                JsonObject request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
                synchronized (state) {
                    answer = endpoint.answer(request);
                }
            } catch (Refusal r) {
                answer = r.answer();
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /* The art the app loads by its address (the dashboard's banners): files under data/Image, where the real server keeps its uploads. */
    private void image(HttpExchange exchange) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
            exchange.sendResponseHeaders(in == null ? 404 : 200, 0);
            try (OutputStream os = exchange.getResponseBody()) {
                for (int b; in != null && (b = in.read()) != -1; ) os.write(b);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085);
        System.out.println("stand-in API server at " + server.url());
    }
}
