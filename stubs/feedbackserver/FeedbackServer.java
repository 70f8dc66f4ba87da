package feedbackserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's feedback server and address server, which can't be had here; it listens
 * on 127.0.0.1. POST /movieTraffic/uploadtraffic/feedback checks the feedback JSON, records each
 * accepted one as a line of the record file and answers code 0, or refuses it with another code
 * and a msg saying why. POST /address with {"key": host key} answers the address given for that
 * key at the start, or code 3 when it has none.
 * Usage: FeedbackServer PORT RECORD_FILE [HOST_KEY=ADDRESS ...]
 */
public class FeedbackServer {

    public static void main(String[] args) throws IOException {
        Map<String, String> addresses = new HashMap<>();
        for (int i = 2; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            addresses.put(pair[0], pair[1]);
        }
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), addresses);
        System.out.println("listening on 127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on the port (0: a free one), recording feedback in record. */
    public static HttpServer start(int port, Path record, Map<String, String> addresses) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/movieTraffic/uploadtraffic/feedback", exchange -> {
            JsonObject json = read(exchange);
            String why = json == null ? "body is not a JSON object" : check(json, "errid", 400, 408);
            if (why == null) {
                why = check(json, "videotype", 0, 1);
            }
            if (why == null) {
                synchronized (FeedbackServer.class) {
                    Files.write(record, (json + "\n").getBytes(StandardCharsets.UTF_8),
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
            }
            answer(exchange, why == null ? 0 : 1, why == null ? "recorded" : why, null);
        });
        server.createContext("/address", exchange -> {
            JsonObject json = read(exchange);
            JsonElement key = json == null ? null : json.get("key");
            String address = key == null || !key.isJsonPrimitive() ? null : addresses.get(key.getAsString());
            answer(exchange, address == null ? 3 : 0, address == null ? "no address for that key" : "found", address);
        });
        server.start();
        return server;
    }

    /** Why the field is not a whole number from min to max, or null when it is. */
    private static String check(JsonObject json, String name, int min, int max) {
        JsonElement value = json.get(name);
        if (value == null || !value.isJsonPrimitive() || !value.getAsJsonPrimitive().isNumber()) {
            return name + " is missing";
        }
        double number = value.getAsDouble();
        return number == Math.rint(number) && number >= min && number <= max ? null : name + " is out of range";
    }

    private static JsonObject read(HttpExchange exchange) throws IOException {
        try {
            return JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void answer(HttpExchange exchange, int code, String msg, String data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.addProperty("data", data);
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
