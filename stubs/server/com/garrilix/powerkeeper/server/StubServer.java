/*
 * Stand-in for the product's own HTTP server (index.php/api/...), which cannot be had: a small
 * working replacement on the JDK's HttpServer with Gson. State lives in memory, seeded from
 * seed.json beside this file; answers are {"status":0 = success | other, "msg":..., "data":...}.
 * Sessions are kept by cookie (PHPSESSID). The SMS gateway is outside: codes are printed to the
 * log and kept in smsLog. Uploads are stored and served back; other image paths get a generated
 * placeholder PNG. Each area of the API registers its handlers in its own *Api class.
 */
package com.garrilix.powerkeeper.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StubServer {
    /** One API method: gets the request, answers the whole JSON object. */
    public interface Api {
        JsonObject handle(Req req) throws Exception;
    }

    /** A request: merged query and form parameters, uploaded files, and the cookie session. */
    public class Req {
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        public final Map<String, byte[]> files = new HashMap<String, byte[]>();
        public final Map<String, String> fileNames = new HashMap<String, String>();
        public Map<String, Object> session;

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** Values of PHP-array style keys name[0], name[1], ... in order. */
        public List<String> list(String name) {
            List<String> values = new ArrayList<String>();
            for (int i = 0; params.containsKey(name + "[" + i + "]"); i++) {
                values.add(params.get(name + "[" + i + "]"));
            }
            return values;
        }

        /** The logged-in user of this session, or null. */
        public JsonObject user() {
            Object id = session.get("user_id");
            return id == null ? null : find("users", (String) id);
        }
    }

    private static final Gson GSON = new Gson();
    private final HttpServer http;
    private final Map<String, Api> apis = new HashMap<String, Api>();
    private final Map<String, Map<String, Object>> sessions = new HashMap<String, Map<String, Object>>();
    private final Map<String, byte[]> stored = new HashMap<String, byte[]>();
    /** Everything the server holds, one array (or value) per collection, as seed.json has it. */
    public JsonObject db;
    /** The version file: version|force|url. */
    public String version = "1.0";
    public String force = "0";
    /** Texts the SMS gateway stand-in "sent": phone + " " + code. */
    public final List<String> smsLog = new ArrayList<String>();
    private int nextId;

    public StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.createContext("/", this::serve);
        reset();
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** http://127.0.0.1:port/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Back to the seed state: data, sessions, uploads, SMS log. */
    public synchronized void reset() {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        stored.clear();
        smsLog.clear();
        version = "1.0";
        force = "0";
        nextId = 10000;
        apis.clear();
        register();
    }

    /** The API areas; each adds its handlers. */
    private void register() {
        AccountApi.register(this);
        DoctorApi.register(this);
        HomeApi.register(this);
        ProfileApi.register(this);
        DeviceApi.register(this);
        ProjectApi.register(this);
        DemandApi.register(this);
        MiscApi.register(this);
        FileApi.register(this);
    }

    public void on(String method, Api api) {
        apis.put(method, api);
    }

    // ---- JSON helpers for the *Api classes ----

    public static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 0);
        answer.addProperty("msg", "成功");
        if (data != null) {
            answer.add("data", data);
        }
        return answer;
    }

    public static JsonObject fail(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", 1);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** An answer served as an HTML page instead of JSON. */
    public static JsonObject html(String page) {
        JsonObject answer = new JsonObject();
        answer.addProperty("html", page);
        return answer;
    }

    public static JsonElement json(Object value) {
        return GSON.toJsonTree(value);
    }

    public JsonArray all(String collection) {
        if (!db.has(collection)) {
            db.add(collection, new JsonArray());
        }
        return db.getAsJsonArray(collection);
    }

    public JsonObject find(String collection, String id) {
        for (JsonElement e : all(collection)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    public static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /** The page'th slice (1-based) of rows items, as the list calls ask with rows/page. */
    public static JsonArray page(JsonArray items, Req req) {
        int rows = req.param("rows").isEmpty() ? items.size() : Integer.parseInt(req.param("rows"));
        int page = req.param("page").isEmpty() ? 1 : Integer.parseInt(req.param("page"));
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * rows; i < items.size() && i < page * rows; i++) {
            slice.add(items.get(i));
        }
        return slice;
    }

    /** Keeps bytes to serve back at url() + path. */
    public void store(String path, byte[] bytes) {
        stored.put(path, bytes);
    }

    public byte[] stored(String path) {
        return stored.get(path);
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            byte[] body;
            String type = "application/json; charset=utf-8";
            int code = 200;
            synchronized (this) {
                if (path.startsWith("index.php/api/")) {
                    Req req = new Req();
                    req.session = session(exchange);
                    parseQuery(exchange.getRequestURI().getRawQuery(), req.params);
                    readBody(exchange, req);
                    Api api = apis.get(path.substring("index.php/api/".length()));
                    JsonObject answer = api == null ? fail("no such method: " + path) : api.handle(req);
                    body = (answer.has("html") ? answer.get("html").getAsString() : answer.toString()).getBytes(StandardCharsets.UTF_8);
                    type = answer.has("html") ? "text/html; charset=utf-8" : type;
                } else if (path.equals("version.html")) {
                    body = (version + "|" + force + "|" + url() + "download/powerkeeper.apk").getBytes(StandardCharsets.UTF_8);
                    type = "text/plain; charset=utf-8";
                } else if (stored.containsKey(path)) {
                    body = stored.get(path);
                    type = path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
                } else if (path.endsWith(".png") || path.endsWith(".jpg")) {
                    body = placeholderPng(path.hashCode());
                    type = "image/png";
                } else {
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                    type = "text/plain";
                    code = 404;
                }
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(code, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        }
    }

    private Map<String, Object> session(HttpExchange exchange) {
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";\\s*")) {
                if (cookie.startsWith("PHPSESSID=") && sessions.containsKey(cookie.substring(10))) {
                    return sessions.get(cookie.substring(10));
                }
            }
        }
        String sid = UUID.randomUUID().toString().replace("-", "");
        Map<String, Object> session = new HashMap<String, Object>();
        sessions.put(sid, session);
        exchange.getResponseHeaders().add("Set-Cookie", "PHPSESSID=" + sid + "; Path=/");
        return session;
    }

    private static void parseQuery(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void readBody(HttpExchange exchange, Req req) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        InputStream in = exchange.getRequestBody();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        byte[] body = buffer.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, "--" + type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseQuery(new String(body, StandardCharsets.UTF_8), req.params);
        }
    }

    /** Parts of a multipart/form-data body: plain fields into params, file parts into files. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, part.length() - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                req.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.put(name, fileName);
            } else if (name != null) {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /** A small solid-colour PNG, the colour taken from seed. */
    public static byte[] placeholderPng(int seed) throws IOException {
        int w = 64, h = 64;
        byte[] raw = new byte[h * (w * 3 + 1)];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * (w * 3 + 1) + 1 + x * 3;
                raw[i] = (byte) (seed >> 16);
                raw[i + 1] = (byte) (seed >> 8);
                raw[i + 2] = (byte) seed;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] packed = new byte[raw.length + 64];
        int size = deflater.deflate(packed);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer header = java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(png, "IHDR", header.array());
        chunk(png, "IDAT", java.util.Arrays.copyOf(packed, size));
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
