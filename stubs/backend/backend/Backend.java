// Stand-in for the app's backend servers (every host in services/Global.kt and the view models): HTTPS on
// 127.0.0.1:443, routes of services/Endpoint.kt, state in memory seeded from stubs/backend/data.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Backend {
    /** One multipart request as received: its text parts, and the file part. */
    public static final class Received {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileName;
        public byte[] file;
    }

    private static final char[] PASS = "changeit".toCharArray();
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern REL = Pattern.compile("now([+-]\\d+)([dm])(?: (\\d\\d:\\d\\d))?");
    private static HttpsServer server;
    private static ExecutorService pool;
    /** Stops this copy's server; kept JVM-wide under "backend.stop" while this copy serves. */
    private static Runnable stop;
    private static volatile boolean refusePositions, errorPages;
    private static int nextId;
    private static JsonObject account, person, officer;
    private static final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private static final List<JsonObject> reports = new CopyOnWriteArrayList<>(), notifications = new CopyOnWriteArrayList<>(),
            messages = new CopyOnWriteArrayList<>(), uploads = new CopyOnWriteArrayList<>(), services = new CopyOnWriteArrayList<>(),
            questions = new CopyOnWriteArrayList<>(), positions = new CopyOnWriteArrayList<>(),
            offlinePositions = new CopyOnWriteArrayList<>(), alerts = new CopyOnWriteArrayList<>();
    private static final List<Received> sentReports = new CopyOnWriteArrayList<>(), sentUploads = new CopyOnWriteArrayList<>();
    private static final List<String> forgotRequests = new CopyOnWriteArrayList<>();
    private static final Map<String, byte[]> files = new ConcurrentHashMap<>();

    /**
     * Reseeds the state, and starts the server unless it runs already. Each Robolectric sandbox loads its own copy of
     * this class: the copy that starts stops the server of another one, so that the state served is its own.
     */
    public static synchronized void start() throws Exception {
        reset();
        Object running = System.getProperties().get("backend.stop");
        if (stop != null && running == stop) return;
        if (running != null) ((Runnable) running).run();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/certs.p12")) { ks.load(in, PASS); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASS);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Backend::handle);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; });
        server.setExecutor(pool);
        server.start();
        HttpsServer started = server;
        ExecutorService threads = pool;
        stop = () -> { started.stop(0); threads.shutdownNow(); };
        System.getProperties().put("backend.stop", stop);
    }

    /** Back to the seed of data.json: tokens, received requests and the refusal and error-page flags are cleared. */
    public static synchronized void reset() throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Paths.get("stubs/backend/data.json"))).getAsJsonObject();
        account = seed.getAsJsonObject("account");
        person = seed.getAsJsonObject("person");
        officer = seed.getAsJsonObject("officer");
        for (Collection<?> c : List.of(tokens, reports, notifications, messages, uploads, services, questions, positions,
                offlinePositions, alerts, sentReports, sentUploads, forgotRequests)) c.clear();
        files.clear();
        refusePositions = errorPages = false;
        nextId = 1000;
        fill(reports, seed, "reports");
        fill(notifications, seed, "notifications");
        fill(messages, seed, "messages");
        fill(services, seed, "services");
        fill(questions, seed, "questions");
        fill(uploads, seed, "uploads");
        for (JsonObject u : uploads) {
            String path = "/files/" + personId() + "/" + u.get("idUploadedFile").getAsInt() + "-" + u.get("nameUploadedFile").getAsString();
            files.put(path, Base64.getDecoder().decode(u.remove("content").getAsString()));
            u.addProperty("idPerson", personId());
            u.addProperty("pathUploadedFile", path);
        }
    }

    public static String email() { return account.get("email").getAsString(); }
    public static String password() { return account.get("password").getAsString(); }
    public static JsonObject person() { return person; }
    public static JsonObject officer() { return officer; }
    /** A valid bearer token for the demo person, as auth/login issues it. */
    public static String issueToken() {
        byte[] b = new byte[24];
        new SecureRandom().nextBytes(b);
        String t = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        tokens.add(t);
        return t;
    }
    /** Every token issued so far becomes invalid: the next app/, Help/, Alert/ call gets 401 SystemCode 52. */
    public static void expireTokens() { tokens.clear(); }
    /** While true, gpspos and gpsposOffline drop the connection without an answer and keep nothing. */
    public static void refusePositions(boolean refuse) { refusePositions = refuse; }
    /** While true, every api/ call gets 500 with an HTML page, as from a web server in front of a failed backend. */
    public static void errorPages(boolean on) { errorPages = on; }
    public static List<JsonObject> positions() { return positions; }
    public static List<JsonObject> offlinePositions() { return offlinePositions; }
    public static List<JsonObject> reports() { return reports; }
    public static List<JsonObject> notifications() { return notifications; }
    public static List<JsonObject> messages() { return messages; }
    public static List<JsonObject> uploads() { return uploads; }
    public static List<JsonObject> services() { return services; }
    public static List<JsonObject> questions() { return questions; }
    public static List<Received> sentReports() { return sentReports; }
    public static List<Received> sentUploads() { return sentUploads; }
    public static List<String> forgotRequests() { return forgotRequests; }
    /** The bytes served at a path (an upload's pathUploadedFile, a report's imageUrlReport), or null. */
    public static byte[] file(String path) { return files.get(path); }

    /** Appends a chat message now, from the officer (idTypeUser 4) or from the person. */
    public static synchronized JsonObject addMessage(String text, boolean byOfficer) {
        JsonObject m = new JsonObject();
        m.addProperty("idRlChat", ++nextId);
        m.addProperty("idChat", 1);
        m.addProperty("message", text);
        m.addProperty("user", byOfficer ? officer.get("nameOfficer").getAsString() + " " + officer.get("lastNameOfficer").getAsString()
                : person.get("name_user").getAsString() + " " + person.get("lastname_user").getAsString());
        m.addProperty("sendDate", now());
        m.addProperty("idTypeUser", byOfficer ? 4 : person.get("idTypeUser").getAsInt());
        m.addProperty("typeUser", byOfficer ? "Officer" : "Defendant");
        messages.add(m);
        return m;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                byte[] f = files.get(path);
                if (f == null) send(ex, 404, "text/plain", "Not found".getBytes());
                else send(ex, 200, type(path), f);
                return;
            }
            String route = path.substring(5);
            if (errorPages) { send(ex, 500, "text/html", "<html><body>500 Internal Server Error</body></html>".getBytes()); return; }
            if ((route.equals("gpspos") || route.equals("gpsposOffline")) && refusePositions) { ex.close(); return; }
            if (route.matches("(app|Help|Alert)/.*")) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("SystemCode", 52);
                    e.addProperty("SystemCodeName", "Session expired");
                    e.addProperty("ShowResponse", true);
                    json(ex, 401, e);
                    return;
                }
            }
            synchronized (Backend.class) { route(ex, route, body); }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    private static void route(HttpExchange ex, String route, byte[] body) throws IOException {
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject req = ct.contains("json") && body.length > 0 ? JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
        int me = personId();
        if (route.equals("auth/login")) {
            if (email().equalsIgnoreCase(str(req, "email")) && password().equals(str(req, "password"))) {
                JsonObject d = person.deepCopy();
                d.addProperty("token", issueToken());
                d.add("officerLoginDto", officer.deepCopy());
                json(ex, 200, env(d, 1, 0, "Welcome"));
            } else {
                JsonObject e = env(null, 0, 2, "Invalid email or password");
                e.addProperty("SystemCode", 2);
                e.addProperty("SystemCodeName", "Invalid email or password");
                e.addProperty("ShowResponse", true);
                json(ex, 401, e);
            }
        } else if (route.startsWith("auth/forgot/")) {
            String email = route.substring(12);
            forgotRequests.add(email);
            if (email.equalsIgnoreCase(email())) json(ex, 200, env(null, 0, 0, "We have e-mailed your password reset link!"));
            else json(ex, 404, env(null, 0, 2, "We can't find a user with that e-mail address."));
        } else if (route.equals("gpspos")) {
            positions.add(req);
            json(ex, 200, env(null, 0, 0, "Position saved"));
        } else if (route.equals("gpsposOffline")) {
            JsonArray l = req.has("locations") ? req.getAsJsonArray("locations") : new JsonArray();
            l.forEach(p -> offlinePositions.add(p.getAsJsonObject()));
            json(ex, 200, env(null, l.size(), 0, "Positions saved"));
        } else if (route.equals("app/report/GetReportPerson")) {
            int status = num(req, "statusReport", 0);
            json(ex, 200, page(reports, req, "expectedDateReport", r -> r.get("idPerson").getAsInt() == me
                    && (status == 0 || r.get("statusReport").getAsInt() == status)));
        } else if (route.equals("app/report/SendReportPerson")) {
            Received r = multipart(ct, body);
            sentReports.add(r);
            JsonObject rep = null;
            for (JsonObject o : reports)
                if (o.get("idReport").getAsString().equals(r.fields.get("IDReport")) && o.get("idPerson").getAsInt() == me) rep = o;
            if (rep == null) json(ex, 200, env(null, 0, 2, "The report does not exist."));
            else if (!Set.of(3, 4).contains(rep.get("statusReport").getAsInt()))
                json(ex, 200, env(null, 0, 2, "This report is already closed."));
            else if (r.file == null) json(ex, 200, env(null, 0, 2, "The report needs a photo."));
            else {
                String file = "/reports/" + me + "/" + rep.get("idReport").getAsInt() + "-" + safe(r.fileName);
                files.put(file, r.file);
                rep.addProperty("statusReport", 1);
                rep.addProperty("reportedDateReport", now());
                String received = r.fields.get("ReceivedDateReport");
                rep.addProperty("receivedDateReport", received == null || received.isEmpty() ? now() : received);
                rep.addProperty("latitud", dbl(r.fields.get("Latitude")));
                rep.addProperty("longintud", dbl(r.fields.get("Longitude")));
                rep.addProperty("imageUrlReport", file);
                json(ex, 200, env(null, 1, 0, "Report received"));
            }
        } else if (route.equals("app/upload/GetFilesByUserId")) {
            json(ex, 200, page(uploads, req, "createdAtUploadedFile", u -> u.get("idPerson").getAsInt() == me));
        } else if (route.equals("app/upload/InsertOneFileByUser")) {
            Received r = multipart(ct, body);
            sentUploads.add(r);
            if (r.file == null) { json(ex, 200, env(null, 0, 2, "No file was received.")); return; }
            String name = r.fields.getOrDefault("FileName", r.fileName);
            JsonObject u = new JsonObject();
            u.addProperty("idUploadedFile", ++nextId);
            u.addProperty("idPerson", me);
            u.addProperty("nameUploadedFile", name);
            u.addProperty("pathUploadedFile", "/files/" + me + "/" + nextId + "-" + safe(name));
            u.addProperty("createdAtUploadedFile", now());
            uploads.add(u);
            files.put(u.get("pathUploadedFile").getAsString(), r.file);
            json(ex, 200, env(null, 1, 0, "File uploaded"));
        } else if (route.equals("app/services/GetServices")) {
            json(ex, 200, page(services, req, null, s -> true));
        } else if (route.equals("app/getListNotificationsByUser")) {
            json(ex, 200, page(notifications, req, "createdAtNotification", n -> true));
        } else if (route.equals("app/chat/GetMessagesByUser")) {
            json(ex, 200, page(messages, req, "sendDate", m -> true));
        } else if (route.equals("app/chat/InsertOneMessage")) {
            json(ex, 200, env(addMessage(str(req, "message"), req.has("sentByOfficer") && req.get("sentByOfficer").getAsBoolean()), 1, 0, "Message sent"));
        } else if (route.equals("Help/GetQuestionsAndAnswersByTypeUser")) {
            int type = person.get("idTypeUser").getAsInt();
            json(ex, 200, page(questions, req, null, q -> q.get("idTypeUser").getAsInt() == type));
        } else if (route.equals("Alert/ConfirmAlert")) {
            alerts.add(req);
            json(ex, 200, env(new JsonArray(), 0, 0, "Alert confirmed"));
        } else send(ex, 404, "text/plain", "Not found".getBytes());
    }

    /** The items that pass, newest first by sortKey, from skip for pageSize items (both optional in the request). */
    private static JsonObject page(List<JsonObject> all, JsonObject req, String sortKey, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all) if (keep.test(o)) l.add(o);
        if (sortKey != null) l.sort(Comparator.comparing((JsonObject o) -> o.get(sortKey).getAsString()).reversed());
        int skip = Math.max(0, num(req, "skip", 0)), size = Math.max(0, num(req, "pageSize", l.size()));
        JsonArray a = new JsonArray();
        l.stream().skip(skip).limit(size).forEach(o -> a.add(o.deepCopy()));
        return env(a, l.size(), 0, "OK");
    }

    private static JsonObject env(JsonElement data, int total, int code, String message) {
        JsonObject o = new JsonObject();
        if (data != null) o.add("data", data);
        o.addProperty("codigoSistema", code);
        o.addProperty("totalRows", total);
        o.addProperty("nombreCodigoSistema", code == 0 ? "OK" : "ERROR");
        o.addProperty("mensaje", message);
        return o;
    }

    private static Received multipart(String contentType, byte[] body) {
        Received r = new Received();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!bm.find()) return r;
        byte[] b = new byte[body.length + 2], delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        b[0] = '\r'; b[1] = '\n';
        System.arraycopy(body, 0, b, 2, body.length);
        for (int i = find(b, delim, 0); i >= 0 && i + delim.length + 1 < b.length && b[i + delim.length] != '-'; ) {
            int h = find(b, "\r\n\r\n".getBytes(), i + delim.length), next = find(b, delim, h + 4);
            if (h < 0 || next < 0) break;
            String head = new String(b, i + delim.length, h - i - delim.length, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(b, h + 4, next);
            Matcher n = Pattern.compile("(?<!file)name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String name = n.find() ? n.group(1) : "";
            boolean named = f.find();
            if (named || name.equals("File")) { r.fileName = named ? f.group(1) : name; r.file = content; }
            else r.fields.put(name, new String(content, StandardCharsets.UTF_8));
            i = next;
        }
        return r;
    }

    private static int find(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Seed items; a text "now±Nd HH:mm" or "now±Nm" becomes an ISO date relative to now. */
    private static void fill(List<JsonObject> list, JsonObject seed, String key) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            for (String k : new ArrayList<>(o.keySet())) {
                Matcher m = o.get(k).isJsonPrimitive() ? REL.matcher(o.get(k).getAsString()) : null;
                if (m == null || !m.matches()) continue;
                int n = Integer.parseInt(m.group(1).replace("+", ""));
                LocalDateTime t = m.group(2).equals("m") ? LocalDateTime.now().plusMinutes(n)
                        : LocalDate.now().plusDays(n).atTime(m.group(3) == null ? LocalTime.now() : LocalTime.parse(m.group(3)));
                o.addProperty(k, t.withNano(0).format(ISO));
            }
            list.add(o);
        }
    }

    private static int personId() { return person.get("idPerson").getAsInt(); }
    private static String now() { return LocalDateTime.now().withNano(0).format(ISO); }
    private static String safe(String name) { return String.valueOf(name).replaceAll("[^A-Za-z0-9._-]", "_"); }
    private static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }
    private static int num(JsonObject o, String k, int def) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : def; }
    private static Double dbl(String s) { try { return Double.valueOf(s); } catch (Exception e) { return null; } }

    private static String type(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".pdf") ? "application/pdf" : p.endsWith(".png") ? "image/png"
                : p.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
    }

    private static void json(HttpExchange ex, int code, JsonObject o) throws IOException {
        send(ex, code, "application/json; charset=utf-8", new Gson().toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
