// Stands in for the app's outside hosts (cdn.prayer-content.example, nominatim.openstreetmap.org, the remote
// config nearby_mosque_domain, cdn.app-data.example, cdn.translations-host.example, cdn.audio-host.example,
// cdn.app-vendor.example, api.zenvabex.example, event-hub.example, subscription.billing.example) on the loopback
// address: files of data/<host>/<path>, Nominatim search/reverse over a places list, nearby mosques over a mosques
// list, an event hub that keeps the events it receives and a receipt check that finds nothing paid. The JVM reaches
// it through -Djdk.net.hosts.file and trusts its certificate through -Djavax.net.ssl.trustStore (written here at start).
package replacement;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * start reuses the key store while it is under a day old, and otherwise makes new key and trust
 * files with keytool. It then serves HTTPS and HTTP on whatever address the first host resolves
 * to. handle routes each request by its Host header, without the port, and by its path to the
 * canned Nominatim, mosque, event and billing answers. Every other request is served from
 * data/<host>/<path>, and paths that resolve outside that folder give 404. Events are added to a
 * copy-on-write list, so receivedEvents can read it while requests arrive.
 */
public class ReplacementServer {

    static final String NOMINATIM = "nominatim.openstreetmap.org";
    static final String MOSQUES = "nearby-mosque.example";
    static final String EVENT_HUB = "event-hub.example";
    static final String BILLING = "subscription.billing.example";
    static final String[] HOSTS = {"cdn.prayer-content.example", NOMINATIM, MOSQUES, "cdn.app-data.example",
            "cdn.translations-host.example", "cdn.audio-host.example", "cdn.app-vendor.example", "api.zenvabex.example",
            EVENT_HUB, BILLING};
    private static final char[] PASSWORD = "replacement".toCharArray();

    private final File data;
    private final File work;
    private final List<String> events = new CopyOnWriteArrayList<>();
    private HttpsServer https;
    private HttpServer http;

    public ReplacementServer(File data, File work) {
        this.data = data;
        this.work = work;
    }

