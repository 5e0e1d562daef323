/*
 * Stand-in of the app's HTTP backend for local runs and tests: the in-memory state, loaded from
 * stubs/backend/seed.json, and the small helpers every handler shares (lookups, tokens, dates).
 */
package stub.backend;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class State {
    static final long DAY = 86400000L;
    /** WeChat sign-in codes: code -> {openid, unionid}. */
    final Map<String, String[]> wxCodes = new HashMap<>();
    static final SecureRandom RND = new SecureRandom();

    final Map<String, List<Map<String, Object>>> tables = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();   // token -> phone
    final Map<String, String> sms = new HashMap<>();      // phone -> last code sent
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();  // path -> uploaded bytes (served back)
    Map<String, Object> version;
    final long now = System.currentTimeMillis();
    private int seq = 90000;

    /**
     * Reads the seed: every top-level array is a table of rows. In a row, a key "X_DAYS": d becomes
     * "X": now + d days (epoch ms); "_copies": n repeats the row n times, adding 0..n-1 to the number
     * under the key named by "_id" and putting 1..n in place of "{n}" in text values.
     */
    @SuppressWarnings("unchecked")
    static State load() {
        State s = new State();
        String json;
        try {
            String path = System.getProperty("backend.seed");
            File f = new File(path != null ? path : "stubs/backend/seed.json");
            if (f.isFile()) {
                json = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            } else {
                try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
                    if (in == null) throw new IllegalStateException("seed.json not found: " + f.getAbsolutePath());
                    json = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Map<String, Object> seed = BackendServer.GSON.fromJson(json, Map.class);
        for (Map.Entry<String, Object> e : seed.entrySet()) {
            if (!(e.getValue() instanceof List)) continue;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Object o : (List<Object>) e.getValue()) {
                Map<String, Object> row = (Map<String, Object>) o;
                int copies = row.containsKey("_copies") ? ((Number) row.get("_copies")).intValue() : 1;
                for (int n = 1; n <= copies; n++) rows.add(s.expand(row, n, copies > 1));
            }
            s.tables.put(e.getKey(), rows);
        }
        s.version = new LinkedHashMap<>((Map<String, Object>) seed.get("version"));
        return s;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> expand(Map<String, Object> row, int n, boolean copy) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            String k = e.getKey();
            Object v = e.getValue();
            if (k.startsWith("_")) continue;
            if (copy && v instanceof String) v = ((String) v).replace("{n}", String.valueOf(n));
            if (copy && k.equals(row.get("_id")) && v instanceof Number) v = ((Number) v).longValue() + n - 1;
            if (v instanceof Map) v = expand((Map<String, Object>) v, n, copy);
            if (k.endsWith("_DAYS") && v instanceof Number) {
                out.put(k.substring(0, k.length() - 5), now + (long) (((Number) v).doubleValue() * DAY));
            } else {
                out.put(k, v instanceof Double && (Double) v == Math.rint((Double) v) ? (Object) ((Double) v).longValue() : v);
            }
        }
        return out;
    }

    List<Map<String, Object>> t(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The first row of the table whose key holds the value (compared as text, 101 = "101" = 101.0). */
    Map<String, Object> find(String table, String key, Object value) {
        for (Map<String, Object> m : t(table)) if (eq(m.get(key), value)) return m;
        return null;
    }

    Map<String, Object> find2(String table, String k1, Object v1, String k2, Object v2) {
        List<Map<String, Object>> l = all(table, k1, v1, k2, v2);
        return l.isEmpty() ? null : l.get(0);
    }

    List<Map<String, Object>> all(String table, Object... kv) {
        List<Map<String, Object>> out = new ArrayList<>();
        rows:
        for (Map<String, Object> m : t(table)) {
            for (int i = 0; i < kv.length; i += 2) if (!eq(m.get((String) kv[i]), kv[i + 1])) continue rows;
            out.add(m);
        }
        return out;
    }

    Map<String, Object> add(String table, Map<String, Object> row) {
        t(table).add(row);
        return row;
    }

    int nextId() {
        return ++seq;
    }

    // ---- accounts and tokens ----

    Map<String, Object> account(String phone) {
        return find("accounts", "PHONE", phone);
    }

    String newToken(String phone) {
        byte[] b = new byte[16];
        RND.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), phone);
        return sb.toString();
    }

    /** The account the token belongs to, or null. */
    Map<String, Object> byToken(String token) {
        String phone = token == null ? null : tokens.get(token.trim());
        return phone == null ? null : account(phone);
    }

    /** The logged-in account of a TOKEN call; answers "1111" when the token is unknown. */
    Map<String, Object> me(BackendServer.Req r, String key) {
        Map<String, Object> a = byToken(r.s(key));
        if (a == null) throw new BackendServer.Reply(BackendServer.loggedOut());
        return a;
    }

    Map<String, Object> me(BackendServer.Req r) {
        return me(r, "TOKEN");
    }

    /** The logged-in account of a Qc call (Authorization header); answers code 203 when unknown. */
    Map<String, Object> meQc(BackendServer.Req r) {
        Map<String, Object> a = byToken(r.auth);
        if (a == null) throw new BackendServer.Reply(BackendServer.qc(203, "账号没有登录或在其它地方登录", null));
        return a;
    }

    /** Checks and uses up the SMS code last sent to the phone. */
    boolean useSms(String phone, String code) {
        String c = sms.get(phone);
        if (c == null || !c.equals(code)) return false;
        sms.remove(phone);
        return true;
    }

    // ---- values ----

    static String norm(Object o) {
        if (o instanceof Double && (Double) o == Math.rint((Double) o)) return String.valueOf(((Double) o).longValue());
        if (o instanceof String && ((String) o).matches("-?\\d+\\.0+")) return ((String) o).replaceAll("\\.0+$", "");
        return o == null ? "" : String.valueOf(o).trim();
    }

    static boolean eq(Object a, Object b) {
        return norm(a).equals(norm(b));
    }

    static String str(Object o) {
        return o == null ? "" : norm(o);
    }

    static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return Double.parseDouble(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long ms(Object o) {
        return (long) num(o);
    }

    /** Java-style date the app parses with "MMM dd,yyyy KK:mm:ss aa" (English), e.g. "Mar 05,2019 03:07:09 PM". */
    static String jd(Object ms) {
        return new SimpleDateFormat("MMM dd,yyyy KK:mm:ss aa", Locale.ENGLISH).format(new Date(ms(ms)));
    }

    static String dt(Object ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(ms(ms)));
    }

    static String day(Object ms) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(ms(ms)));
    }

    /** .NET-style date: "/Date(1500000000000)/". */
    static String net(Object ms) {
        return "/Date(" + ms(ms) + ")/";
    }

    static long parseDay(String s) {
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat p = new SimpleDateFormat(f, Locale.ENGLISH);
                p.setLenient(false);
                return p.parse(s.trim()).getTime();
            } catch (Exception ignored) {
            }
        }
        return -1;
    }

    static String money(double v) {
        return String.format(Locale.ENGLISH, "%.2f", v);
    }
}
