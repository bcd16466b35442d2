// Stand-in for the app's backend and its ad, IP and tracking servers: one small HTTP server answering from its own state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Serves the HTTP API of the shared contract from state seeded by {@code <dir>/data.json}; pictures and files come
 * from {@code <dir>/files} or from uploads. Start alone with {@code java stubserver.StubServer [port]} in the project root.
 */
public class StubServer {
    static class User { int id; String phone, userName, headImage; }
    static class Album { int id, userId; String albumName, firstPic, video, createdAt; }
    static class Template { int id; String typeName, thumb, video; }
    static class Group { String typeName; List<Template> dtoList; }
    static class Seed {
        boolean adControl;
        String defaultHead;
        List<User> users;
        List<Album> albums;
        int[][] follows, likes, collects;
        List<Group> templates;
        JsonObject ad;
    }

    /** Tracking hits: the raw query string of every track call, in order. */
    public final List<String> hits = Collections.synchronizedList(new ArrayList<String>());
    /** Feedback texts kept by opinion/commit. */
    public final List<String> opinions = Collections.synchronizedList(new ArrayList<String>());
    /** What ad/status answers; seeded from data.json. */
    public volatile boolean adControl;
    /** The splash ad's interactionType: 1 browser, 2 web page in the app, 4 download with click-id JSON, other download. */
    public volatile int interactionType;

    private final int port;
    private final File filesDir;
    private final Seed seed;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Album> albums = new ArrayList<>();
    /** Pairs "a:b": follows (user a follows user b), likes and collects (user a, album b). */
    private final Set<String> follows = new HashSet<>(), likes = new HashSet<>(), collects = new HashSet<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private int nextAlbumId;
    private HttpServer server;
    private ExecutorService executor;

