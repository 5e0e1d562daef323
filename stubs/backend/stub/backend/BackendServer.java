/*
 * Stand-in of the app's HTTP backend for local runs and tests (not part of the app).
 * One loopback server answers every adapter's paths (HttpSerives, HttpQcSerives, the version check),
 * with state in memory seeded from stubs/backend/seed.json.
 */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.ToLongFunction;

public final class BackendServer {
    /** One endpoint: reads the request, works on the state, returns a JSON-able object (or byte[] / Html). */
    interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A finished answer thrown from deep inside a handler (e.g. the token is unknown). */
    static final class Reply extends RuntimeException {
        final Object body;

        Reply(Object body) {
            super(null, null, false, false);
            this.body = body;
        }
    }

    /** A raw answer that is not JSON. */
    static final class Raw {
        final String type;
        final byte[] bytes;

        Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** The parsed request: query string and form/JSON body merged, headers, multipart parts. */
    static final class Req {
        final String method, path;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();
        String auth, base;

        Req(String method, String path) {
            this.method = method;
            this.path = path;
        }

        /** The parameter, or "" when it was not sent. */
        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final State st;
    final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, ToLongFunction<Req>> delays = new ConcurrentHashMap<>();
    private HttpServer http;

    private BackendServer(State st) {
        this.st = st;
        LoginApi.register(this);
        StoreApi.register(this);
        BookingApi.register(this);
        CouponApi.register(this);
        MineApi.register(this);
        WeChatApi.register(this);
    }

    void on(String path, Handler h) {
        routes.put(path, h);
    }

    /** Starts a fresh server (fresh state from the seed) on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            BackendServer b = new BackendServer(State.load());
            b.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            b.http.createContext("/", b::serve);
            b.http.setExecutor(Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            b.http.start();
            return b;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BackendServer current;

    /** Starts a fresh server for the next test; current() returns it. */
    public static BackendServer startCurrent() {
        current = start(0);
        return current;
    }

    public static BackendServer current() {
        return current;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    // ---- for tests: read and prepare the state ----

    /** The last SMS code queryAuth issued for the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (st) {
            return st.sms.get(phone);
        }
    }

    /** A copy of the account row (PHONE, PASSWORD, NAME, ID_CARD, NICKNAME, qq_openid, wx_unionid, ...), or null. */
    public Map<String, Object> account(String phone) {
        synchronized (st) {
            Map<String, Object> a = st.find("accounts", "PHONE", phone);
            return a == null ? null : new LinkedHashMap<>(a);
        }
    }

    /** Copies of the rows of one state table (the seed's top-level names, e.g. "follows", "mycoupons"). */
    public List<Map<String, Object>> table(String name) {
        synchronized (st) {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> m : st.t(name)) out.add(new LinkedHashMap<>(m));
            return out;
        }
    }

    /** Logs the account in without the screens and returns its token. */
    public String issueToken(String phone) {
        synchronized (st) {
            return st.newToken(phone);
        }
    }

    /** Ends the token's session, as a login elsewhere does: its calls answer "1111" from then on. */
    public void revokeToken(String token) {
        synchronized (st) {
            st.tokens.remove(token);
        }
    }

    /** The buildVersion the version check reports (the app shows the update dialog when it is higher). */
    public void setVersion(String buildVersion) {
        synchronized (st) {
            st.version.put("buildVersion", buildVersion);
        }
    }

    /** The WeChat app signs the person in: the code it hands to the app stands for this WeChat user. */
    public String wechatCode(String openid, String unionid) {
        synchronized (st) {
            String code = "wx" + State.RND.nextInt(1000000);
            st.wxCodes.put(code, new String[]{openid, unionid});
            return code;
        }
    }

    /** Answers to the path whose parameter key has this value come millis late, as over a slow network. */
    public void delay(String path, String key, String value, long millis) {
        delays.put(path, r -> value.equals(r.s(key)) ? millis : 0L);
    }

    public static void main(String[] args) {
        BackendServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8123);
        System.out.println(b.baseUrl());
    }

    // ---- plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            Req r = new Req(ex.getRequestMethod(), path);
            parseQuery(ex.getRequestURI().getRawQuery(), r.p);
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            String host = ex.getRequestHeaders().getFirst("Host");
            r.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0) parseBody(ct, body, r);
            ToLongFunction<Req> late = delays.get(path);
            if (late != null) Thread.sleep(late.applyAsLong(r));
            Handler h = routes.get(path);
            if (h == null) h = st.uploads.containsKey(path) ? q -> new Raw("image/png", st.uploads.get(q.path)) : null;
            if (h == null) {
                status = 404;
                out = new Raw("text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (st) {
                    try {
                        out = h.handle(r);
                    } catch (Reply rep) {
                        out = rep.body;
                    }
                }
            }
        } catch (Exception e) {
            status = 500;
            out = new Raw("text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw("application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
        return bo.toByteArray();
    }

    static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int e = kv.indexOf('=');
            String k = dec(e < 0 ? kv : kv.substring(0, e)).trim();
            into.put(k, e < 0 ? "" : dec(kv.substring(e + 1)));
        }
    }

    private static String dec(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void parseBody(String ct, byte[] body, Req r) {
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(text, r.p);
        } else if (ct.startsWith("application/json")) {
            Map<?, ?> m = GSON.fromJson(text, Map.class);
            if (m != null) for (Map.Entry<?, ?> e : m.entrySet()) r.p.put(String.valueOf(e.getKey()), State.str(e.getValue()));
        } else if (ct.startsWith("multipart/")) {
            String boundary = "--" + ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                if (sep < 0) continue;
                String head = part.substring(0, sep);
                String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
                String data = part.substring(sep + 4);
                if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
                byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) r.files.put(name, bytes);
                else r.p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    // ---- envelopes ----

    /** ResultObjectModel success: {"resultCode":"0000","resultMsg","data"}. */
    static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", "0000");
        m.put("resultMsg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return ok("操作成功", data);
    }

    /** ResultObjectModel failure with its own code ("1111" is reserved for an unknown token). */
    static Map<String, Object> fail(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("resultCode", code);
        m.put("resultMsg", msg);
        return m;
    }

    static Map<String, Object> loggedOut() {
        return fail("1111", "账号没有登录或在其它地方登录");
    }

    /** ResultUrlModel: {"resultCode","resultMsg","url"}. */
    static Map<String, Object> url(String url) {
        Map<String, Object> m = fail("0000", "操作成功");
        m.put("url", url);
        return m;
    }

    /** ResultQcModel / ResultPointModel: {"code":200|203|...,"msg","data"}. */
    static Map<String, Object> qc(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        if (data != null) m.put("data", data);
        return m;
    }

    /** A map from alternating keys and values. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of rows; info() gives the "page" object the list screens read. */
    static final class Page {
        final List<Map<String, Object>> rows = new ArrayList<>();
        final int total, totalPage, page, size;

        Page(List<Map<String, Object>> all, int page, int size) {
            this.size = size < 1 ? 10 : size;
            this.page = page < 1 ? 1 : page;
            this.total = all.size();
            this.totalPage = (total + this.size - 1) / this.size;
            for (int i = (this.page - 1) * this.size; i < Math.min(total, this.page * this.size); i++) rows.add(all.get(i));
        }

        Page(List<Map<String, Object>> all, Req r, String pageKey, String sizeKey) {
            this(all, r.i(pageKey, 1), r.i(sizeKey, 10));
        }

        Map<String, Object> info() {
            return map("currentPage", page, "showCount", size, "totalPage", totalPage, "totalCount", total, "totalResult", total);
        }
    }
}
