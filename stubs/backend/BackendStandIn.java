/*
 * Stands in for the app's REST backend, which cannot be had here: the calls of IWebService, the
 * avatar upload (v1/Users/{userCode}/Files) and the files it hands out (APK, icons, uploads).
 * State is kept in memory, seeded from seed.json beside this class. Run alone: main [port].
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class BackendStandIn {

    /** One request as the handlers see it. */
    private static final class Call {
        String[] path;
        Map<String, String> query = new HashMap<>();
        JsonObject body = new JsonObject();
        byte[] raw;
        String contentType;
        String user;
        String token;
    }

    /** One answer: a JSON envelope or raw bytes (an empty body when both are null). */
    private record Answer(int code, JsonObject json, byte[] bytes, String type) {}

    private record Token(String userCode, long expiresAt) {}

    private record Route(String method, Pattern pattern, boolean auth, Function<Call, Answer> handler) {}

    private static final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject seed;
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, JsonObject> apps = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Set<String> endedTokens = new HashSet<>();
    private final Map<String, String> firebaseKeys = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Map<String, String>> panelLogins = new HashMap<>();
    private final List<Map<String, String>> comments = new ArrayList<>();
    private final List<Map<String, String>> roleRequests = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private int nextUserCode = 1;
    private int nextId = 1;

    private BackendStandIn(int port) throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the classpath beside BackendStandIn");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement u : seed.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject().deepCopy();
            users.put(str(user, "user_code"), user);
            nextUserCode = Math.max(nextUserCode, Integer.parseInt(str(user, "user_code")) + 1);
        }
        for (JsonElement a : seed.getAsJsonArray("apps")) apps.put(str(a.getAsJsonObject(), "package_name"), a.getAsJsonObject());
        makeFiles(seed);

        route("POST", "driver/refreshtoken/?", false, this::refreshToken);
        route("GET", "v1/Apps/Support", false, this::contactSupport);
        route("GET", "v1/Apps/CheckUpdate", false, this::checkUpdate);
        route("GET", "v1/Apps/PishkhanAppList", true, this::appsList);
        route("GET", "v1/DataValues/ChannelList", true, this::channelList);
        route("POST", "v1/Users/([^/]+)/FirebaseClientKey", true, this::firebaseKey);
        route("GET", "v1/Apps/PanelList", true, this::panelList);
        route("POST", "v1/Apps/PanelSetUserPass", true, this::panelSetUserPass);
        route("POST", "v1/Users/Mobile/([^/]+)/RequestSystemRole", false, c -> roleRequest(c, "app"));
        route("POST", "v1/Users/([^/]+)/RequestSystemRole", true, c -> roleRequest(c, "system"));
        route("POST", "v1/Apps/RequestRegisterPps", true, this::sendComment);
        route("POST", "v1/Users/([^/]+)/RegisterUser", false, this::registerUser);
        route("POST", "v1/Users/([^/]+)/RequestRegisterUser", false, this::requestRegisterUser);
        route("POST", "v1/Apps/([^/]+)/CheckLogin", true, this::checkLogin);
        route("POST", "v1/Apps/([^/]+)/LogoutApp", true, this::logoutApp);
        route("POST", "v1/Users/([^/]+)/Files", true, this::upload);
        route("GET", "(files/.+)", false, c -> files.containsKey(c.path[0])
                ? new Answer(200, null, files.get(c.path[0]), c.path[0].endsWith(".apk") ? "application/vnd.android.package-archive"
                : c.path[0].endsWith(".png") ? "image/png" : "image/jpeg") : new Answer(404, null, null, null));

        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
        server.start();
    }

    public static BackendStandIn start(int port) {
        try {
            return new BackendStandIn(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() { return server.getAddress().getPort(); }

    public String baseUrl() { return "http://localhost:" + port() + "/"; }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) {
        BackendStandIn backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening at " + backend.baseUrl());
    }

    // --- what tests may look at ---

    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    /** The user code a token belongs to while it is in force, else null. */
    public synchronized String tokenUser(String token) {
        Token t = tokens.get(token);
        return t == null || endedTokens.contains(token) || t.expiresAt() < System.currentTimeMillis() ? null : t.userCode();
    }

    /** Issues a token for a seeded user, as RegisterUser does. */
    public synchronized String issueToken(String userCode) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, new Token(userCode, System.currentTimeMillis() + Long.parseLong(str(seed, "token_expire_in")) * 1000));
        return token;
    }

    /** Publishes a new version: [latest] is offered, versions below [min] are no longer valid. */
    public synchronized void setVersions(String latest, String min) {
        seed.addProperty("latest_version", latest);
        seed.addProperty("min_version", min);
    }

    public synchronized String firebaseKey(String userCode) { return firebaseKeys.get(userCode); }

    public synchronized String device(String userCode) { return devices.get(userCode); }

    public synchronized List<Map<String, String>> comments() { return new ArrayList<>(comments); }

    /** Kept role requests; "kind" is "system" (RequestSystemRole) or "app" (by mobile). */
    public synchronized List<Map<String, String>> roleRequests() { return new ArrayList<>(roleRequests); }

    public synchronized Map<String, String> panelLogin(String userCode, String packageName, String panelId) {
        return panelLogins.get(userCode + "|" + packageName + "|" + panelId);
    }

    /** A served file's bytes by its path below the base URL (uploads, APKs, icons). */
    public synchronized byte[] file(String path) { return files.get(path); }

    // --- the calls ---

    private Answer requestRegisterUser(Call c) {
        String mobile = c.path[0];
        String latest = str(seed, "latest_version");
        String current = str(c.body, "current_version");
        if (current == null || compareVersions(current, latest) < 0) {
            return envelope(426, "update_required", "نسخه برنامه قدیمی است؛ لطفا نسخه جدید را نصب کنید", versionData(latest, null));
        }
        if (!contains(seed.getAsJsonArray("allowed_mobiles"), mobile) && userByMobile(mobile) == null) {
            return envelope(403, "not_allowed", "این شماره مجاز به ثبت نام نیست", null);
        }
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(mobile, code);
        lastCodes.put(mobile, code);
        System.out.println("[backend] SMS from " + str(seed, "sms_sender") + " to " + mobile + ": "
                + str(seed, "sms_text").replace("{code}", code));
        return ok("کد تایید ارسال شد", versionData(latest, null));
    }

    private Answer registerUser(Call c) {
        String mobile = c.path[0];
        String code = codes.get(mobile);
        if (code == null || !code.equals(str(c.body, "confirm_code"))) {
            return envelope(400, "wrong_code", "کد تایید اشتباه است", null);
        }
        codes.remove(mobile);
        JsonObject user = userByMobile(mobile);
        boolean isNew = user == null;
        if (isNew) {
            user = seed.getAsJsonObject("new_user").deepCopy();
            user.addProperty("user_code", String.valueOf(nextUserCode++));
            user.addProperty("mobile", mobile);
            user.addProperty("show_name", mobile);
            users.put(str(user, "user_code"), user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("is_new", isNew ? "1" : "0");
        data.addProperty("login", "1");
        for (String key : new String[]{"name", "family", "show_name", "mobile", "user_code", "sex_id", "sex_name",
                "birth_year", "province_id", "province_name", "city_id", "city_name"}) {
            if (user.has(key)) data.add(key, user.get(key));
        }
        if (str(user, "avatar") != null) data.add("avatar", obj("url", url(str(user, "avatar")), "type", "image"));
        data.add("access", user.get("access"));
        data.addProperty("access_token", issueToken(str(user, "user_code")));
        data.addProperty("expire_in", str(seed, "token_expire_in"));
        return ok(isNew ? "ثبت نام انجام شد" : "خوش آمدید", data);
    }

    private Answer refreshToken(Call c) {
        String userCode = tokenUser(str(c.body, "refresh"));
        if (userCode == null) return envelope(401, "401", "نشست شما معتبر نیست؛ دوباره وارد شوید", null);
        endedTokens.add(str(c.body, "refresh"));
        JsonObject envelope = ok("توکن تازه شد", null).json();
        envelope.add("result", obj("access", issueToken(userCode)));
        return new Answer(200, envelope, null, null);
    }

    private Answer checkLogin(Call c) {
        devices.put(c.user, str(c.body, "imei"));
        return ok("ورود تایید شد", null);
    }

    private Answer logoutApp(Call c) {
        endedTokens.add(c.token);
        devices.remove(c.user);
        return ok("از حساب کاربری خارج شدید", null);
    }

    private Answer firebaseKey(Call c) {
        String key = str(c.body, "user_client_key");
        if (key == null || key.isBlank()) return refused("invalid_input", "کلید خالی است");
        firebaseKeys.put(c.user, key);
        return ok("کلید ثبت شد", null);
    }

    private Answer roleRequest(Call c, String kind) {
        String who = kind.equals("app") ? "mobile" : "user_code";
        String packageName = str(c.body, "package_name");
        if (kind.equals("system") && !apps.containsKey(packageName)) return refused("not_found", "سامانه پیدا نشد");
        for (Map<String, String> r : roleRequests) {
            if (c.path[0].equals(r.get(who)) && r.get("kind").equals(kind) && String.valueOf(packageName).equals(r.get("package_name"))) {
                return refused("duplicate", "درخواست شما قبلا ثبت شده است");
            }
        }
        roleRequests.add(Map.of("kind", kind, who, c.path[0], "package_name", packageName,
                "reason_description", str(c.body, "reason_description")));
        return ok("درخواست شما ثبت شد و پس از بررسی پاسخ داده می‌شود", null);
    }

    private Answer sendComment(Call c) {
        String message = str(c.body, "message");
        if (message == null || message.isBlank()) return refused("invalid_input", "متن پیام خالی است");
        Map<String, String> comment = new LinkedHashMap<>();
        comment.put("id", String.valueOf(nextId));
        comment.put("user_code", c.user);
        for (String key : new String[]{"types", "message", "package_name", "current_version"}) comment.put(key, str(c.body, key));
        comments.add(comment);
        return ok("پیام شما ثبت شد", obj("id", nextId++));
    }

    private Answer contactSupport(Call c) {
        JsonObject app = apps.get(c.query.get("package_name"));
        return ok("شماره‌های پشتیبانی", obj("support_tel", str(app != null && app.has("support_tel") ? app : seed, "support_tel")));
    }

    private Answer checkUpdate(Call c) {
        String current = c.query.get("current_version");
        if (current == null) return envelope(400, "invalid_input", "نسخه برنامه فرستاده نشده است", null);
        String latest = str(seed, "latest_version");
        boolean valid = compareVersions(current, str(seed, "min_version")) >= 0;
        return ok(compareVersions(current, latest) >= 0 ? "برنامه به‌روز است" : "نسخه جدید برنامه آماده است",
                versionData(latest, valid ? 1 : 0));
    }

    private Answer appsList(Call c) {
        JsonArray list = new JsonArray();
        JsonArray granted = users.get(c.user).getAsJsonArray("apps");
        for (JsonObject app : apps.values()) {
            JsonObject item = new JsonObject();
            for (String key : new String[]{"client_type", "open_in", "package_name", "client_title", "client_details", "intranet"}) {
                item.add(key, app.get(key));
            }
            item.addProperty("client_icon", url(str(app, "client_icon")));
            String access = contains(granted, str(app, "package_name")) ? "1" : "0";
            item.addProperty("user_access", access);
            JsonArray urls = new JsonArray();
            for (JsonElement u : app.getAsJsonArray("app_urls")) {
                urls.add(obj("icon", url(str(u.getAsJsonObject(), "icon")), "url", url(str(u.getAsJsonObject(), "url"))));
            }
            item.add("app_urls", urls);
            item.add("access_caption", obj("key", access, "value", access.equals("1") ? "دارای دسترسی" : "بدون دسترسی"));
            list.add(item);
        }
        return ok("فهرست سامانه‌ها", list);
    }

    private Answer channelList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonElement ch : seed.getAsJsonArray("channels")) {
            JsonObject item = ch.getAsJsonObject().deepCopy();
            item.addProperty("channel_icon", url(str(item, "channel_icon")));
            list.add(item);
        }
        return ok(list.size() > 0 ? "فهرست کانال‌ها" : "کانالی وجود ندارد", list);
    }

    private Answer panelList(Call c) {
        String packageName = c.query.get("package_name");
        JsonObject app = apps.get(packageName);
        if (app == null || !app.has("panels")) return envelope(404, "not_found", "سامانه پیدا نشد", null);
        if (!contains(users.get(c.user).getAsJsonArray("apps"), packageName)) {
            return envelope(403, "forbidden", "به این سامانه دسترسی ندارید", null);
        }
        JsonArray list = new JsonArray();
        for (JsonElement p : app.getAsJsonArray("panels")) {
            JsonObject panel = p.getAsJsonObject();
            boolean valid = "valid".equals(str(panel, "status")) || panelLogin(c.user, packageName, str(panel, "id")) != null;
            list.add(obj("id", str(panel, "id"), "title", str(panel, "title"), "status", valid ? "valid" : "invalid",
                    "url", valid ? str(panel, "url") : null));
        }
        return ok("فهرست پنل‌ها", list);
    }

    private Answer panelSetUserPass(Call c) {
        String packageName = str(c.body, "package_name");
        String panelId = str(c.body, "panel_id");
        JsonObject app = apps.get(packageName);
        JsonObject panel = null;
        if (app != null && app.has("panels")) {
            for (JsonElement p : app.getAsJsonArray("panels")) {
                if (str(p.getAsJsonObject(), "id").equals(panelId)) panel = p.getAsJsonObject();
            }
        }
        if (panel == null) return envelope(404, "not_found", "پنل پیدا نشد", null);
        String username = str(c.body, "panel_username");
        String password = str(c.body, "panel_password");
        if (username == null || username.isBlank() || password == null || password.isBlank()) {
            return envelope(400, "invalid_input", "نام کاربری و رمز عبور را وارد کنید", null);
        }
        panelLogins.put(c.user + "|" + packageName + "|" + panelId, Map.of("panel_username", username, "panel_password", password));
        return ok("اطلاعات ورود پنل ثبت شد", obj("url", str(panel, "url")));
    }

    private Answer upload(Call c) {
        Map<String, byte[]> parts = multipart(c.raw, c.contentType);
        byte[] image = parts.get("file[]");
        if (image == null || image.length == 0) return envelope(400, "invalid_input", "فایلی فرستاده نشده است", null);
        int id = nextId++;
        String path = "files/uploads/" + c.user + "-" + id + ".jpg";
        files.put(path, image);
        if ("1".equals(text(parts.get("is_avatar")))) users.get(c.user).addProperty("avatar", path);
        return ok("تصویر با موفقیت بارگذاری شد", obj("file_id", String.valueOf(id), "file_url", url(path), "file_type", text(parts.get("type"))));
    }

    // --- plumbing ---

    private void route(String method, String regex, boolean auth, Function<Call, Answer> handler) {
        routes.add(new Route(method, Pattern.compile(regex), auth, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Answer answer;
        try {
            answer = dispatch(exchange);
        } catch (RuntimeException e) {
            answer = envelope(400, "invalid_input", "درخواست نامعتبر است", null);
        }
        System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + answer.code());
        byte[] out = answer.json() != null ? gson.toJson(answer.json()).getBytes(StandardCharsets.UTF_8) : answer.bytes();
        if (out != null) {
            exchange.getResponseHeaders().set("Content-Type", answer.json() != null ? "application/json; charset=utf-8" : answer.type());
        }
        exchange.sendResponseHeaders(answer.code(), out == null ? -1 : out.length);
        if (out != null) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        }
        exchange.close();
    }

    private synchronized Answer dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Route found = null;
        Matcher matcher = null;
        for (Route r : routes) {
            Matcher m = r.pattern().matcher(path);
            if (m.matches()) {
                if (r.method().equals(exchange.getRequestMethod())) {
                    found = r;
                    matcher = m;
                    break;
                }
                if (found == null) matcher = m;
            }
        }
        if (found == null) return new Answer(matcher == null ? 404 : 405, null, null, null);
        Call c = new Call();
        c.path = new String[matcher.groupCount()];
        for (int i = 0; i < c.path.length; i++) c.path[i] = matcher.group(i + 1);
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] kv = pair.split("=", 2);
                c.query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        try (InputStream in = exchange.getRequestBody()) {
            c.raw = in.readAllBytes();
        }
        c.contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(c.raw, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) c.body = JsonParser.parseString(text).getAsJsonObject();
        if (found.auth()) {
            String header = exchange.getRequestHeaders().getFirst("Authorization");
            String token = header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
            if (token == null || !tokens.containsKey(token)) {
                return envelope(401, "401", "نشست شما معتبر نیست؛ دوباره وارد شوید", null);
            }
            c.token = token;
            c.user = tokenUser(token);
            // An issued token that was ended or has run out answers "401" inside a 200 body.
            if (c.user == null) return refused("401", "نشست شما به پایان رسیده است؛ دوباره وارد شوید");
            if (path.matches("v1/(Users|Apps)/[^/]+/.*") && !c.path[0].equals(c.user)) {
                return envelope(403, "forbidden", "این کاربر با نشست شما یکی نیست", null);
            }
        }
        return found.handler().apply(c);
    }

    private Answer ok(String message, JsonElement data) {
        return envelope(200, "ok", message, data);
    }

    /** HTTP 200 whose state is not "ok": the call was understood but refused. */
    private Answer refused(String state, String message) {
        return envelope(200, state, message, null);
    }

    private Answer envelope(int code, String state, String message, JsonElement data) {
        return new Answer(code, obj("state", state, "description", message, "data", data), null, null);
    }

    private JsonObject versionData(String latest, Integer valid) {
        return obj("new_version", latest, "download_url", url(str(seed, "apk_path")), "current_version_is_valid", valid);
    }

    /** A JSON object from key, value pairs; null values are left out of the answer. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        return o;
    }

    private JsonObject userByMobile(String mobile) {
        for (JsonObject u : users.values()) if (mobile.equals(str(u, "mobile"))) return u;
        return null;
    }

    /** Seed paths are relative to the base URL; full URLs stay as they are. */
    private String url(String path) {
        return path == null || path.contains("://") ? path : baseUrl() + path;
    }

    /** Compares dotted versions part by part as numbers ("0.0.10" > "0.0.9"); missing parts are 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int cmp = Long.compare(part(x, i), part(y, i));
            if (cmp != 0) return cmp;
        }
        return 0;
    }

    private static long part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /** Splits a multipart/form-data body into its parts by field name. */
    private static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(contentType));
        if (!boundary.find()) return parts;
        // ISO-8859-1 maps each byte to one char, so the file bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary.group(1)))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            if (!name.find()) continue;
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            parts.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return parts;
    }

    /** Makes the files the seed names (relative "files/..." paths): APKs as small zips, images as PNGs. */
    private void makeFiles(JsonElement e) throws IOException {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) makeFiles(entry.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) makeFiles(item);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("files/")) {
            String path = e.getAsString();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (path.endsWith(".apk")) {
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("version.txt"));
                    zip.write(path.getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            } else {
                BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, path.hashCode());
                ImageIO.write(image, "png", out);
            }
            files.put(path, out.toByteArray());
        }
    }
}
