// Stand-in for the app's server (not served): a small HTTP server on 127.0.0.1 answering the app's calls from Store.
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StubServer implements HttpHandler {

    private static final Map<Integer, StubServer> servers = new HashMap<>();

    private final Store store;

    private StubServer(int port) throws Exception {
        store = new Store("http://127.0.0.1:" + port + "/");
    }

    /**
     * Serves 127.0.0.1:port. Calling it again for the same port does nothing. When the port is already
     * served by another class loader (Robolectric gives each sandbox its own) or process, it returns null.
     */
    public static synchronized StubServer start(int port) {
        StubServer server = servers.get(port);
        String started = System.getProperty("stubserver.started", "");
        if (server != null || ("," + started + ",").contains("," + port + ",")) return server;
        HttpServer http;
        try {
            server = new StubServer(port);
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            http.createContext("/", server);
            http.start();
        } catch (BindException e) {
            if (answers(port)) return null;
            throw new IllegalStateException("port " + port + " is in use", e);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        servers.put(port, server);
        System.setProperty("stubserver.started", started.isEmpty() ? "" + port : started + "," + port);
        System.getProperties().put("stubserver.http." + port, http);
        return server;
    }

    /**
     * Stops the server on that port, whichever class loader started it, so that a test can see the
     * app with its server down; a later start serves the data afresh.
     */
    public static synchronized void stop(int port) {
        Object http = System.getProperties().remove("stubserver.http." + port);
        if (http instanceof HttpServer) ((HttpServer) http).stop(0);
        servers.remove(port);
        String started = ("," + System.getProperty("stubserver.started", "") + ",").replace("," + port + ",", ",");
        System.setProperty("stubserver.started", started.replaceAll("^,+|,+$", ""));
    }

    private static boolean answers(int port) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/version").openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            if (name.startsWith("img/")) {
                type = "image/png";
                bytes = Files.readAllBytes(new File(Store.DATA + "cover.png").toPath());
            } else if (name.equals("download/app.apk")) {
                type = "application/vnd.android.package-archive";
                bytes = Files.readAllBytes(new File(Store.DATA + "app.apk").toPath());
            } else {
                String answer = store.answer(name, params(exchange));
                if (answer == null) {
                    code = 404;
                    answer = "no such call: " + name;
                }
                bytes = answer.getBytes("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            bytes = String.valueOf(e).getBytes("UTF-8");
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // Form parameters of the query string and of an x-www-form-urlencoded body.
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }
}
