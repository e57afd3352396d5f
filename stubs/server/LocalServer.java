// Local replacement of the servers the app calls (book catalogue api.zhuishushenqi.com, config and
// kill-switch documents on assets.example, Update.json on updates.example), for runs and tests on
// this machine. It serves the files of a data folder by path, and answers the catalogue's
// /book/by-categories from the folder's catalogue.json: books filtered by gender, type, major and
// minor, then start/limit, in the catalogue's {"ok":true,"books":[...]} form. The app is pointed at it
// by its "local_server" setting (see uni.UNIDF2211E.App).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public final class LocalServer {

    private final File dataDir;
    private final HttpServer server;

    private LocalServer(File dataDir) throws IOException {
        this.dataDir = dataDir.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Serves dataDir on a free port of the loopback address. */
    public static LocalServer start(File dataDir) throws IOException {
        return new LocalServer(dataDir);
    }

    /** The base address to give the app's "local_server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/book/by-categories")) {
                send(exchange, 200, byCategories(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(dataDir, path).getCanonicalFile();
            if (!file.getPath().startsWith(dataDir.getPath()) || !file.isFile()) {
                send(exchange, 404, new byte[0]);
                return;
            }
            send(exchange, 200, Files.readAllBytes(file.toPath()));
        } catch (JSONException e) {
            send(exchange, 500, e.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private String byCategories(Map<String, String> query) throws IOException, JSONException {
        JSONArray books = new JSONArray(new String(Files.readAllBytes(new File(dataDir, "catalogue.json").toPath()), StandardCharsets.UTF_8));
        int start = Integer.parseInt(query.getOrDefault("start", "0"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "20"));
        JSONArray page = new JSONArray();
        int matched = 0;
        for (int i = 0; i < books.length(); i++) {
            JSONObject book = books.getJSONObject(i);
            if (!matches(book, query, "gender") || !matches(book, query, "type")
                    || !matches(book, query, "major") || !matches(book, query, "minor")) {
                continue;
            }
            if (matched >= start && page.length() < limit) {
                page.put(book);
            }
            matched++;
        }
        return new JSONObject().put("ok", true).put("total", matched).put("books", page).toString();
    }

    /** An empty or missing parameter doesn't filter. */
    private static boolean matches(JSONObject book, Map<String, String> query, String key) {
        String wanted = query.get(key);
        return wanted == null || wanted.isEmpty() || wanted.equals(book.optString(key));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) {
            return map;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
