/* Stand-in for the app's backend server (the real one cannot be had), written for this project: a small HTTP
 * server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson) that answers every path of
 * com.mirolor.polymerization.api.ApiService with JSON shaped like the app's beans, working on in-memory state
 * seeded from a JSON data file. Requests are POSTs with a JSON body; the login token comes in header "token".
 * Every reply is HTTP 200 with body code 200 on success, another code and a Chinese msg on refusal. */
package backend;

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
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    interface H { Object run(Ctx c) throws Exception; }

    static class Ctx { JsonObject b = new JsonObject(), u; byte[] raw; String type; }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    private static final Gson GSON = new Gson();
    private static final long DAY = 86400000L;
    private static final String[] PACK = {"10", "支", "20", "包", "30", "箱", "40", "托盘", "50", "其他"};
    private static final String[] TRANS = {"10", "汽车", "20", "船", "30", "火车", "40", "飞机", "50", "其他"};
    private static final String[] TSTATE = {"00", "在库", "10", "运输中", "20", "已结束"};
    private static final String[] STATE = {"00", "正常", "10", "黄色预警", "20", "红色预警"};

    private final Map<String, H> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), issued = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random rnd = new Random();
    private JsonObject cfg;
    private HttpServer http;
    private int port, seq = 1000;

    public static void main(String[] args) throws Exception {
        String p = System.getProperty("backend.port", System.getenv("BACKEND_PORT"));
        BackendServer s = start(p == null || p.isEmpty() ? 18080 : Integer.parseInt(p.trim()),
                System.getProperty("backend.data", "stubs/backend-data.json"));
        System.out.println("backend listening on 127.0.0.1:" + s.port);
    }

    /** Loads the data file and serves on 127.0.0.1:port (0 picks a free port, see getPort). */
    public static BackendServer start(int port, String dataFile) throws IOException {
        BackendServer s = new BackendServer();
        s.load(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
        s.routes();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.port = s.http.getAddress().getPort();
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() { http.stop(0); }

    public int getPort() { return port; }

    /** The last SMS or e-mail code issued to that number or address (null if none). */
    public synchronized String issuedCode(String phoneOrEmail) { return issued.get(phoneOrEmail); }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        String type = "application/json; charset=utf-8";
        byte[] out;
        synchronized (this) {
            if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
                out = files.get(path.substring(6));
                String g = URLConnection.guessContentTypeFromName(path);
                type = g == null ? "application/octet-stream" : g;
            } else {
                Ctx c = new Ctx();
                c.raw = readAll(ex.getRequestBody());
                c.type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                String tk = ex.getRequestHeaders().getFirst("token");
                c.u = tk == null ? null : byId("users", tokens.get(tk));
                Object r;
                try {
                    H h = routes.get(path);
                    if (h == null) throw new Fail(404, "接口不存在：" + path);
                    if (c.u == null && !open.contains(path)) throw new Fail(401, "登录已失效，请重新登录");
                    if (!c.type.startsWith("multipart")) {
                        JsonElement e = JsonParser.parseString(new String(c.raw, StandardCharsets.UTF_8).trim());
                        if (e.isJsonPrimitive()) e = JsonParser.parseString(e.getAsString()); // a JSON text sent as a JSON string
                        if (e.isJsonObject()) c.b = e.getAsJsonObject();
                    }
                    r = h.run(c);
                } catch (Fail f) {
                    r = res(f.code, f.getMessage());
                } catch (Exception e) {
                    r = res(500, "服务器错误：" + e);
                }
                out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
                String in = c.type.startsWith("multipart") ? "(" + c.raw.length + " bytes)" : new String(c.raw, StandardCharsets.UTF_8);
                System.out.println(ex.getRequestMethod() + " /" + path + " " + in + " -> " + new String(out, StandardCharsets.UTF_8));
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    // ------------------------------------------------------------------ helpers

    private void on(String path, boolean isOpen, H h) {
        routes.put(path, h);
        if (isOpen) open.add(path);
    }

    private List<JsonObject> t(String table) { return tables.computeIfAbsent(table, k -> new ArrayList<>()); }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k).trim()); } catch (NumberFormatException e) { return 0; }
    }

    static int toInt(String v, int def) {
        try { return (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return def; }
    }

    private JsonObject find(String table, String k, String v) {
        for (JsonObject o : t(table)) if (s(o, k).equals(v)) return o;
        return null;
    }

    private JsonObject byId(String table, String id) { return id == null ? null : find(table, "id", id); }

    private JsonObject need(String table, String id, String msg) {
        JsonObject o = byId(table, id);
        if (o == null) throw new Fail(500, msg);
        return o;
    }

    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) r.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return r;
    }

    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject r = new JsonObject();
        for (String k : keys) r.addProperty(k, s(src, k));
        return r;
    }

    static JsonObject res(int code, String msg) { return o("code", code, "msg", msg); }

    static JsonObject done(String msg) { return res(200, msg); }

    static JsonObject ok(Object data) {
        JsonObject r = done("操作成功");
        r.add("data", GSON.toJsonTree(data));
        return r;
    }

    static Fail fail(String msg) { return new Fail(500, msg); }

    static String req(JsonObject b, String k, String msg) {
        String v = s(b, k).trim();
        if (v.isEmpty()) throw fail(msg);
        return v;
    }

    static String nm(String[] pairs, String k) {
        for (int i = 0; i < pairs.length; i += 2) if (pairs[i].equals(k)) return pairs[i + 1];
        return "";
    }

    static boolean like(JsonObject x, String k, String... fields) {
        if (k.isEmpty()) return true;
        for (String f : fields) if (s(x, f).contains(k)) return true;
        return false;
    }

    static JsonObject page(List<JsonObject> l, JsonObject b) {
        int n = Math.max(1, toInt(s(b, "pageNum"), 1)), z = Math.max(1, toInt(s(b, "pageSize"), 1000));
        int from = Math.min(l.size(), (n - 1) * z);
        return o("total", l.size(), "rows", l.subList(from, Math.min(l.size(), from + z)));
    }

    private String nid() { return String.valueOf(++seq); }

    static long now() { return System.currentTimeMillis(); }

    static String fmt(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    private JsonObject add(String table, JsonObject o) {
        if (!o.has("id")) o.addProperty("id", nid());
        if (!o.has("createTime")) o.addProperty("createTime", fmt(now()));
        t(table).add(o);
        return o;
    }

    private String token(JsonObject u) {
        String tk = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tk, s(u, "id"));
        return tk;
    }

    private JsonObject issue(String addr, String via) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        codes.put(addr, code);
        issued.put(addr, code);
        System.out.println("[" + via + "验证码] " + addr + " -> " + code);
        return done("验证码发送成功");
    }

    /** Pairs of address and code: all must match a code issued and not yet used; then all are used up. */
    private void check(String... ac) {
        for (int i = 0; i < ac.length; i += 2)
            if (ac[i + 1].trim().isEmpty() || !ac[i + 1].trim().equals(codes.get(ac[i]))) throw fail("验证码错误或已失效");
        for (int i = 0; i < ac.length; i += 2) codes.remove(ac[i]);
    }

    private static JsonObject roles(JsonObject u) {
        if (!u.has("roles") || !u.get("roles").isJsonObject()) u.add("roles", new JsonObject());
        return u.getAsJsonObject("roles");
    }

    /** The state {status, org} of the user's current role, null if that role was never applied for. */
    private static JsonObject role(JsonObject u) {
        JsonElement e = roles(u).get(s(u, "loginRole"));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static void setRole(JsonObject u, String role, String status, String org) {
        roles(u).add(role, o("status", status, "org", org));
        u.addProperty("loginRole", role);
    }

    /** Enterprise id of an approved admin or personnel user, "" otherwise. */
    private static String company(JsonObject u) {
        JsonObject r = role(u);
        String lr = s(u, "loginRole");
        return r != null && s(r, "status").equals("20") && (lr.equals("admin") || lr.equals("personnel")) ? s(r, "org") : "";
    }

    private String adminCompany(JsonObject u) {
        if (!s(u, "loginRole").equals("admin") || company(u).isEmpty()) throw fail("您当前角色暂无权限");
        return company(u);
    }

    /** Shared records (no enterprise) and those of the user's own enterprise. */
    private static boolean mine(JsonObject x, JsonObject u) {
        return s(x, "companyId").isEmpty() || s(x, "companyId").equals(company(u));
    }

    private void own(JsonObject x, JsonObject u) {
        if (!s(x, "companyId").equals(company(u))) throw fail("无权操作该数据");
    }

    /** Chains a user sees in lists: those of the user's enterprise, or all when the user has none. */
    private List<JsonObject> chains(JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject ch : t("chains")) if (company(u).isEmpty() || s(ch, "companyId").equals(company(u))) l.add(ch);
        return l;
    }

    private JsonObject news(String type, String content, String userId, String companyId, String chainId) {
        return add("messages", o("type", type, "content", content, "status", "1", "params", "", "userId", userId,
                "companyId", companyId, "chainId", chainId, "cause", "", "causeUserId", "", "causeTime", ""));
    }

    private JsonObject dev(String code) {
        JsonObject d = find("devices", "deviceCode", code);
        if (d == null) throw fail("设备不存在");
        return d;
    }

    /** True when a temperature reading lies outside any rule range of its chain's rule group. */
    private boolean bad(JsonObject r) {
        JsonObject g = byId("ruleGroups", s(byId("chains", s(r, "chainId")), "ruleGroupId"));
        if (g == null || !r.has("temp")) return false;
        double v = d(r, "temp");
        for (JsonElement e : g.getAsJsonArray("childList"))
            if (v < d(e.getAsJsonObject(), "minTemp") || v > d(e.getAsJsonObject(), "maxTemp")) return true;
        return false;
    }

    /** Recomputes a chain's warning status from its readings since the last warningSolve; a rise records a warning. */
    private void evaluate(JsonObject ch) {
        String id = s(ch, "id"), lvl = "00";
        long since = ch.has("solvedAt") ? ch.get("solvedAt").getAsLong() : 0;
        JsonObject g = byId("ruleGroups", s(ch, "ruleGroupId"));
        if (g != null) for (JsonElement e : g.getAsJsonArray("childList")) {
            JsonObject rule = e.getAsJsonObject();
            int n = 0;
            for (JsonObject x : t("readings"))
                if (s(x, "chainId").equals(id) && x.has("temp") && x.get("t").getAsLong() > since
                        && (d(x, "temp") < d(rule, "minTemp") || d(x, "temp") > d(rule, "maxTemp"))) n++;
            String l = s(rule, "type").equals("2") ? "20" : "10";
            if (n >= Math.max(1, (int) d(rule, "maxCount")) && l.compareTo(lvl) > 0) lvl = l;
        }
        if (lvl.compareTo(s(ch, "status")) > 0) {
            add("warnings", o("chainId", id, "level", lvl, "solved", "0", "cause", ""));
            news("1", "冷链“" + s(ch, "name") + "”出现" + nm(STATE, lvl), "", s(ch, "companyId"), id);
        }
        ch.addProperty("status", lvl);
    }

    /** Readings of a chain (or of one device/label code) with the given field, filtered by searchTag. */
    private List<JsonObject> readings(JsonObject b, String field) {
        String id = s(b, "chainId");
        boolean chain = byId("chains", id) != null;
        if (!chain && find("labels", "deviceCode", id) == null && find("devices", "deviceCode", id) == null)
            throw fail("冷链不存在");
        int tag = toInt(s(b, "searchTag"), 0);
        long from = tag == 0 ? now() - 7 * DAY : 0, to = Long.MAX_VALUE;
        if (tag == 1) {
            try {
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                from = f.parse(s(b, "startTime")).getTime();
                to = f.parse(s(b, "endTime")).getTime() + DAY;
            } catch (Exception e) {
                throw fail("缺少时间条件");
            }
        }
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : t("readings")) {
            long tt = r.get("t").getAsLong();
            if (s(r, chain ? "chainId" : "deviceCode").equals(id) && !s(r, field).isEmpty() && tt >= from && tt < to) l.add(r);
        }
        return l;
    }

    private static JsonObject coRow(JsonObject x) {
        return pick(x, "id", "name", "managerName", "managerPhone", "managerEmail", "managerId", "createTime", "address");
    }

    private JsonArray rules(JsonObject b) {
        JsonElement a = b.get("childList");
        if (a == null || !a.isJsonArray() || a.getAsJsonArray().size() == 0) throw fail("预警配置信息不能为空");
        JsonArray out = new JsonArray();
        for (JsonElement e : a.getAsJsonArray()) {
            JsonObject r = e.getAsJsonObject();
            try {
                double mn = Double.parseDouble(s(r, "minTemp")), mx = Double.parseDouble(s(r, "maxTemp"));
                int n = Integer.parseInt(s(r, "maxCount").trim());
                if (!s(r, "type").equals("1") && !s(r, "type").equals("2")) throw fail("预警等级不正确");
                if (mn > mx) throw fail("最低温度不能高于最高温度");
                out.add(o("type", s(r, "type"), "minTemp", mn, "maxTemp", mx, "maxCount", n));
            } catch (NumberFormatException ex) {
                throw fail("预警配置信息格式不正确");
            }
        }
        return out;
    }

    private String typeOf(JsonObject ch) { return s(byId("products", s(ch, "productId")), "typeId"); }

    private JsonObject dto(String lvl, List<JsonObject> cs) {
        Set<String> ids = new HashSet<>();
        for (JsonObject ch : cs) ids.add(s(ch, "id"));
        int all = 0, real = 0, chip = 0;
        for (JsonObject w : t("warnings"))
            if (ids.contains(s(w, "chainId")) && s(w, "level").equals(lvl)) { all++; if (s(w, "solved").equals("0")) real++; }
        for (JsonObject l : t("labels")) if (ids.contains(s(l, "chainId")) && s(byId("chains", s(l, "chainId")), "status").equals(lvl)) chip++;
        return o("chipNum", chip, "allTimeNum", all, "realTimeNum", real);
    }

    /** Per product category: module 4 counts chains now in yellow (state10) / red (state20) warning and handled
     *  warnings (state11); module 5 sums the chains' quantities. */
    private List<JsonObject> perType(JsonObject u, boolean m4) {
        Map<String, int[]> by = new LinkedHashMap<>();
        for (JsonObject ch : chains(u)) {
            String ty = s(byId("categories", typeOf(ch)), "name");
            if (ty.isEmpty()) continue;
            int[] n = by.computeIfAbsent(ty, k -> new int[4]);
            n[0] += toInt(s(ch, "num"), 0);
            if (s(ch, "status").equals("10")) n[1]++;
            if (s(ch, "status").equals("20")) n[3]++;
            for (JsonObject w : t("warnings")) if (s(w, "chainId").equals(s(ch, "id")) && s(w, "solved").equals("1")) n[2]++;
        }
        List<JsonObject> l = new ArrayList<>();
        for (Map.Entry<String, int[]> e : by.entrySet())
            l.add(m4 ? o("productTypeName", e.getKey(), "state10", e.getValue()[1], "state11", e.getValue()[2], "state20", e.getValue()[3])
                    : o("num", e.getValue()[0], "productTypeName", e.getKey()));
        return l;
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ------------------------------------------------------------------ data

    private void load(String json) {
        cfg = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : cfg.entrySet())
            if (e.getValue().isJsonArray()) {
                List<JsonObject> l = new ArrayList<>();
                for (JsonElement x : e.getValue().getAsJsonArray()) l.add(x.getAsJsonObject());
                tables.put(e.getKey(), l);
            }
        if (cfg.has("files")) // served under /files/: the web menu item's help page, the menu's icons (.png in base64)
            for (Map.Entry<String, JsonElement> e : cfg.getAsJsonObject("files").entrySet())
                files.put(e.getKey(), e.getKey().endsWith(".png") ? Base64.getDecoder().decode(e.getValue().getAsString())
                        : e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        long now = now();
        for (List<JsonObject> l : tables.values())
            for (JsonObject x : l) if (!x.has("createTime")) x.addProperty("createTime", fmt(now - 30 * DAY));
        for (JsonObject r : t("readings")) r.addProperty("t", now - (long) (d(r, "ago") * 60000));
        t("readings").sort(Comparator.comparingLong(r -> r.get("t").getAsLong()));
        for (JsonObject l : t("labels")) if (!l.has("dateTime")) l.addProperty("dateTime", fmt(now - DAY));
        for (JsonObject d : t("devices")) if (!d.has("lastUpdateTime")) d.addProperty("lastUpdateTime", fmt(now - 3600000));
        for (JsonObject ch : t("chains")) {
            if (!ch.has("code")) ch.addProperty("code", "CL" + s(ch, "createTime").replaceAll("\\D", "").substring(0, 8) + s(ch, "id"));
            ch.addProperty("productName", s(byId("products", s(ch, "productId")), "name"));
            ch.addProperty("userName", s(byId("users", s(ch, "userId")), "nickName"));
            ch.addProperty("status", "00");
            evaluate(ch);
        }
    }

    // ------------------------------------------------------------------ routes

    private void routes() {
        // ---- login / user
        on("api/login/password", true, c -> {
            String n = req(c.b, "username", "账号不能为空"), p = s(c.b, "password");
            for (JsonObject u : t("users"))
                if ((n.equals(s(u, "mobile")) || n.equals(s(u, "email"))) && !p.isEmpty() && p.equals(s(u, "password")))
                    return o("code", 200, "msg", "登录成功", "token", token(u));
            throw fail("账号或密码错误");
        });
        on("api/login/mobile", true, c -> {
            String m = req(c.b, "mobile", "手机号不能为空");
            check(m, s(c.b, "code"));
            JsonObject u = find("users", "mobile", m);
            if (u == null) u = add("users", o("mobile", m, "password", "", "nickName", "用户" + m.substring(Math.max(0, m.length() - 4)),
                    "email", "", "avatar", "", "loginRole", "register", "roles", new JsonObject()));
            return o("code", 200, "msg", "登录成功", "token", token(u));
        });
        on("api/code/sms", true, c -> {
            String m = req(c.b, "mobile", "手机号不能为空");
            if (!m.matches("1\\d{10}")) throw fail("手机号格式不正确");
            return issue(m, "短信");
        });
        on("api/code/email", true, c -> {
            String e = req(c.b, "email", "邮箱不能为空");
            if (!e.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("邮箱格式不正确");
            return issue(e, "邮件");
        });
        on("api/user/info", false, c -> {
            JsonObject u = c.u, r = role(u);
            String org = s(r, "org");
            JsonObject d = pick(u, "id", "nickName", "email", "avatar", "mobile", "loginRole");
            d.addProperty("userId", s(u, "id"));
            d.addProperty("companyName", s(byId(s(u, "loginRole").equals("doctor") ? "hospitals" : "companies", org), "name"));
            d.addProperty("ifOverFlow", r == null ? "N" : "Y");
            d.addProperty("status", s(r, "status"));
            return ok(d);
        });
        on("api/user/profile", false, c -> {
            if (c.b.has("nickName")) c.u.addProperty("nickName", req(c.b, "nickName", "用户名称不能为空"));
            if (c.b.has("image")) c.u.addProperty("avatar", req(c.b, "image", "头像不能为空"));
            return done("修改成功");
        });
        on("api/user/password", true, c -> {
            String m = req(c.b, "phonenumber", "手机号不能为空"), p = s(c.b, "password"), uid = s(c.b, "userId");
            JsonObject u = find("users", "mobile", m);
            if (u == null) throw fail("该手机号未注册");
            if (!uid.isEmpty() && !uid.equals(s(u, "id"))) throw fail("手机号与当前账号不符");
            if (p.length() < 6) throw fail("密码长度不得少于6位");
            if (!p.equals(s(c.b, "repassword"))) throw fail("两次输入的密码不一致");
            check(m, s(c.b, "smsCode"));
            u.addProperty("password", p);
            return done("密码修改成功");
        });
        on("api/user/phone", false, c -> {
            String m = req(c.b, "phonenumber", "手机号不能为空");
            JsonObject other = find("users", "mobile", m);
            if (other != null && other != c.u) throw fail("该手机号已被其他账号使用");
            check(m, s(c.b, "smsCode"));
            c.u.addProperty("mobile", m);
            return done("手机号修改成功");
        });
        on("api/user/email", false, c -> {
            String e = req(c.b, "email", "邮箱不能为空");
            JsonObject other = find("users", "email", e);
            if (other != null && other != c.u) throw fail("该邮箱已被其他账号绑定");
            check(e, s(c.b, "smsCode"));
            c.u.addProperty("email", e);
            return done("邮箱修改成功");
        });
        on("api/user/role", false, c -> {
            String r = s(c.b, "roleCode");
            if (!Arrays.asList("admin", "personnel", "doctor").contains(r)) throw fail("角色不存在");
            c.u.addProperty("loginRole", r);
            return done("身份切换成功");
        });
        on("api/file/upload", true, c -> {
            String all = new String(c.raw, StandardCharsets.ISO_8859_1);
            String bd = "--" + c.type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String p : all.split(Pattern.quote(bd))) {
                int h = p.indexOf("\r\n\r\n");
                if (h < 0 || !p.substring(0, h).contains("name=\"file\"")) continue;
                Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(p.substring(0, h));
                String name = nid() + (m.find() && m.group(1) != null ? m.group(1) : ".jpg");
                String body = p.substring(h + 4);
                byte[] data = (body.endsWith("\r\n") ? body.substring(0, body.length() - 2) : body).getBytes(StandardCharsets.ISO_8859_1);
                files.put(name, data);
                String dom = "http://127.0.0.1:" + port;
                return o("url", dom + "/files/" + name, "md5", md5(data), "path", "/files/" + name, "domain", dom);
            }
            throw fail("未找到上传的文件");
        });

        // ---- doctor / hospital
        on("api/hospital/list", false, c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject h : t("hospitals")) l.add(pick(h, "id", "name"));
            return ok(l);
        });
        on("api/hospital/certify", false, c -> {
            JsonObject h = need("hospitals", s(c.b, "hospitalId"), "请选择从业单位");
            String name = req(c.b, "name", "姓名不能为空"), idc = req(c.b, "idCard", "身份证号不能为空"), lic = req(c.b, "license", "请上传工作证件/执业证");
            if (!idc.matches("\\d{17}[\\dXx]")) throw fail("身份证号格式不正确");
            setRole(c.u, "doctor", "20", s(h, "id"));
            JsonObject r = role(c.u);
            r.addProperty("name", name);
            r.addProperty("idCard", idc);
            r.addProperty("license", lic);
            news("2", "您在" + s(h, "name") + "的医生认证已通过", s(c.u, "id"), "", "");
            return done("认证成功");
        });
        on("api/hospital/info", false, c -> {
            if (!s(c.u, "loginRole").equals("doctor") || !s(role(c.u), "status").equals("20")) throw fail("您还未完成医生认证");
            return ok(pick(byId("hospitals", s(role(c.u), "org")), "id", "name", "lat", "lng", "addr", "status", "createTime", "updateTime"));
        });

        // ---- enterprise / roles
        on("api/company/create", false, c -> {
            JsonObject b = c.b;
            String name = req(b, "name", "企业名称不能为空"), mn = req(b, "managerName", "联系人姓名不能为空"),
                    mp = req(b, "managerPhone", "联系人电话不能为空"), me = req(b, "managerEmail", "联系人邮箱不能为空"),
                    ad = req(b, "address", "企业详细地址不能为空");
            JsonElement r = roles(c.u).get("admin");
            if (r != null && s(r.getAsJsonObject(), "status").equals("20")) throw fail("您已创建过企业");
            if (find("companies", "name", name) != null) throw fail("企业名称已存在");
            check(mp, s(b, "phoneCode"), me, s(b, "emailCode"));
            JsonObject co = add("companies", o("name", name, "managerName", mn, "managerPhone", mp, "managerEmail", me,
                    "address", ad, "managerId", s(c.u, "id")));
            setRole(c.u, "admin", "20", s(co, "id"));
            return done("企业创建成功");
        });
        on("api/company/modify", false, c -> {
            JsonObject b = c.b, co = need("companies", s(b, "id"), "企业不存在");
            if (!s(co, "managerId").equals(s(c.u, "id"))) throw fail("只有企业管理员可以修改企业信息");
            String name = req(b, "name", "企业名称不能为空"), mn = req(b, "managerName", "联系人姓名不能为空"),
                    mp = req(b, "managerPhone", "联系人电话不能为空"), me = req(b, "managerEmail", "联系人邮箱不能为空"),
                    ad = req(b, "address", "企业详细地址不能为空");
            List<String> ck = new ArrayList<>();
            if (!mp.equals(s(co, "managerPhone"))) ck.addAll(Arrays.asList(mp, s(b, "phoneCode")));
            if (!me.equals(s(co, "managerEmail"))) ck.addAll(Arrays.asList(me, s(b, "emailCode")));
            check(ck.toArray(new String[0]));
            for (String[] kv : new String[][]{{"name", name}, {"managerName", mn}, {"managerPhone", mp}, {"managerEmail", me}, {"address", ad}})
                co.addProperty(kv[0], kv[1]);
            return done("企业信息修改成功");
        });
        on("api/company/info", false, c -> {
            JsonObject co = byId("companies", company(c.u));
            if (co == null) throw fail("您还未加入企业");
            return ok(coRow(co));
        });
        on("api/company/list", false, c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : t("companies")) if (like(x, s(c.b, "keyword"), "name", "managerName")) l.add(coRow(x));
            return ok(page(l, c.b));
        });
        on("api/company/apply", false, c -> {
            JsonObject co = need("companies", s(c.b, "companyId"), "企业不存在");
            String uid = s(c.u, "id");
            for (JsonObject a : t("applications"))
                if (s(a, "userId").equals(uid) && s(a, "companyId").equals(s(co, "id")) && !s(a, "status").equals("40"))
                    throw fail(s(a, "status").equals("20") ? "您已是该企业成员" : "您已提交过申请，请等待审核");
            add("applications", o("userId", uid, "companyId", s(co, "id"), "status", "10", "createBy", uid, "updateBy", "", "updateTime", ""));
            setRole(c.u, "personnel", "10", s(co, "id"));
            news("2", s(c.u, "nickName") + "申请加入企业" + s(co, "name"), s(co, "managerId"), "", "");
            JsonObject r = done("申请已提交，请等待审核");
            r.addProperty("data", token(c.u));
            return r;
        });
        on("api/company/applications", false, c -> {
            String co = adminCompany(c.u), st = s(c.b, "status");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : t("applications"))
                if (s(a, "companyId").equals(co) && (st.isEmpty() || st.equals(s(a, "status")))) {
                    JsonObject u = byId("users", s(a, "userId")), r = pick(a, "id", "userId", "companyId", "status", "createTime", "createBy", "updateTime", "updateBy");
                    r.addProperty("phoneNumber", s(u, "mobile"));
                    r.addProperty("nickName", s(u, "nickName"));
                    l.add(r);
                }
            return ok(page(l, c.b));
        });
        on("api/company/authorize", false, c -> {
            String co = adminCompany(c.u), st = s(c.b, "status");
            JsonObject a = need("applications", s(c.b, "id"), "申请不存在"), u = byId("users", s(a, "userId"));
            if (!s(a, "companyId").equals(co) || u == null) throw fail("无权操作该申请");
            if (!st.equals("20") && !st.equals("40")) throw fail("审核状态不正确");
            a.addProperty("status", st);
            a.addProperty("updateTime", fmt(now()));
            a.addProperty("updateBy", s(c.u, "id"));
            JsonElement r = roles(u).get("personnel");
            if (st.equals("20")) roles(u).add("personnel", o("status", "20", "org", co));
            else if (r != null && s(r.getAsJsonObject(), "org").equals(co)) roles(u).remove("personnel");
            news("2", "您加入企业" + s(byId("companies", co), "name") + "的申请" + (st.equals("20") ? "已通过" : "未通过"), s(u, "id"), "", "");
            return done(st.equals("20") ? "已授权" : "已拒绝");
        });

        // ---- product categories / products
        on("api/category/list", false, c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : t("categories"))
                if (mine(x, c.u) && like(x, s(c.b, "keyword"), "name")) {
                    int n = 0;
                    for (JsonObject p : t("products")) if (s(p, "typeId").equals(s(x, "id"))) n++;
                    l.add(o("id", s(x, "id"), "name", s(x, "name"), "userIdval", s(x, "userId"), "companyId", s(x, "companyId"),
                            "ifRetain", s(x, "ifRetain"), "createTime", s(x, "createTime"), "productNum", String.valueOf(n)));
                }
            return ok(l);
        });
        on("api/category/delete", false, c -> {
            JsonObject x = need("categories", s(c.b, "productTypeId"), "产品类别不存在");
            own(x, c.u);
            if (s(x, "ifRetain").equals("1")) throw fail("系统保留类别不能删除");
            t("categories").remove(x);
            t("products").removeIf(p -> s(p, "typeId").equals(s(x, "id")));
            return done("删除成功");
        });
        H saveCategory = c -> {
            boolean create = !c.b.has("id");
            JsonObject x = create ? null : need("categories", s(c.b, "id"), "产品类别不存在");
            if (x != null) own(x, c.u);
            String name = req(c.b, "name", "产品类别名称不能为空");
            for (JsonObject y : t("categories"))
                if (y != x && mine(y, c.u) && s(y, "name").equals(name)) throw fail("产品类别已存在");
            JsonElement f = c.b.get("fields");
            JsonArray fields = f != null && f.isJsonArray() ? f.getAsJsonArray() : new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonElement e : fields)
                if (e.getAsString().trim().isEmpty() || !seen.add(e.getAsString())) throw fail("产品信息不能为空或重复");
            if (create) x = add("categories", o("companyId", company(c.u), "userId", s(c.u, "id"), "ifRetain", "0"));
            x.addProperty("name", name);
            x.add("fields", fields);
            return done(create ? "产品类别创建成功" : "产品类别修改成功");
        };
        on("api/category/create", false, saveCategory);
        on("api/category/modify", false, saveCategory);
        on("api/category/fields", false, c -> {
            JsonObject x = need("categories", s(c.b, "type"), "产品类别不存在");
            List<JsonObject> l = new ArrayList<>();
            JsonArray f = x.has("fields") ? x.getAsJsonArray("fields") : new JsonArray();
            for (int i = 0; i < f.size(); i++)
                l.add(o("id", s(x, "id") + "_" + (i + 1), "type", s(x, "id"), "name", f.get(i).getAsString(), "orderNum", String.valueOf(i + 1), "componentType", "input"));
            return ok(l);
        });
        on("api/product/list", false, c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : t("products"))
                if (s(p, "typeId").equals(s(c.b, "productTypeId")) && like(p, s(c.b, "keyword"), "name", "companyName", "code"))
                    l.add(pick(p, "id", "code", "name", "typeId", "companyName", "createBy", "createTime", "updateBy", "updateTime", "enterpriseId", "images", "content"));
            return ok(page(l, c.b).get("rows"));
        });
        on("api/product/create", false, c -> {
            JsonObject cat = need("categories", s(c.b, "typeId"), "产品类别不存在");
            String name = req(c.b, "name", "产品名称不能为空"), cn = req(c.b, "companyName", "生产企业不能为空"), content = s(c.b, "content");
            try { // keep the last value typed for each field
                Map<String, String> kv = new LinkedHashMap<>();
                for (JsonElement e : JsonParser.parseString(content).getAsJsonArray()) kv.put(s(e.getAsJsonObject(), "keyStr"), s(e.getAsJsonObject(), "valueStr"));
                JsonArray a = new JsonArray();
                for (Map.Entry<String, String> e : kv.entrySet()) a.add(o("keyStr", e.getKey(), "valueStr", e.getValue()));
                content = a.toString();
            } catch (RuntimeException e) {
                content = "[]";
            }
            add("products", o("typeId", s(cat, "id"), "name", name, "companyName", cn, "code", s(c.b, "code"), "content", content,
                    "enterpriseId", company(c.u), "createBy", s(c.u, "id"), "updateBy", "", "updateTime", "", "images", ""));
            return done("产品添加成功");
        });
        on("api/product/delete", false, c -> {
            JsonObject p = need("products", s(c.b, "id"), "产品不存在");
            t("products").remove(p);
            return done("删除成功");
        });

        // ---- cold chains
        on("api/chain/list", false, c -> {
            String pid = s(c.b, "parentId"), ts = s(c.b, "transportStatus");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ch : chains(c.u))
                if ((pid.isEmpty() || pid.equals(s(ch, "pid"))) && (ts.isEmpty() || ts.equals(s(ch, "transportStatus")))
                        && like(ch, s(c.b, "keyword"), "name", "code", "productName", "remark", "userName"))
                    l.add(pick(ch, "id", "code", "pid", "createTime", "num", "productName", "packageType", "transportStatus", "status"));
            Collections.reverse(l);
            return ok(page(l, c.b));
        });
        on("api/chain/create", false, c -> {
            JsonObject b = c.b;
            String name = req(b, "name", "冷链名称不能为空"), pk = req(b, "packageType", "包装类型不能为空"),
                    tt = req(b, "transportType", "运输方式不能为空"), num = req(b, "num", "数量不能为空"), pid = s(b, "pid");
            if (nm(PACK, pk).isEmpty() || nm(TRANS, tt).isEmpty()) throw fail("包装类型或运输方式不正确");
            JsonObject rg = need("ruleGroups", s(b, "ruleGroupId"), "冷链规则不存在"), p = need("products", s(b, "productId"), "产品不存在");
            if (toInt(num, -1) <= 0) throw fail("数量不正确");
            if (pid.isEmpty()) pid = "0";
            if (!pid.equals("0")) need("chains", pid, "上级冷链不存在");
            JsonObject ch = add("chains", o("pid", pid, "name", name, "packageType", pk, "transportType", tt, "ruleGroupId", s(rg, "id"),
                    "productId", s(p, "id"), "productName", s(p, "name"), "num", num, "remark", s(b, "remark"),
                    "companyId", company(c.u), "userId", s(c.u, "id"), "userName", s(c.u, "nickName"), "transportStatus", "00", "status", "00"));
            ch.addProperty("code", "CL" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + s(ch, "id"));
            JsonObject r = done("冷链创建成功");
            r.addProperty("chiainId", s(ch, "id"));
            return r;
        });
        on("api/chain/info", false, c -> {
            JsonObject ch = need("chains", s(c.b, "chainId"), "冷链不存在"), u = byId("users", s(ch, "userId"));
            JsonObject d = pick(ch, "packageType", "transportType", "productName", "status", "ruleGroupId", "num", "remark", "productId", "transportStatus");
            for (String[] kv : new String[][]{{"chainId", s(ch, "id")}, {"chainName", s(ch, "name")}, {"chainCode", s(ch, "code")},
                    {"packageTypeName", nm(PACK, s(ch, "packageType"))}, {"transportTypeName", nm(TRANS, s(ch, "transportType"))},
                    {"startTime", s(ch, "createTime")}, {"statusName", nm(STATE, s(ch, "status"))}, {"userName", s(u, "nickName")},
                    {"telephone", s(u, "mobile")}, {"ruleGroupName", s(byId("ruleGroups", s(ch, "ruleGroupId")), "name")},
                    {"transportStatusName", nm(TSTATE, s(ch, "transportStatus"))}})
                d.addProperty(kv[0], kv[1]);
            return ok(d);
        });
        on("api/chain/labels", false, c -> {
            String id = s(need("chains", s(c.b, "chainId"), "冷链不存在"), "id");
            JsonObject d = new JsonObject();
            for (String ty : new String[]{"10", "11", "20"}) {
                JsonArray a = new JsonArray();
                for (JsonObject l : t("labels")) if (s(l, "chainId").equals(id) && s(l, "type").equals(ty)) a.add(pick(l, "deviceCode", "dateTime"));
                d.add(ty, a);
            }
            int n = 0;
            for (JsonObject ch : t("chains")) if (s(ch, "pid").equals(id)) n++;
            d.addProperty("childNum", String.valueOf(n));
            return ok(d);
        });
        on("api/chain/temperature", false, c -> {
            JsonArray a = new JsonArray();
            for (JsonObject r : readings(c.b, "temp")) a.add(o("temp", d(r, "temp"), "createTime", fmt(r.get("t").getAsLong())));
            return ok(o("temps", a));
        });
        on("api/chain/map", false, c -> {
            List<JsonObject> rs = readings(c.b, "lat");
            String id = s(c.b, "chainId"), code = id;
            JsonObject ch = byId("chains", id);
            if (ch != null) code = s(find("labels", "chainId", id), "deviceCode");
            else ch = byId("chains", s(find("labels", "deviceCode", id), "chainId"));
            JsonArray pts = new JsonArray();
            for (JsonObject r : rs) pts.add(pick(r, "lng", "lat"));
            return ok(o("deviceCode", code, "status", s(ch, "status"), "transportType", s(ch, "transportType"), "points", pts));
        });
        on("api/chain/transport", false, c -> {
            JsonObject ch = need("chains", s(c.b, "chainId"), "冷链不存在");
            String ts = s(c.b, "transportStatus");
            if (nm(TSTATE, ts).isEmpty()) throw fail("运输状态不正确");
            ch.addProperty("transportStatus", ts);
            return done("运输状态已修改为" + nm(TSTATE, ts));
        });
        on("api/chain/warningSolve", false, c -> {
            JsonObject ch = need("chains", s(c.b, "chainId"), "冷链不存在");
            String cause = req(c.b, "cause", "处理信息不能为空"), id = s(ch, "id");
            if (s(ch, "status").equals("00")) throw fail("该冷链当前没有需要处理的预警");
            ch.addProperty("solvedAt", now());
            ch.addProperty("status", "00");
            for (JsonObject w : t("warnings"))
                if (s(w, "chainId").equals(id) && s(w, "solved").equals("0")) { w.addProperty("solved", "1"); w.addProperty("cause", cause); }
            JsonObject m = news("1", "冷链“" + s(ch, "name") + "”的预警已处理：" + cause, "", s(ch, "companyId"), id);
            m.addProperty("cause", cause);
            m.addProperty("causeUserId", s(c.u, "id"));
            m.addProperty("causeTime", fmt(now()));
            return done("预警已处理");
        });

        // ---- labels / devices / testing
        on("api/label/ifBinding", false, c -> {
            boolean bound = find("labels", "deviceCode", req(c.b, "deviceCode", "标签编号不能为空")) != null;
            JsonObject r = done(bound ? "标签已绑定" : "标签未绑定");
            r.addProperty("data", bound ? "1" : "0");
            return r;
        });
        on("api/label/bind", false, c -> {
            JsonObject ch = need("chains", s(c.b, "chainId"), "冷链不存在");
            String dc = req(c.b, "deviceCode", "标签编号不能为空"), ty = s(c.b, "type"), lat = s(c.b, "lat"), lng = s(c.b, "lng");
            if (!Arrays.asList("10", "11", "20").contains(ty)) throw fail("标签类型不正确");
            if (find("labels", "deviceCode", dc) != null) throw fail("标签已绑定");
            t("labels").add(o("chainId", s(ch, "id"), "deviceCode", dc, "type", ty, "dateTime", fmt(now())));
            if (!lat.isEmpty() && !lng.isEmpty()) t("readings").add(o("chainId", s(ch, "id"), "deviceCode", dc, "lat", lat, "lng", lng, "t", now()));
            return done("标签绑定成功");
        });
        on("api/label/info", false, c -> {
            String p = req(c.b, "payload", "标签内容为空"), inoc = s(c.b, "inoculatorId");
            for (JsonObject l : t("labels"))
                if (p.equals(s(l, "deviceCode")) || (s(c.b, "type").equals("11") && p.contains(s(l, "deviceCode")))) {
                    if (!inoc.isEmpty() && !inoc.equals("null"))
                        add("inoculations", o("inoculatorId", inoc, "deviceCode", s(l, "deviceCode"), "chainId", s(l, "chainId"), "userId", s(c.u, "id")));
                    return done(s(l, "chainId"));
                }
            throw fail("该标签未绑定冷链");
        });
        on("api/testing/type1", true, c -> {
            String p = req(c.b, "payload", "标签内容为空");
            if (!p.matches("[0-9A-Fa-f]{24,}")) throw fail("标签数据格式不正确");
            JsonArray adcs = new JsonArray();
            for (int i = 24; i + 4 <= p.length(); i += 4) adcs.add(String.valueOf(Integer.parseInt(p.substring(i, i + 4), 16)));
            return ok(o("chipNumber", p.substring(0, 16).toUpperCase(), "bvalue", String.valueOf(Integer.parseInt(p.substring(16, 20), 16)),
                    "kvalue", String.valueOf(Integer.parseInt(p.substring(20, 24), 16)), "adcs", adcs));
        });
        on("api/testing/type2", true, c -> {
            String p = req(c.b, "payload", "二维码内容为空");
            for (JsonObject dv : t("devices"))
                if (p.contains(s(dv, "deviceCode")) || (!s(dv, "iccid").isEmpty() && p.contains(s(dv, "iccid")))) {
                    JsonArray temps = new JsonArray();
                    String warning = "0";
                    for (JsonObject r : t("readings"))
                        if (s(r, "deviceCode").equals(s(dv, "deviceCode")) && r.has("temp")) {
                            warning = bad(r) ? "1" : "0";
                            temps.add(o("status", warning, "temp", s(r, "temp"), "recordTime", fmt(r.get("t").getAsLong())));
                        }
                    return ok(o("iccid", s(dv, "iccid"), "cycle", s(dv, "cycle"), "power", s(dv, "power"), "imei", s(dv, "deviceCode"),
                            "signal", s(dv, "sig"), "pickDateTime", s(dv, "lastUpdateTime"), "version", s(dv, "version"),
                            "warning", warning, "temperatureList", temps));
                }
            throw fail("未识别的设备：" + p);
        });
        on("api/device/list", false, c -> {
            JsonArray a = new JsonArray();
            for (JsonObject dv : t("devices")) if (like(dv, s(c.b, "deviceCode").trim(), "deviceCode")) a.add(s(dv, "deviceCode"));
            return ok(a);
        });
        on("api/device/info", false, c -> ok(pick(dev(s(c.b, "deviceCode")), "id", "deviceCode", "sig", "lat", "lng", "ifHasGps", "power",
                "cycle", "lastUpdateTime", "createTime", "version", "regStatus")));
        on("api/device/cycle", false, c -> {
            int sec = toInt(s(c.b, "second"), -1);
            if (sec < 30 || sec > 4300) throw fail("上报周期须在30到4300秒之间");
            boolean all = s(c.b, "type").equals("1");
            for (JsonObject dv : all ? t("devices") : Collections.singletonList(dev(s(c.b, "deviceCode"))))
                dv.addProperty("cycle", String.valueOf(sec));
            return done(all ? "已向全部设备下发指令" : "指令下发成功");
        });
        on("api/device/commandPassword", false, c -> {
            if (!s(c.b, "password").equals(s(cfg, "commandPassword"))) throw fail("指令密码错误");
            return done("密码正确");
        });
        // Not in ApiService: the report a device sends (temperature and/or position); it drives the warnings.
        on("api/device/report", true, c -> {
            String dc = req(c.b, "deviceCode", "设备编号不能为空");
            JsonObject l = find("labels", "deviceCode", dc), dv = find("devices", "deviceCode", dc);
            if (l == null && dv == null) throw fail("设备不存在");
            JsonObject r = o("chainId", s(l, "chainId"), "deviceCode", dc, "t", now());
            for (String k : new String[]{"temp", "lat", "lng"}) if (!s(c.b, k).isEmpty()) r.add(k, c.b.get(k));
            t("readings").add(r);
            if (dv != null) {
                for (String k : new String[]{"lat", "lng", "power"}) if (!s(c.b, k).isEmpty()) dv.addProperty(k, s(c.b, k));
                dv.addProperty("lastUpdateTime", fmt(now()));
            }
            JsonObject ch = byId("chains", s(l, "chainId"));
            if (ch != null) evaluate(ch);
            return done("上报成功");
        });

        // ---- warning rules
        on("api/rule/list", false, c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject g : t("ruleGroups")) if (mine(g, c.u)) l.add(pick(g, "id", "name", "userId", "companyId", "createTime"));
            return ok(l);
        });
        on("api/rule/info", false, c -> {
            JsonObject g = need("ruleGroups", s(c.b, "groupId"), "预警规则不存在");
            JsonArray a = new JsonArray();
            for (JsonElement e : g.getAsJsonArray("childList")) {
                JsonObject r = e.getAsJsonObject();
                a.add(o("maxTemp", Math.round(d(r, "maxTemp")), "minTemp", Math.round(d(r, "minTemp")), "maxCount", Math.round(d(r, "maxCount")), "type", Math.round(d(r, "type"))));
            }
            return ok(o("groupId", s(g, "id"), "name", s(g, "name"), "editTag", !s(g, "companyId").isEmpty() && s(g, "companyId").equals(company(c.u)), "childList", a));
        });
        on("api/rule/create", false, c -> {
            String name = req(c.b, "name", "预警名称不能为空");
            add("ruleGroups", o("name", name, "companyId", company(c.u), "userId", s(c.u, "id"), "childList", rules(c.b)));
            return done("预警规则创建成功");
        });
        on("api/rule/modify", false, c -> {
            JsonObject g = need("ruleGroups", s(c.b, "groupId"), "预警规则不存在");
            if (s(g, "companyId").isEmpty()) throw fail("该规则不可修改");
            own(g, c.u);
            g.addProperty("name", req(c.b, "name", "预警名称不能为空"));
            g.add("childList", rules(c.b));
            for (JsonObject ch : t("chains")) if (s(ch, "ruleGroupId").equals(s(g, "id"))) evaluate(ch);
            return done("预警规则修改成功");
        });

        // ---- menu / home / news
        on("api/menu/list", true, c -> { // without a token the whole menu; the app gates every item by role itself
            String role = "\"" + s(c.u, "loginRole") + "\"";
            JsonArray out = new JsonArray();
            for (JsonObject g : t("menus")) {
                JsonArray ch = new JsonArray();
                for (JsonElement e : g.getAsJsonArray("children")) {
                    JsonObject m = e.getAsJsonObject(), x = pick(m, "id", "label", "icon", "component");
                    if (c.u != null && m.has("roles") && !m.get("roles").toString().contains(role)) continue;
                    x.addProperty("path", m.has("path") ? s(m, "path") : s(m, "component"));
                    x.addProperty("isFrame", m.has("isFrame") ? s(m, "isFrame") : "1");
                    x.addProperty("menuType", "C");
                    ch.add(x);
                }
                if (ch.size() == 0) continue;
                JsonObject x = pick(g, "id", "label", "path", "component", "icon");
                x.addProperty("isFrame", "1");
                x.addProperty("menuType", "M");
                x.add("children", ch);
                out.add(x);
            }
            return ok(out);
        });
        on("api/home/map", false, c -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject ch : chains(c.u)) {
                JsonObject last = null;
                for (JsonObject r : t("readings")) if (s(r, "chainId").equals(s(ch, "id")) && !s(r, "lat").isEmpty()) last = r;
                l.add(o("id", s(ch, "id"), "lat", last == null ? "0" : s(last, "lat"), "lng", last == null ? "0" : s(last, "lng"),
                        "packageType", s(ch, "packageType"), "transportType", s(ch, "transportType"), "status", s(ch, "status")));
            }
            return ok(l);
        });
        on("api/home/chainInfo", false, c -> {
            JsonObject ch = need("chains", s(c.b, "id"), "冷链不存在"), d = o("name", s(ch, "name"), "status", s(ch, "status"));
            Double min = null, max = null;
            for (JsonObject r : t("readings"))
                if (s(r, "chainId").equals(s(ch, "id")) && r.has("temp")) {
                    double v = d(r, "temp");
                    min = min == null ? v : Math.min(min, v);
                    max = max == null ? v : Math.max(max, v);
                    d.addProperty("lastTemperature", String.valueOf(v));
                    d.addProperty("updateTime", fmt(r.get("t").getAsLong()));
                }
            if (min != null) { d.addProperty("minTemperature", String.valueOf(min)); d.addProperty("maxTemperature", String.valueOf(max)); }
            return ok(d);
        });
        on("api/home/temperature", false, c -> {
            JsonObject ch = need("chains", s(c.b, "id"), "冷链不存在");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject r : t("readings"))
                if (s(r, "chainId").equals(s(ch, "id")) && r.has("temp")) l.add(o("temp", s(r, "temp"), "createTime", fmt(r.get("t").getAsLong())));
            return ok(l.subList(Math.max(0, l.size() - 50), l.size()));
        });
        on("api/home/module3", false, c -> {
            List<JsonObject> cs = chains(c.u);
            int[] ts = new int[3], st = new int[3];
            for (JsonObject ch : cs) {
                ts[Math.max(0, Arrays.asList("00", "10", "20").indexOf(s(ch, "transportStatus")))]++;
                st[Math.max(0, Arrays.asList("00", "10", "20").indexOf(s(ch, "status")))]++;
            }
            return ok(o("total", cs.size(), "inStore", ts[0], "inTrans", ts[1], "inEnd", ts[2],
                    "temperatureDTO", o("normal", st[0], "warning", st[1], "alarm", st[2]), "waringDTO", dto("10", cs), "alarmDTO", dto("20", cs)));
        });
        on("api/home/module4", false, c -> ok(perType(c.u, true)));
        on("api/home/module5", false, c -> ok(perType(c.u, false)));
        on("api/news/list", false, c -> {
            String ty = s(c.b, "type"), co = company(c.u);
            if (ty.equals("0")) ty = "2"; // "0": the system tab's reload after a message is read
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject m : t("messages"))
                if ((s(m, "userId").equals(s(c.u, "id")) || (!co.isEmpty() && s(m, "companyId").equals(co)))
                        && (ty.isEmpty() || ty.equals(s(m, "type"))))
                    l.add(0, pick(m, "id", "type", "content", "status", "params", "createTime", "userId", "chainId", "cause", "causeUserId", "causeTime"));
            JsonObject r = ok(l);
            if (l.isEmpty()) r.addProperty("msg", "暂无消息");
            return r;
        });
        on("api/news/read", false, c -> { // key "id": a message id, or (warning messages) the chain id the list shows
            String id = s(c.b, "id").isEmpty() ? s(c.b, "newsId") : s(c.b, "id"), co = company(c.u);
            int n = 0;
            for (JsonObject m : t("messages"))
                if ((s(m, "userId").equals(s(c.u, "id")) || (!co.isEmpty() && s(m, "companyId").equals(co)))
                        && (s(m, "id").equals(id) || (s(m, "type").equals("1") && s(m, "chainId").equals(id)))) {
                    m.addProperty("status", "0");
                    n++;
                }
            if (n == 0) throw fail("消息不存在");
            return done("已读");
        });
    }
}