    public StubServer(int port, File dir) {
        this.port = port;
        this.filesDir = new File(dir, "files");
        try (Reader r = new InputStreamReader(new FileInputStream(new File(dir, "data.json")), StandardCharsets.UTF_8)) {
            seed = gson.fromJson(r, Seed.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        adControl = seed.adControl;
        interactionType = seed.ad.get("interactionType").getAsInt();
        for (User u : seed.users) users.put(u.id, u);
        for (Album a : seed.albums) {
            albums.add(a);
            nextAlbumId = Math.max(nextAlbumId, a.id + 1);
        }
        for (int[] p : seed.follows) follows.add(key(p[0], p[1]));
        for (int[] p : seed.likes) likes.add(key(p[0], p[1]));
        for (int[] p : seed.collects) collects.add(key(p[0], p[1]));
    }

    public void start() {
        try {
            server = HttpServer.create(new InetSocketAddress(port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
    }

    /** The last code issued to this phone by user/sendCode, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File dir = new File("stubs/server");
        new StubServer(port, dir).start();
        System.out.println("StubServer listening on http://localhost:" + port + "/ (data: " + dir.getAbsolutePath() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "localhost:" + port : host) + "/";
            if (path.startsWith("files/")) {
                serveFile(ex, path.substring(6));
            } else if (path.equals("track")) {
                String query = ex.getRequestURI().getRawQuery();
                hits.add(query == null ? "" : query);
                send(ex, 200, "text/plain; charset=utf-8", "ok");
            } else if (path.equals("ad/landing")) {
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                        + "<title>示例广告</title></head><body><h1>示例应用</h1><p>这是广告的落地页。</p></body></html>");
            } else {
                JsonElement answer;
                try {
                    JsonObject q = params(ex);
                    synchronized (this) {
                        answer = route(path, q, ex.getRemoteAddress().getAddress().getHostAddress());
                    }
                } catch (JsonParseException | IllegalArgumentException | IllegalStateException e) {
                    answer = err("400", "参数错误");
                }
                if (answer == null) send(ex, 404, "text/plain; charset=utf-8", "no such path: " + path);
                else send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).replace("{base}", base));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Answers one API call; URLs in the answer start with "{base}", replaced by the caller. Null: no such path. */
    private JsonElement route(String path, JsonObject q, String caller) {
        final int me = num(q, "userId");
        switch (path) {
            case "ad/status":
                return ok(new JsonPrimitive(adControl));
            case "ip": {
                JsonObject o = new JsonObject();
                o.addProperty("ip", caller);
                return o;
            }
            case "ad/splash":
                return splash();
            case "ad/click": {
                JsonObject d = new JsonObject();
                d.addProperty("clickid", UUID.randomUUID().toString().replace("-", ""));
                d.addProperty("dstlink", "{base}files/demo.apk");
                JsonObject o = new JsonObject();
                o.add("data", d);
                return o;
            }
            case "album/hot": {
                final String keyword = str(q, "keyword");
                return page(q, me, select(a -> a.albumName.contains(keyword), true));
            }
            case "album/attention":
                return page(q, me, select(a -> follows.contains(key(me, a.userId)), false));
            case "album/collect":
                return page(q, me, select(a -> collects.contains(key(me, a.id)), false));
            case "album/opus":
                return page(q, me, select(a -> a.userId == me, false));
            case "album/detail": {
                Album a = album(num(q, "id"));
                if (a == null) return err("400", "作品不存在");
                JsonObject o = aaData(a, me);
                o.remove("praise");
                o.addProperty("isFocus", follows.contains(key(me, a.userId)));
                o.addProperty("isCollect", collects.contains(key(me, a.id)));
                o.addProperty("isPraise", likes.contains(key(me, a.id)));
                return ok(o);
            }
            case "album/update": {
                Album a = album(num(q, "id"));
                if (a == null) return err("400", "作品不存在");
                if (!users.containsKey(me)) return err("400", "请先登录");
                set(collects, key(me, a.id), q, "isCollect");
                set(likes, key(me, a.id), q, "isPraise");
                if (a.userId != me) set(follows, key(me, a.userId), q, "isFocus");
                return ok(null);
            }
            case "album/delete": {
                Album a = album(num(q, "id"));
                if (a == null) return err("400", "作品不存在");
                if (a.userId != me) return err("403", "只能删除自己的作品");
                albums.remove(a);
                final String suffix = ":" + a.id;
                likes.removeIf(k -> k.endsWith(suffix));
                collects.removeIf(k -> k.endsWith(suffix));
                return ok(null);
            }
            case "album/insert":
                return insert(q, me);
            case "template/list":
                return templates();
            case "user/sendCode": {
                String phone = str(q, "phone");
                if (phone.isEmpty()) return err("400", "手机号不能为空");
                String code = String.format("%04d", random.nextInt(10000));
                codes.put(phone, code);
                System.out.println("验证码 " + phone + ": " + code);
                return ok(null);
            }
            case "user/login":
                return login(str(q, "phone"), str(q, "code"));
            case "user/info": {
                User u = users.get(num(q, "id"));
                return u == null ? err("400", "用户不存在") : ok(userJson(u));
            }
            case "user/fans":
                return people(me, true);
            case "user/focus":
                return people(me, false);
            case "user/updateFans":
            case "user/updateFocus": {
                int other = num(q, "id");
                if (!users.containsKey(me) || !users.containsKey(other)) return err("400", "用户不存在");
                if (other != me) set(follows, key(me, other), q, "isFocus");
                return ok(null);
            }
            case "user/updateName": {
                User u = users.get(me);
                String name = str(q, "userName");
                if (name.isEmpty()) return err("400", "用户名不能为空");
                if (u == null) return err("400", "用户不存在");
                u.userName = name;
                return ok(null);
            }
            case "user/upload": {
                User u = users.get(me);
                String image = str(q, "image");
                if (u == null) return err("400", "用户不存在");
                if (image.isEmpty()) return err("400", "图片不能为空");
                u.headImage = store(image);
                return ok(null);
            }
            case "opinion/commit": {
                String content = str(q, "content");
                if (content.isEmpty()) return err("400", "反馈内容不能为空");
                opinions.add(content);
                return ok(null);
            }
            default:
                return null;
        }
    }

    private JsonObject splash() {
        JsonObject ads = seed.ad.deepCopy();
        int type = interactionType;
        ads.addProperty("interactionType", type);
        if (type == 4) ads.addProperty("clickAdUrl", "{base}ad/click");
        else if (type != 1 && type != 2) ads.addProperty("clickAdUrl", "{base}files/demo.apk");
        JsonObject data = new JsonObject();
        data.add("ads", ads);
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "");
        o.add("data", data);
        return o;
    }

    private JsonObject insert(JsonObject q, int me) {
        if (!users.containsKey(me)) return err("400", "请先登录");
        Template t = null;
        for (Group g : seed.templates) for (Template x : g.dtoList) if (x.id == num(q, "templateId")) t = x;
        if (t == null) return err("400", "模板不存在");
        JsonElement photos = q.get("photos");
        if (photos == null || !photos.isJsonArray() || photos.getAsJsonArray().size() == 0) return err("400", "请选择照片");
        Album a = new Album();
        for (JsonElement p : photos.getAsJsonArray()) {
            String name = store(p.getAsString());
            if (a.firstPic == null) a.firstPic = name;
        }
        a.id = nextAlbumId++;
        a.userId = me;
        a.albumName = str(q, "albumName");
        a.video = t.video;
        a.createdAt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        albums.add(a);
        return ok(null);
    }

    private JsonObject templates() {
        JsonArray groups = new JsonArray();
        for (Group g : seed.templates) {
            JsonArray list = new JsonArray();
            for (Template t : g.dtoList) {
                JsonObject o = new JsonObject();
                o.addProperty("id", t.id);
                o.addProperty("typeName", t.typeName);
                o.addProperty("templateUrl", url(t.thumb));
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("typeName", g.typeName);
            o.add("dtoList", list);
            groups.add(o);
        }
        return ok(groups);
    }

    private JsonObject login(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return err("400", "验证码错误");
        for (User u : users.values()) if (phone.equals(u.phone)) return ok(userJson(u));
        User u = new User();
        u.id = Collections.max(users.keySet()) + 1;
        u.phone = phone;
        u.userName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.headImage = seed.defaultHead;
        users.put(u.id, u);
        return ok(userJson(u));
    }

    private JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("userName", u.userName);
        o.addProperty("headImage", url(u.headImage));
        o.addProperty("countFans", count(follows, 0, u.id));
        o.addProperty("countFocus", count(follows, u.id, 0));
        return o;
    }

    /** Fans (users who follow me) or focus (users I follow), with flags relative to me. */
    private JsonObject people(int me, boolean fans) {
        JsonArray list = new JsonArray();
        for (User u : users.values()) {
            if (u.id == me || !follows.contains(fans ? key(u.id, me) : key(me, u.id))) continue;
            boolean focus = follows.contains(key(me, u.id));
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("userName", u.userName);
            o.addProperty("userPic", url(u.headImage));
            o.addProperty("isFocus", focus);
            o.addProperty("eachFocus", focus && follows.contains(key(u.id, me)));
            list.add(o);
        }
        return ok(list);
    }

    /** Albums passing the filter: hot = most likes first, else newest first; ties by id descending. */
    private List<Album> select(Predicate<Album> filter, final boolean hot) {
        List<Album> out = new ArrayList<>();
        for (Album a : albums) if (filter.test(a)) out.add(a);
        Collections.sort(out, (x, y) -> {
            int c = hot ? Integer.compare(count(likes, 0, y.id), count(likes, 0, x.id)) : y.createdAt.compareTo(x.createdAt);
            return c != 0 ? c : Integer.compare(y.id, x.id);
        });
        return out;
    }

    private JsonObject page(JsonObject q, int me, List<Album> list) {
        int page = Math.max(1, num(q, "page"));
        int size = num(q, "pageSize") > 0 ? num(q, "pageSize") : 10;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < list.size() && i < page * size; i++) rows.add(aaData(list.get(i), me));
        JsonObject d = new JsonObject();
        d.add("aaData", rows);
        d.addProperty("iTotalRecords", list.size());
        return ok(d);
    }

    private JsonObject aaData(Album a, int me) {
        JsonObject o = new JsonObject();
        o.addProperty("id", a.id);
        o.addProperty("userId", a.userId);
        o.addProperty("userName", users.get(a.userId).userName);
        o.addProperty("albumName", a.albumName);
        o.addProperty("firstPicUrl", url(a.firstPic));
        o.addProperty("albumUrl", url(a.video));
        o.addProperty("countPraise", count(likes, 0, a.id));
        o.addProperty("praise", likes.contains(key(me, a.id)));
        return o;
    }

    private Album album(int id) {
        for (Album a : albums) if (a.id == id) return a;
        return null;
    }

    /** Keeps a base64 picture (an optional "data:...," prefix and line breaks allowed) and returns its file name. */
    private String store(String base64) {
        byte[] b = Base64.getMimeDecoder().decode(base64.substring(base64.indexOf(',') + 1));
        String name = "up" + (uploads.size() + 1) + (b.length > 0 && b[0] == (byte) 0x89 ? ".png" : ".jpg");
        uploads.put(name, b);
        return name;
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] b;
        synchronized (this) {
            b = uploads.get(name);
        }
        File f = new File(filesDir, name);
        if (b == null && !name.contains("/") && !name.contains("..") && f.isFile()) b = Files.readAllBytes(f.toPath());
        if (b == null) {
            send(ex, 404, "text/plain; charset=utf-8", "no such file: " + name);
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : "application/octet-stream";
        send(ex, 200, type, b);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }

    /** Query parameters, then the JSON body's fields on top, all in one JsonObject. */
    private static JsonObject params(HttpExchange ex) throws IOException {
        JsonObject q = new JsonObject();
        form(q, ex.getRequestURI().getRawQuery());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        String body = new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                q.add(e.getKey(), e.getValue());
            }
        }
        return q;
    }

    private static void form(JsonObject q, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            q.addProperty(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    /** Sets or clears a pair when the request carries the flag; a missing flag leaves it. */
    private static void set(Set<String> pairs, String key, JsonObject q, String flag) {
        if (!q.has(flag)) return;
        String v = str(q, flag);
        if (v.equals("true") || v.equals("1")) pairs.add(key);
        else pairs.remove(key);
    }

    /** Pairs whose first part is a and second part is b; 0 matches any. */
    private static int count(Set<String> pairs, int a, int b) {
        int n = 0;
        for (String k : pairs) {
            String[] p = k.split(":");
            if ((a == 0 || p[0].equals(String.valueOf(a))) && (b == 0 || p[1].equals(String.valueOf(b)))) n++;
        }
        return n;
    }

    private static String key(int a, int b) {
        return a + ":" + b;
    }

    private static String url(String file) {
        return "{base}files/" + file;
    }

    private static String str(JsonObject q, String k) {
        JsonElement e = q.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
    }

    private static int num(JsonObject q, String k) {
        try {
            return (int) Double.parseDouble(str(q, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject ok(JsonElement data) {
        return envelope("200", "成功", data);
    }

    private static JsonObject err(String code, String msg) {
        return envelope(code, msg, null);
    }

    private static JsonObject envelope(String code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("httpStatus", 200);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        return o;
    }
}