    /** Makes a certificate for the hosts (or keeps today's), puts it in the JVM's trust store, and listens on :443 and :80 where the hosts file points them. */
    public void start() throws Exception {
        work.mkdirs();
        File keys = new File(work, "server.p12");
        File cert = new File(work, "server.cer");
        File trust = new File(System.getProperty("javax.net.ssl.trustStore"));
        // one certificate for a day: a JVM reads its trust store once, so later starts keep the one it read
        if (!keys.exists() || keys.lastModified() < System.currentTimeMillis() - 86_400_000L) {
            keys.delete();
            trust.delete();
            StringBuilder names = new StringBuilder();
            for (String host : HOSTS) names.append(names.length() == 0 ? "SAN=" : ",").append("dns:").append(host);
            keytool("-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                    "-dname", "CN=" + HOSTS[0], "-ext", names.toString(), "-storetype", "PKCS12",
                    "-keystore", keys.getPath(), "-storepass", new String(PASSWORD));
            keytool("-exportcert", "-alias", "server", "-keystore", keys.getPath(), "-storepass", new String(PASSWORD),
                    "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", "server", "-file", cert.getPath(), "-storetype", "PKCS12",
                    "-keystore", trust.getPath(), "-storepass", System.getProperty("javax.net.ssl.trustStorePassword", "changeit"));
        }

        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keys)) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getByName(HOSTS[0]);
        https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::handle);
        https.start();
        http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
    }

    /** The encoded events the event hub received, oldest first. */
    public List<String> receivedEvents() {
        return events;
    }

    private static void keytool(String... args) throws Exception {
        String[] command = new String[args.length + 1];
        command[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        System.arraycopy(args, 0, command, 1, args.length);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        byte[] output = process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) throw new IOException("keytool: " + new String(output, StandardCharsets.UTF_8));
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (host.equals(NOMINATIM) && path.equals("/search")) {
                send(exchange, 200, search(query.get("q"), query.get("limit")), "application/json", null);
            } else if (host.equals(NOMINATIM) && path.equals("/reverse.php")) {
                send(exchange, 200, reverse(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon"))), "application/json", null);
            } else if (host.equals(MOSQUES) && path.equals("/")) {
                send(exchange, 200, mosques(Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                        Double.parseDouble(query.get("distance"))), "application/json", null);
            } else if (host.equals(EVENT_HUB) && path.equals("/events") && exchange.getRequestMethod().equals("POST")) {
                JsonElement data = body(exchange).get("data");
                if (data == null || data.getAsString().isEmpty()) {
                    send(exchange, 400, new byte[0], "text/plain", null);
                } else {
                    events.add(data.getAsString());
                    send(exchange, 200, json(new JsonObject()), "application/json", null);
                }
            } else if (host.equals(BILLING) && path.equals("/receipt/verify") && exchange.getRequestMethod().equals("POST")) {
                boolean known = body(exchange).has("deviceId");
                send(exchange, known ? 200 : 400, known ? notPaid() : new byte[0], "application/json", null);
            } else {
                file(exchange, host, path);
            }
        } finally {
            exchange.close();
        }
    }

    private void file(HttpExchange exchange, String host, String path) throws IOException {
        File hostDir = new File(data, host).getCanonicalFile();
        File file = new File(hostDir, path).getCanonicalFile();
        if (host.isEmpty() || !file.getPath().startsWith(hostDir.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, new byte[0], "text/plain", null);
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String name = file.getName();
        String type = name.endsWith(".json") ? "application/json" : name.endsWith(".html") ? "text/html"
                : name.endsWith(".mp3") ? "audio/mpeg" : "application/octet-stream";
        send(exchange, 200, Files.readAllBytes(file.toPath()), type, format.format(new Date(file.lastModified())));
    }

    /**
     * Unlike Nominatim, which parses the query, this keeps places whose display_name contains the
     * trimmed, lower-cased text, up to limit (10 by default); an empty query finds nothing.
     */
    private byte[] search(String text, String limit) throws IOException {
        String wanted = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        int max = limit == null ? 10 : Integer.parseInt(limit);
        JsonArray found = new JsonArray();
        for (JsonElement place : list(NOMINATIM, "places.json")) {
            String name = place.getAsJsonObject().get("display_name").getAsString().toLowerCase(Locale.ROOT);
            if (found.size() < max && !wanted.isEmpty() && name.contains(wanted)) found.add(place);
        }
        return json(found);
    }

    private byte[] reverse(double lat, double lon) throws IOException {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonElement place : list(NOMINATIM, "places.json")) {
            JsonObject object = place.getAsJsonObject();
            double distance = metres(lat, lon, object.get("lat").getAsDouble(), object.get("lon").getAsDouble());
            if (distance < best) {
                best = distance;
                nearest = object;
            }
        }
        return json(nearest);
    }

    private byte[] mosques(double lat, double lon, double within) throws IOException {
        JsonArray found = new JsonArray();
        for (JsonElement mosque : list(MOSQUES, "mosques.json")) {
            JsonObject location = mosque.getAsJsonObject().getAsJsonObject("location");
            if (metres(lat, lon, location.get("latitude").getAsDouble(), location.get("longitude").getAsDouble()) <= within)
                found.add(mosque);
        }
        JsonObject result = new JsonObject();
        result.add("data", found);
        return json(result);
    }

    /** No store sale is known here, so any device's receipt verifies to no active subscription and no owned product. */
    private static byte[] notPaid() {
        JsonObject result = new JsonObject();
        result.add("subscriptions", new JsonArray());
        result.add("products", new JsonArray());
        JsonObject answer = new JsonObject();
        answer.add("data", result);
        return json(answer);
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        }
    }

    /** The array in data/<host>/<name>; for the mosques file, its "data" array. */
    private JsonArray list(String host, String name) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(new File(data, host), name)), StandardCharsets.UTF_8)) {
            JsonElement element = JsonParser.parseReader(reader);
            return element.isJsonArray() ? element.getAsJsonArray() : element.getAsJsonObject().getAsJsonArray("data");
        }
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) return values;
        for (String pair : raw.split("&")) {
            int at = pair.indexOf('=');
            if (at > 0) values.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return values;
    }

    private static byte[] json(JsonElement element) {
        return new Gson().toJson(element).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type, String lastModified) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (lastModified != null) exchange.getResponseHeaders().set("Last-Modified", lastModified);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
