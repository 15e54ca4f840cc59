/*
 * Stand-in of the app's backend, written for this project from the app's own calls (Url.java and
 * the beans; shared/gaps/api.md). It is not the real server, which can't be had here. A JDK
 * HttpServer on 127.0.0.1 answers every route of Url.java the app calls, in ResponseWrapper's
 * envelope {errCode, status, state, msg, data}, computed from backend/catalog.json (Store) and from
 * what earlier requests changed. The login token comes in the "token" header (App sets it);
 * user-only routes answer errCode 10005 without a known one. mobile_msg_code writes the code to
 * this log instead of sending an SMS. Billing routes make orders that stay unpaid; only a test,
 * through setPaid(), may mark one paid. Images are solid-colour PNGs made on request.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import backend.Store.Book;
import backend.Store.Chap;
import backend.Store.Comment;
import backend.Store.Coupon;
import backend.Store.Fail;
import backend.Store.Msg;
import backend.Store.Read;
import backend.Store.Shelf;
import backend.Store.User;

public class BackendServer {
    private static final int PAGE = 10, RECORD_PAGE = 20;

    private interface Route { Object answer(Req q); }

    private interface PairRoute { Object answer(Req q, int btype); }

    /** A reply sent as it is, outside the envelope (update config, upload). */
    private static class Raw {
        final Object body;

        Raw(Object body) { this.body = body; }
    }

    private final Store store = Store.load();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new ConcurrentHashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;
    private String base;

    public BackendServer() {
        routes();
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        log("listening at " + base);
    }

    public String getBaseUrl() { return base; }

    public void stop() {
        if (http != null) http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    /** The last code mobile_msg_code made for this number (what the SMS would have carried). */
    public String lastSmsCode(String phone) {
        synchronized (store) { return store.smsCodes.get(phone); }
    }

    /** The newest order number made by tradecreate_*, or null. */
    public String lastOrderNo() {
        synchronized (store) { return store.orders.isEmpty() ? null : store.orders.get(store.orders.size() - 1).outTradeNo; }
    }

    /** For tests only: replaces the splash ad with one given as JSON, in catalog.json's "ad" form. */
    public void setAd(String json) {
        synchronized (store) { store.ad = gson.fromJson(json, Store.Ad.class); }
    }

    /** For tests only: marks an order paid, crediting its coins (and bonus beans). */
    public boolean setPaid(String outTradeNo) {
        synchronized (store) {
            try {
                store.markPaid(outTradeNo);
                return true;
            } catch (Fail e) {
                return false;
            }
        }
    }

    static void log(String s) { System.out.println("[backend] " + s); }

    // ------------------------------------------------------------------ HTTP

    private class Req {
        final Map<String, List<String>> params = new HashMap<>();
        User user;
        byte[] file;
        String fileType;

        Req(HttpExchange ex) throws IOException {
            form(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9));
            else if (body.length > 0) form(new String(body, StandardCharsets.UTF_8));
        }

        private void form(String s) throws UnsupportedEncodingException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + boundary.replace("\"", ""))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) continue;
                String headers = part.substring(0, head);
                String data = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
                int n = headers.indexOf("name=\"");
                if (n < 0) continue;
                String name = headers.substring(n + 6, headers.indexOf('"', n + 6));
                if (headers.contains("filename=")) {
                    file = data.getBytes(StandardCharsets.ISO_8859_1);
                    fileType = headers.toLowerCase().contains("image/jpeg") ? "jpg" : "png";
                } else {
                    put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        }

        private void put(String k, String v) { params.computeIfAbsent(k, x -> new ArrayList<>()).add(v); }

        String str(String k) {
            List<String> v = params.get(k);
            return v == null ? null : v.get(0);
        }

        float real(String k, float def) {
            try {
                return Float.parseFloat(str(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        int num(String k, int def) { return (int) real(k, def); }

        int page() { return num("page", 1); }

        User me() {
            if (user == null) throw new Fail(Store.NOT_LOGGED_IN, "请先登录");
            return user;
        }

        Book book() { return store.book(num("book_id", 0)); }

        Chap chapter(Book b) { return store.chapter(b, num("chapter_id", 0)); }

        /** A JSON param; the app may URL-encode it once more before OkGo encodes it. */
        JsonElement json(String k, boolean array) {
            String s = str(k);
            try {
                while (s != null && s.startsWith("%")) s = URLDecoder.decode(s, "UTF-8");
                JsonElement e = new JsonParser().parse(s);
                if (array ? e.isJsonArray() : e.isJsonObject()) return e;
            } catch (Exception e) {
                // answered below
            }
            throw new Fail(Store.BAD_PARAM, "参数错误：" + k);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/img/")) {
                byte[] png = image(path);
                send(ex, png == null ? 404 : 200, "image/png", png == null ? new byte[0] : png);
                return;
            }
            if (path.startsWith("/upload/")) {
                byte[] b;
                synchronized (store) { b = uploads.get(path); }
                send(ex, b == null ? 404 : 200, path.endsWith(".jpg") ? "image/jpeg" : "image/png", b == null ? new byte[0] : b);
                return;
            }
            if (path.startsWith("/web/")) {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + path + "</title></head><body><h3>" + path + "</h3></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Req q = new Req(ex);
            Object body;
            synchronized (store) {
                q.user = store.byToken(ex.getRequestHeaders().getFirst("token"));
                try {
                    Object data = route.answer(q);
                    body = data instanceof Raw ? ((Raw) data).body : envelope(0, "ok", data);
                } catch (Fail f) {
                    body = envelope(f.code, f.getMessage(), null);
                }
            }
            String json = gson.toJson(body);
            log(ex.getRequestMethod() + " " + path + " -> " + (json.length() > 160 ? json.substring(0, 160) + "…" : json));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, Object> envelope(int code, String msg, Object data) {
        return o("errCode", code, "status", code == 0 ? 1 : 0, "state", code == 0 ? 1 : 0, "msg", msg, "data", data);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** /img/{w}x{h}/{RRGGBB}/{any name}.png: a solid-colour PNG. */
    private byte[] image(String path) throws IOException {
        String[] p = path.split("/");
        if (p.length < 5 || !p[2].matches("\\d{1,4}x\\d{1,4}") || !p[3].matches("[0-9a-fA-F]{6}")) return null;
        String key = p[2] + "/" + p[3];
        byte[] png = images.get(key);
        if (png != null) return png;
        String[] wh = p[2].split("x");
        int w = Math.max(1, Math.min(2048, Integer.parseInt(wh[0]))), h = Math.max(1, Math.min(2048, Integer.parseInt(wh[1])));
        int rgb = Integer.parseInt(p[3], 16);
        byte[] row = new byte[1 + w * 3];
        for (int x = 0; x < w; x++) {
            row[1 + 3 * x] = (byte) (rgb >> 16);
            row[2 + 3 * x] = (byte) (rgb >> 8);
            row[3 + 3 * x] = (byte) rgb;
        }
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        images.put(key, png = out.toByteArray());
        return png;
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    // ------------------------------------------------------------------ shapes

    static Map<String, Object> o(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String num(float f) { return f == (long) f ? String.valueOf((long) f) : String.valueOf(f); }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (page <= 0) return all;
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static <T> List<Object> map(List<T> l, Function<T, Object> f) { return l.stream().map(f).collect(Collectors.toList()); }

    static List<Book> sorted(List<Book> l, Comparator<Book> c) {
        List<Book> out = new ArrayList<>(l);
        out.sort(c);
        return out;
    }

    private static final Comparator<Book> POPULAR = (a, b) -> b.popularity - a.popularity;
    private static final Comparator<Book> NEWEST = (a, b) -> b.updated.compareTo(a.updated);

    /** The same books in a turning order, so "another batch" differs from call to call. */
    private List<Book> rotate(List<Book> l) {
        List<Book> out = new ArrayList<>(l);
        if (!out.isEmpty()) Collections.rotate(out, -(store.randTurn++ % out.size()));
        return out;
    }

    private String url(String u) { return u != null && u.startsWith("/") ? base + u : u; }

    private String img(int w, int h, String color, String name) { return base + "/img/" + w + "x" + h + "/" + color + "/" + name + ".png"; }

    private String cover(Book b) { return img(300, 400, b.color, "cover" + b.id); }

    private String wide(Book b) { return img(640, 360, b.color, "wide" + b.id); }

    private String userImg(User u) { return u.user_img != null && !u.user_img.isEmpty() ? u.user_img : img(120, 120, u.color, "avatar" + u.userid); }

    private Map<String, Object> avatar(int userid) {
        User u = store.user(userid);
        return o("id", u.userid, "user_name", u.user_name, "user_img", userImg(u), "vip", u.vip);
    }

    private static Map<String, Object> ok(String text) { return o("ok", text); }

    /** One shape for every book list (PicNovel, ListItemNovel, ClassItem, WeeklyHotItem, search hits, rand items). */
    private Map<String, Object> card(Book b) {
        return o("id", b.id, "book_id", b.id, "book_name", b.book_name, "book_author", b.book_author, "book_intro", b.book_intro,
                "book_cover", cover(b), "book_unruly", cover(b), "cover_img", cover(b), "recomm_img", wide(b), "tags", b.tags,
                "popularity", b.popularity, "end_state", b.end_state, "chapter_px", b.chapters.size(), "short_title", b.title,
                "last_chapter_id", b.last().id, "last_chapter_name", b.last().name);
    }

    private List<Object> cards(List<Book> l) { return map(l, this::card); }

    private Map<String, Object> chapterRef(Chap c) { return o("id", c.id, "chapter_name", c.name); }

    private Map<String, Object> share(Book b, Chap c) {
        return o("title", b.book_name + (c == null ? "" : " " + c.name), "desc", b.book_intro, "img", cover(b), "link", base + "/web/book/" + b.id);
    }

    private List<Object> banners(List<Store.Banner> l) {
        return map(l, b -> o("id", b.id, "slide_page_type", b.slide_page_type, "slide_tid", b.slide_tid, "slide_url", url(b.slide_url),
                "slide_title", b.slide_title, "slide_img", img(750, 320, b.color, "banner" + b.id)));
    }

    private Map<String, Object> comment(Comment c, User me) {
        return o("id", c.id, "user_avatar", avatar(c.userid), "create_time", c.create_time, "content", c.content,
                "replie_count", store.replies(c.id).size(), "like_count", c.like_count + c.likers.size(),
                "like", me != null && c.likers.contains(me.userid) ? 1 : 0, "star_num", c.star_num,
                "atwho", c.post_id > 0 ? store.user(store.comment(c.reply_id).userid).user_name : "");
    }

    private Map<String, Object> recommBest(Book b) {
        return o("id", b.id, "book_id", b.id, "book_name", b.book_name, "title", b.last().name, "book_type", Integer.parseInt(b.cate),
                "cover_img", cover(b), "recomm_img", wide(b), "last_chapter_time", b.updated, "chapter_px", b.chapters.size());
    }

    private Map<String, Object> shelfItem(Book b, Read r, long time) {
        Chap read = b.chapters.get(0), last = b.last();
        if (r != null) for (Chap c : b.chapters) if (c.id == r.cid) read = c;
        return o("bookInfo", o("id", b.id, "book_name", b.book_name, "book_author", b.book_author, "book_unruly", cover(b),
                        "end_state", b.end_state, "last_chapter_id", last.id),
                "last_chapter_id", read.id, "lastChapter", chapterRef(last), "lastReadChapter", chapterRef(read),
                "lastUpdateChapter", o("id", last.id, "chapter_name", last.name, "create_time", Store.millis(b.updated) / 1000),
                "last_read_time", time, "btype", b.btype);
    }

    private Map<String, Object> coupon(Coupon c) {
        return o("id", c.id, "coupon_id", c.id, "show_coupon", c.show_coupon, "expire_time", Store.time(c.expireAt),
                "is_exirped", c.expireAt > System.currentTimeMillis() ? 1 : 0, "is_used", c.used ? 0 : 1,
                "coupon", o("coupon_name", c.coupon_name, "coupon_money", c.coupon_money, "coupon_bean", c.coupon_bean,
                        "coupon_type", c.coupon_type, "coupon_start", Store.time(c.startAt), "coupon_end", Store.time(c.expireAt)));
    }

    private Map<String, Object> financial(Store.Record r) {
        return o("subject", r.subject, "coin", r.coin > 0 ? num(r.coin) : "", "bean", r.bean > 0 ? num(r.bean) : "",
                "is_first", r.is_first, "is_coupon", r.is_coupon, "expire_time", r.expire_time == null ? "" : r.expire_time, "create_time", r.create_time);
    }

    private Map<String, Object> chapterDetail(Req q) {
        Book b = q.book();
        Chap c = q.chapter(b);
        User u = q.user;
        boolean open = store.open(u, c);
        Object content;
        if (b.btype == 1) {
            String first = c.text.split("\n")[0];
            content = open ? c.text : first.substring(0, Math.min(first.length(), 40)) + "……";
        } else {
            content = pages(c, open);
        }
        Map<String, Object> d = o("detailInfo", o("id", c.id, "book_id", b.id, "book_name", b.book_name, "book_unruly", cover(b),
                        "chapter_name", c.name, "chapter_px", c.px, "content", content),
                "shareInfo", share(b, c), "tj", o("like_count", c.likers.size(), "like", u != null && c.likers.contains(u.userid) ? 1 : 0),
                "autoPay", o("chapter_coin", store.cost(u, c), "unlock_msg", "开启后，阅读付费章节时自动解锁"), "post_cnt", store.posts(b.id).size());
        if (u != null) {
            d.put("accountInfo", o("coin_balance", num(u.coin), "bean_balance", num(u.bean), "vip", u.vip, "discount", store.discount(u)));
        }
        if (!open) {
            float price = store.cost(u, c);
            d.put("chapter_lock", o("is_lock", 1, "lock_state", u == null ? 1 : price > u.coin + u.bean ? 3 : 2,
                    "chapter_coin", b.price, "discount_chapter_coin", price, "is_auto_pay", u == null ? 0 : u.is_autopay,
                    "my_coin", u == null ? 0 : u.coin, "lock_info", "本章为付费章节，解锁后即可阅读"));
        }
        return d;
    }

    /** A chapter's page images (none while it is locked); file names 01.png, 02.png... per chapter. */
    private List<String> pages(Chap c, boolean open) {
        List<String> pages = new ArrayList<>();
        for (int n = 1; open && n <= c.pages; n++) pages.add(img(720, 960, shade(c.book.color, n), "c" + c.id + "/" + (n < 10 ? "0" : "") + n));
        return pages;
    }

    /** Page n of a chapter: the book's colour, lighter page by page. */
    private static String shade(String color, int n) {
        int rgb = Integer.parseInt(color, 16), out = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int v = rgb >> shift & 0xff;
            out |= (v + (255 - v) * ((n - 1) % 4) / 6) << shift;
        }
        return String.format("%06x", out);
    }

    private List<Chap> chapters(Book b, String ids) {
        List<Chap> out = new ArrayList<>();
        if (ids == null || ids.trim().isEmpty()) throw new Fail(Store.BAD_PARAM, "请选择章节");
        for (String id : ids.split(",")) {
            try {
                out.add(store.chapter(b, Integer.parseInt(id.trim())));
            } catch (NumberFormatException e) {
                throw new Fail(Store.BAD_PARAM, "章节参数错误");
            }
        }
        return out;
    }

    private int unread(User u) {
        int n = 0;
        for (Msg m : store.events) if (!store.isRead(u, m.id)) n++;
        for (Msg m : store.notices) if (!store.isRead(u, m.id)) n++;
        for (Comment c : store.repliesTo(u)) if (!store.isRead(u, c.id)) n++;
        return n;
    }

    private Map<String, Object> counts(User u) {
        int coupons = 0;
        for (Coupon c : store.coupons(u)) if (store.usable(c)) coupons++;
        return o("msg", unread(u), "coupon", coupons);
    }

    private void note(String kind, User u, Req q, String... keys) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", kind);
        m.put("userid", String.valueOf(u.userid));
        for (String k : keys) m.put(k, q.str(k));
        store.feedback.add(m);
    }

    private void delete(User u, Req q, List<?> rows) {
        for (JsonElement e : q.json("reads", true).getAsJsonArray()) {
            int id;
            try {
                id = e.getAsJsonObject().get("book_id").getAsInt();
            } catch (RuntimeException x) {
                throw new Fail(Store.BAD_PARAM, "参数错误：reads");
            }
            rows.remove(rows == store.shelf ? store.shelfRow(u, id) : store.readRow(u, id));
        }
    }

    // ------------------------------------------------------------------ routes

    private void on(String path, Route r) { routes.put(path, r); }

    private void pair(String comic, String novel, PairRoute r) {
        on(comic, q -> r.answer(q, 0));
        on(novel, q -> r.answer(q, 1));
    }

    private void routes() {
        // start-up
        on("/v2/rank/advertise", q -> {
            Store.Ad a = store.ad;
            return o("is_show", a.is_show, "show_time", a.show_time, "ad_img", img(720, 1280, a.color, "ad"), "ad_type", a.ad_type,
                    "ad_page_type", a.ad_page_type, "ad_tid", a.ad_tid, "ad_url", url(a.ad_url), "ad_title", a.ad_title);
        });
        on("/v2/report/stat_install", q -> {
            store.installs++;
            return ok("安装已记录");
        });
        on("/v2/wow/config", q -> {
            Map<String, Object> m = new LinkedHashMap<>(store.update);
            int latest = ((Number) m.remove("version_code")).intValue();
            m.put("update", q.num("appVersionCode", 0) < latest ? "Yes" : "No");
            m.put("apk_file_url", url((String) m.get("apk_file_url")));
            return new Raw(m);
        });
        on("/v2/coupon/my_gcoupon", q -> {
            for (Coupon c : store.coupons(q.me())) if (c.show_coupon == 1 && store.usable(c)) return coupon(c);
            return null;
        });

        // discovery
        on("/v3/modules/index", q -> o("slide", banners(store.banners), "modules", map(store.modules, m -> o(
                "moduleHeader", o("id", m.id, "name", m.name, "direction", m.direction),
                "list", map(m.books, id -> {
                    Book b = store.book(id);
                    return o("id", b.id, "book_id", b.id, "book_name", b.book_name, "title", b.title, "tags", b.tags,
                            "cover_img", "Vertical".equals(m.direction) ? cover(b) : wide(b));
                })))));
        on("/v3/modules/list_more", q -> {
            for (Store.Module m : store.modules) {
                if (m.id != q.num("module_id", 0)) continue;
                return page(map(m.books, id -> {
                    Book b = store.book(id);
                    return o("book_id", b.id, "book_cover", cover(b), "book_name", b.book_name, "title", b.title, "tags", b.tags);
                }), q.page(), PAGE);
            }
            throw new Fail(Store.NOT_FOUND, "栏目不存在");
        });
        on("/v3/rank/top", q -> {
            String type = String.valueOf(q.str("rank_type")).toLowerCase();
            List<Book> l = new ArrayList<>();
            for (Book b : store.books(0)) {
                if (type.equals("end") && b.end_state != 1 || type.equals("free") && b.price > 0 && b.free < b.chapters.size()) continue;
                l.add(b);
            }
            if (!type.equals("recommend")) l = sorted(l, type.equals("last") ? NEWEST : POPULAR);
            return page(map(l, b -> o("book", o("id", b.id, "book_name", b.book_name, "book_author", b.book_author, "book_unruly", cover(b),
                            "end_state", b.end_state, "last_chapter_id", b.last().id, "book_tags", b.tags),
                    "lastChapter", o("chapter_name", b.last().name, "book_id", b.id))), q.page(), PAGE);
        });
        pair("/v2/book/cate", "/v2/novel/cate", (q, bt) -> map(bt == 0 ? store.comic_cates : store.novel_cates,
                c -> o("id", c.id, "cate_name", c.cate_name)));
        pair("/v2/book/list_get", "/v2/novel/list_get", (q, bt) -> {
            String type = q.str("book_type");
            int fee = q.num("fee_type", -1), end = q.num("finish_state", -1), sex = q.num("sex_type", -1);
            List<Book> l = new ArrayList<>();
            for (Book b : sorted(store.books(bt), POPULAR)) {
                boolean paid = b.price > 0 && b.free < b.chapters.size();
                if (type != null && !type.isEmpty() && !type.equals("all") && !type.equals(b.cate)) continue;
                if (fee >= 0 && (fee == 1) != paid || end >= 0 && end != b.end_state || sex >= 0 && sex != b.sex) continue;
                l.add(b);
            }
            return cards(page(l, q.page(), PAGE));
        });
        on("/v3/modules/recommend", q -> o("recomm", page(map(sorted(store.books(0), NEWEST), this::recommBest), 1, PAGE),
                "bookType", map(store.comic_cates, c -> o("id", Integer.parseInt(c.id), "cate_name", c.cate_name, "cate_color", c.color))));
        on("/v3/modules/recomm_list", q -> page(map(sorted(store.books(0), NEWEST), this::recommBest), q.page(), PAGE));
        on("/v2/novel/index", q -> {
            int sex = q.num("sex", -1);
            List<Book> l = new ArrayList<>();
            for (Book b : store.books(1)) if (sex < 0 || b.sex == sex) l.add(b);
            List<Book> selling = new ArrayList<>();
            for (Book b : sorted(l, POPULAR)) if (b.price > 0) selling.add(b);
            return o("slide", banners(store.novel_banners), "recommBest", cards(l), "hot", cards(sorted(l, POPULAR)),
                    "selling", cards(selling), "recommNew", cards(sorted(l, NEWEST)), "guessULike", cards(rotate(l)));
        });
        on("/v2/novel/guess_you_like", q -> cards(rotate(store.books(1))));
        on("/v2/novel/novel_list", q -> {
            String type = String.valueOf(q.str("type"));
            List<Book> l = store.books(1);
            if (type.equals("hot")) l = sorted(l, POPULAR);
            if (type.equals("new")) l = sorted(l, NEWEST);
            if (type.equals("selling")) {
                l = new ArrayList<>();
                for (Book b : sorted(store.books(1), POPULAR)) if (b.price > 0) l.add(b);
            }
            return cards(page(l, q.page(), PAGE));
        });

        // search
        pair("/v2/book/search_list_get", "/v2/novel/search_list_get", (q, bt) -> {
            String key = String.valueOf(q.str("search_key")).trim().toLowerCase();
            List<Book> hits = new ArrayList<>(), others = new ArrayList<>();
            for (Book b : sorted(store.books(bt), POPULAR)) {
                boolean hit = !key.isEmpty() && (b.book_name.toLowerCase().contains(key) || b.book_author.toLowerCase().contains(key));
                (hit ? hits : others).add(b);
            }
            List<Book> shown = page(hits, q.page(), PAGE);
            Map<String, Object> m = o("item_count", hits.size(), "list", cards(shown));
            if (hits.isEmpty()) {
                m.put("like_list", new ArrayList<>());
                m.put("rand_list", cards(rotate(store.books(bt))));
            } else if (!shown.isEmpty() && hits.indexOf(shown.get(shown.size() - 1)) == hits.size() - 1) {
                m.put("like_list", cards(others.subList(0, Math.min(4, others.size()))));
            }
            return m;
        });
        on("/v3/index/search_book", q -> {
            String key = String.valueOf(q.str("search_book")).trim().toLowerCase();
            List<Object> out = new ArrayList<>();
            for (Book b : sorted(store.books, POPULAR)) {
                if (!key.isEmpty() && b.book_name.toLowerCase().contains(key)) out.add(o("id", b.id, "book_name", b.book_name));
            }
            return out;
        });
        pair("/v2/book/hot_words_get", "/v2/novel/hot_words_get", (q, bt) -> map(sorted(store.books(bt), POPULAR),
                b -> o("book_id", String.valueOf(b.id), "book_name", b.book_name)));
        pair("/v2/book/week_hot", "/v2/novel/week_hot", (q, bt) -> cards(page(sorted(store.books(bt), POPULAR), q.page(), PAGE)));

        // book detail and catalogue
        pair("/v2/book/detail", "/v2/novel/detail", (q, bt) -> {
            Book b = q.book();
            User u = q.user;
            List<Comment> posts = store.posts(b.id), best = new ArrayList<>(posts);
            best.sort((x, y) -> y.like_count + y.likers.size() - x.like_count - x.likers.size());
            int likes = 0, shelves = b.shelf_cnt;
            for (Chap c : b.chapters) likes += c.likers.size();
            for (Shelf s : store.shelf) if (s.book_id == b.id) shelves++;
            return o("detailInfo", o("id", b.id, "book_name", b.book_name, "book_cover", cover(b), "book_unruly", cover(b),
                            "book_intro", b.book_intro, "book_author", b.book_author, "tags", b.tags, "end_state", b.end_state,
                            "shelf", u != null && store.shelfRow(u, b.id) != null ? 1 : 0,
                            "tj", o("read_cnt", b.popularity, "like_cnt", likes, "shelf_cnt", shelves, "post_cnt", posts.size()),
                            "copyright", o("book_copyright", b.copyright)),
                    "commentBest", map(best.subList(0, Math.min(3, best.size())), c -> comment(c, u)),
                    "lastChapter", o("id", b.last().id, "chapter_name", b.last().name, "check_time", b.updated, "chapter_px", b.last().px),
                    "shareInfo", share(b, null));
        });
        pair("/v2/book/rand_info_get", "/v2/novel/rand_info_get", (q, bt) -> {
            Book b = q.book();
            List<Book> l = new ArrayList<>(store.books(b.btype));
            l.remove(b);
            l = rotate(l);
            return cards(l.subList(0, Math.min(6, l.size())));
        });
        pair("/v2/book/info", "/v2/novel/info", (q, bt) -> {
            Book b = q.book();
            List<Comment> posts = store.posts(b.id);
            int stars = 0;
            for (Comment c : posts) stars += c.star_num;
            return o("id", b.id, "book_name", b.book_name, "book_cover", cover(b), "end_state", b.end_state,
                    "tj", o("post_cnt", posts.size(), "star_num", stars, "star_avg", posts.isEmpty() ? 0 : stars / posts.size()),
                    "lastChapter", chapterRef(b.last()));
        });
        pair("/v2/chapter/list_get_all", "/v2/novelchapter/list_get_all", (q, bt) -> map(q.book().chapters,
                c -> o("chapterId", c.id, "chapterName", c.name, "chapter_px", c.px, "chapterBuyState", store.buyState(q.user, c))));
        on("/v2/bookshelf/user_shelf_add", q -> ok(store.addShelf(q.me(), q.book()) ? "已加入书架" : "已在书架中"));
        on("/v2/bookshelf/user_shelf_delete", q -> {
            delete(q.me(), q, store.shelf);
            return ok("已从书架删除");
        });

        // reading and buying
        pair("/v2/chapter/detail", "/v2/novelchapter/detail", (q, bt) -> chapterDetail(q));
        on("/v2/chapter/like", q -> ok(q.chapter(q.book()).likers.add(q.me().userid) ? "点赞成功" : "已经赞过了"));
        pair("/v2/chapter/buy", "/v2/novelchapter/buy", (q, bt) -> {
            User u = q.me();
            Chap c = q.chapter(q.book());
            if (q.str("auto_pay") != null) u.is_autopay = q.num("auto_pay", 0) == 1 ? 1 : 0;
            return ok(store.buy(u, Collections.singletonList(c)) > 0 ? "解锁成功" : "本章已解锁");
        });
        on("/v2/chapter/buy_total", q -> {
            User u = q.me();
            Book b = q.book();
            float total = 0, price = 0;
            for (Chap c : chapters(b, q.str("chapter_ids"))) {
                if (store.open(u, c)) continue;
                total += b.price;
                price += store.cost(u, c);
            }
            return o("total_gold", total, "discountPrice", price, "vip", u.vip, "discount", store.discount(u));
        });
        on("/v2/chapter/buy_batch", q -> {
            Book b = q.book();
            return ok("成功解锁" + store.buy(q.me(), chapters(b, q.str("chapter_ids"))) + "章");
        });
        on("/v2/chapter/detail_batch", q -> {
            Book b = q.book();
            return map(chapters(b, q.str("chapter_ids")), c -> {
                boolean open = store.open(q.user, c);
                return o("status", open ? 1 : 0, "detailInfo", o("id", c.id, "book_id", b.id, "chapter_name", c.name, "chapter_px", c.px, "content", pages(c, open)));
            });
        });
        on("/v1/book/end_chapter", q -> {
            Book b = q.book();
            List<Object> pressed = new ArrayList<>();
            boolean mine = false;
            for (Store.Press p : store.pressed) {
                if (p.book_id != b.id) continue;
                pressed.add(0, o("user_avatar", avatar(p.userid)));
                mine |= q.user != null && p.userid == q.user.userid;
            }
            return o("isEnd", b.end_state, "is_end", b.end_state, "pressing", mine ? 1 : 0, "pressed", pressed, "shareInfo", share(b, null),
                    "tj", o("rewards_coin", (int) store.rewardsOf(b.id), "post_cnt", store.posts(b.id).size(), "pressed_cnt", pressed.size()));
        });
        on("/v1/book/pressing", q -> {
            User u = q.me();
            Book b = q.book();
            for (Store.Press p : store.pressed) if (p.book_id == b.id && p.userid == u.userid) return ok("已经催更过了");
            Store.Press p = new Store.Press();
            p.userid = u.userid;
            p.book_id = b.id;
            store.pressed.add(p);
            return ok("催更成功");
        });
        on("/v2/account/index", q -> {
            User u = q.me();
            return o("user", o("user_name", u.user_name, "user_img", userImg(u), "vip", u.vip), "balance", o("coin", u.coin, "bean", u.bean));
        });

        // bookshelf and history
        on("/v2/bookshelf/user_shelf_list_get", q -> {
            User u = q.me();
            List<Shelf> rows = new ArrayList<>();
            for (Shelf s : store.shelf) if (s.userid == u.userid) rows.add(s);
            rows.sort((a, b) -> Long.compare(b.time, a.time));
            return page(map(rows, s -> shelfItem(store.book(s.book_id), store.readRow(u, s.book_id), s.time)), q.num("page", 0), PAGE);
        });
        on("/v2/bookshelf/user_read_list_get", q -> {
            User u = q.me();
            List<Read> rows = new ArrayList<>();
            for (Read r : store.reads) if (r.userid == u.userid) rows.add(r);
            rows.sort((a, b) -> Long.compare(b.time, a.time));
            return page(map(rows, r -> shelfItem(store.book(r.book_id), r, r.time)), q.num("page", 0), PAGE);
        });
        on("/v2/bookshelf/sync_read", q -> {
            User u = q.me();
            JsonObject reads = q.json("reads", false).getAsJsonObject();
            int n = 0;
            for (Map.Entry<String, JsonElement> e : reads.entrySet()) {
                try {
                    JsonObject v = e.getValue().getAsJsonObject();
                    Book b = store.book(Integer.parseInt(e.getKey()));
                    store.syncRead(u, b, v.get("cid").getAsInt(), v.has("ctime") ? v.get("ctime").getAsLong() : System.currentTimeMillis());
                    n++;
                } catch (RuntimeException x) {
                    // unknown books and malformed entries are skipped
                }
            }
            return ok("已同步" + n + "本");
        });
        on("/v2/bookshelf/user_read_delete", q -> {
            delete(q.me(), q, store.reads);
            return ok("已删除阅读记录");
        });
        on("/v2/bookshelf/shelf_recomm", q -> {
            User u = q.user;
            List<Book> l = new ArrayList<>();
            for (Book b : sorted(store.books, POPULAR)) if (l.size() < 3 && (u == null || store.shelfRow(u, b.id) == null)) l.add(b);
            boolean signed = u != null && u.lastSignDay == Store.today();
            int streak = u != null && u.lastSignDay >= Store.today() - 1 ? u.sign_count : 0;
            return o("sign_info", o("is_sign", signed ? 1 : 0, "sign_count", streak), "recomms", map(l, b -> o("btype", b.btype,
                    "book_id", b.id, "book_name", b.book_name, "recomm_title", b.title, "recomm_img", wide(b))));
        });
        on("/v2/sign/sign_in", q -> {
            User u = q.me();
            int beans = store.signIn(u);
            StringBuilder days = new StringBuilder("1");
            for (int d = 2; d <= u.sign_count; d++) days.append(',').append(d);
            return o("msg", "签到成功", "sign_weeks", days.toString(), "today_bean", String.valueOf(beans), "sing_count", u.sign_count);
        });

        // comments
        pair("/v2/comment/list_get", "/v2/novelcomment/list_get", (q, bt) ->
                page(map(store.posts(q.book().id), c -> comment(c, q.user)), q.page(), PAGE));
        pair("/v2/comment/reply_list_get", "/v2/novelcomment/reply_list_get", (q, bt) ->
                page(map(store.replies(store.comment(q.num("post_id", 0)).id), c -> comment(c, q.user)), q.page(), PAGE));
        pair("/v2/comment/add", "/v2/novelcomment/add", (q, bt) -> {
            int replyTo = q.num("reply_id", 0);
            store.addComment(q.me(), q.book(), q.str("post_content"), q.num("star_num", 0), replyTo);
            return o("ok", replyTo > 0 ? "回复成功" : "评论成功", "is_check", 0);
        });
        pair("/v2/comment/like", "/v2/novelcomment/like", (q, bt) ->
                o("ok", store.comment(q.num("reply_id", 0)).likers.add(q.me().userid) ? "点赞成功" : "已经赞过了", "is_check", 0));
        pair("/v2/comment/report_add", "/v2/novelcomment/report_add", (q, bt) -> {
            User u = q.me();
            store.comment(q.num("reply_id", 0));
            note("report", u, q, "book_id", "reply_id", "report_type", "report_cause");
            return ok("举报成功，我们会尽快处理");
        });
        on("/v2/novelcomment/feedback_add", q -> {
            User u = q.me();
            q.chapter(q.book());
            note("chapter_feedback", u, q, "book_id", "chapter_id", "feedback_type", "feedback_cause");
            return ok("感谢反馈，我们会尽快处理");
        });

        // messages
        on("/v2/message/event_list_get", q -> {
            User u = q.me();
            List<Comment> replies = store.repliesTo(u);
            boolean newNotice = false, newReply = false;
            for (Msg m : store.notices) newNotice |= !store.isRead(u, m.id);
            for (Comment c : replies) newReply |= !store.isRead(u, c.id);
            List<Msg> events = new ArrayList<>(store.events);
            Collections.reverse(events);
            return o("notice", o("is_new", newNotice ? 1 : 0, "notice_title", store.notices.get(store.notices.size() - 1).msg_title),
                    "post", o("is_new", newReply ? 1 : 0, "notice_title", replies.isEmpty() ? "暂无新回复" : store.user(replies.get(0).userid).user_name + " 回复了你"),
                    "events", page(map(events, m -> o("id", m.id, "msg_state", store.isRead(u, m.id) ? 0 : 1, "create_time", m.create_time,
                            "message", o("msg_title", m.msg_title, "msg_short_title", m.msg_short_title, "msg_url", url(m.msg_url),
                                    "msg_pic", img(640, 280, m.color, "event" + m.id)))), q.page(), PAGE));
        });
        on("/v2/message/notice_list_get", q -> {
            User u = q.me();
            List<Msg> notices = new ArrayList<>(store.notices);
            Collections.reverse(notices);
            return page(map(notices, m -> o("id", m.id, "msg_state", store.isRead(u, m.id) ? 0 : 1, "create_time", m.create_time,
                    "web_url", url(m.msg_url), "message", o("msg_title", m.msg_title))), q.page(), PAGE);
        });
        on("/v2/message/reply_list_get", q -> {
            User u = q.me();
            return page(map(store.repliesTo(u), c -> {
                Comment target = store.comment(c.reply_id);
                return o("id", c.id, "msg_state", store.isRead(u, c.id) ? 0 : 1, "create_time", c.create_time,
                        "reply", o("user_avatar", avatar(c.userid), "reply_content", c.content, "reply_del", 0, "reply_type", target.post_id == 0 ? 1 : 2),
                        "post", o("post_content", target.content, "post_del", 0));
            }), q.page(), PAGE);
        });
        on("/v2/message/reply_get", q -> {
            User u = q.me();
            Comment msg = store.comment(q.num("message_id", 0));
            Comment post = msg.post_id > 0 ? store.comment(msg.post_id) : msg;
            return o("post", o("id", post.id, "book_id", post.book_id, "btype", store.book(post.book_id).btype, "user_avatar", avatar(post.userid),
                            "create_time", post.create_time, "content", post.content, "replie_count", store.replies(post.id).size(),
                            "like_count", post.like_count + post.likers.size(), "like", post.likers.contains(u.userid) ? 1 : 0),
                    "reply", map(store.replies(post.id), r -> o("id", r.id, "userid", r.userid, "post_id", r.post_id, "reply_id", r.reply_id,
                            "replyUser", store.user(r.userid).user_name, "postUser", store.user(store.comment(r.reply_id).userid).user_name,
                            "content", r.content)));
        });
        on("/v2/message/sync_read", q -> {
            store.readMessages.add(q.me().userid + ":" + q.num("message_id", 0));
            return ok("已读");
        });

        // me and profile
        on("/v2/my/index", q -> {
            User u = q.me();
            return o("user", o("userid", u.userid, "user_name", u.user_name, "user_img", userImg(u), "vip", u.vip, "is_autopay", u.is_autopay,
                    "user_sex", u.user_sex, "birthday", u.birthday, "city", u.city), "balance", o("coin", u.coin, "bean", u.bean), "message", counts(u));
        });
        on("/v2/my/fresh_me", q -> counts(q.me()));
        on("/v2/my/setting_auto_pay", q -> {
            User u = q.me();
            u.is_autopay = q.num("auto_pay", 0) == 1 ? 1 : 0;
            return ok(u.is_autopay == 1 ? "已开启自动解锁" : "已关闭自动解锁");
        });
        on("/v2/my/edit_info", q -> {
            User u = q.me();
            String name = q.str("user_name"), img = q.str("user_img");
            if (name != null && !name.trim().isEmpty()) u.user_name = name.trim();
            if (img != null && !img.isEmpty()) u.user_img = img;
            u.user_sex = q.num("user_sex", u.user_sex);
            if (q.str("birthday") != null) u.birthday = q.str("birthday");
            u.city = q.num("city", u.city);
            return ok("资料已保存");
        });
        on("/v2/my/feedback_submit", q -> {
            User u = q.me();
            if (q.str("content") == null || q.str("content").trim().isEmpty()) throw new Fail(Store.BAD_PARAM, "请填写反馈内容");
            note("feedback", u, q, "ua", "content");
            return ok("感谢您的反馈");
        });
        on("/pass/upload_img", q -> {
            q.me();
            if (q.file == null || q.file.length == 0) throw new Fail(Store.BAD_PARAM, "没有收到图片");
            String path = "/upload/" + store.nextId++ + "." + q.fileType;
            uploads.put(path, q.file);
            return new Raw(o("errCode", 0, "status", 1, "state", 1, "msg", "上传成功", "data", base + path));
        });

        // wallet records
        on("/v2/account/income_list_get", q -> page(map(store.records(q.me(), "spend"), r -> o("id", r.id,
                "coin_bean", num(r.coin > 0 ? r.coin : r.bean), "cb_type", r.coin > 0 ? 1 : 2, "book_name", r.book_name,
                "chapter_name", r.chapter_name, "create_time", r.create_time)), q.page(), PAGE));
        on("/v2/account/recharge_list_get", q -> page(map(store.records(q.me(), "recharge"), this::financial), q.page(), RECORD_PAGE));
        on("/v2/account/award_list_get", q -> page(map(store.records(q.me(), "award"), this::financial), q.page(), RECORD_PAGE));
        on("/v2/coupon/list_get", q -> page(map(store.coupons(q.me()), this::coupon), q.page(), PAGE));
        on("/v1/my/buy_book_list_get", q -> {
            User u = q.me();
            Map<Integer, Object[]> byBook = new LinkedHashMap<>();
            for (int i = store.purchases.size() - 1; i >= 0; i--) {
                Store.Purchase p = store.purchases.get(i);
                if (p.userid != u.userid) continue;
                Object[] seen = byBook.computeIfAbsent(p.chapter_id / 100, k -> new Object[]{0, p.time});
                seen[0] = (Integer) seen[0] + 1;
            }
            List<Object> out = new ArrayList<>();
            for (Map.Entry<Integer, Object[]> e : byBook.entrySet()) {
                Book b = store.book(e.getKey());
                out.add(o("book", o("id", b.id, "book_name", b.book_name, "book_cover", cover(b)), "chapter_num", e.getValue()[0], "last_buy_time", e.getValue()[1]));
            }
            return page(out, q.page(), PAGE);
        });

        // sign-in
        on("/v2/user/mobile_msg_code", q -> {
            String phone = q.str("tel_phone");
            log("SMS code for " + phone + ": " + store.sendCode(phone));
            return ok("验证码已发送");
        });
        on("/v2/user/mobile_login", q -> {
            boolean[] isNew = {false};
            String token = store.login(q.str("tel_phone"), q.str("msg_code"), isNew);
            User u = store.byToken(token);
            log("user " + u.userid + " signed in");
            return o("userid", u.userid, "is_new", isNew[0] ? 1 : 0, "token", token);
        });
        on("/v2/user/qq_login", q -> { throw new Fail(Store.BAD_PARAM, "QQ登录暂不可用"); });
        on("/v2/user/weixin_login", q -> { throw new Fail(Store.BAD_PARAM, "微信登录暂不可用"); });

        // gifts
        on("/v1/my/coin", q -> {
            User u = q.me();
            return o("income_count", store.records(u, "recharge").size(), "coin_balance", num(u.coin));
        });
        on("/v1/rewards/gift", q -> map(store.gifts, g -> o("id", g.id, "gift_name", g.gift_name, "gift_coin", g.gift_coin,
                "gift_img", img(120, 120, g.color, "gift" + g.id))));
        on("/v1/rewards/add", q -> {
            User u = q.me();
            Book b = q.book();
            Store.Gift gift = null;
            for (Store.Gift g : store.gifts) if (g.id == q.num("gift_id", 0)) gift = g;
            if (gift == null) throw new Fail(Store.NOT_FOUND, "礼物不存在");
            int n = q.num("gift_num", 0);
            if (n < 1) throw new Fail(Store.BAD_PARAM, "请选择数量");
            float total = gift.gift_coin * n;
            if (total > u.coin) throw new Fail(Store.NOT_ENOUGH, "余额不足");
            u.coin -= total;
            store.record(u, "spend", null, total, 0, b.book_name, "打赏" + gift.gift_name + "×" + n);
            Store.Reward r = new Store.Reward();
            r.userid = u.userid;
            r.book_id = b.id;
            r.coin = total;
            store.rewards.add(r);
            return o("ok", "打赏成功", "author", b.book_author);
        });
        on("/v1/rewards/my_rank", q -> {
            User u = q.me();
            Map<Integer, Float> sums = new LinkedHashMap<>();
            for (Store.Reward r : store.rewards) sums.merge(r.userid, r.coin, Float::sum);
            List<Map.Entry<Integer, Float>> rank = new ArrayList<>(sums.entrySet());
            rank.sort((a, b) -> Float.compare(b.getValue(), a.getValue()));
            Object mine = null;
            for (int i = 0; i < rank.size(); i++) {
                if (rank.get(i).getKey() == u.userid) mine = o("reward_coin", num(rank.get(i).getValue()), "rank", i + 1);
            }
            return o("my_rank", mine, "list", map(rank, e -> o("user_avatar", avatar(e.getKey()), "reward_coin", num(e.getValue()))));
        });

        // billing: orders stay unpaid unless a test calls setPaid
        on("/v2/rank/wares", q -> o("is_first", q.user == null || store.records(q.user, "recharge").isEmpty() ? 1 : 0, "wares", store.wares));
        for (String pay : new String[]{"wxpay", "alipay"}) {
            on("/v2/tradecreate/" + pay, q -> {
                Store.Order order = store.createOrder(q.me(), pay, q.real("fee", 0), q.num("book_id", 0), q.num("btype", 0), q.num("coupon_id", 0));
                String no = order.outTradeNo, ts = String.valueOf(System.currentTimeMillis() / 1000);
                return o("ok", "订单已创建", "outTradeNo", no, "strJson", "out_trade_no=" + no + "&total_amount=" + num(order.fee) + "&subject=金币充值",
                        "payParam", o("appId", "standin", "partnerId", "standin", "prepayId", "prepay" + no, "nonceStr", no, "timeStamp", ts,
                                "sign", "standin", "appid", "standin", "partnerid", "standin", "prepayid", "prepay" + no, "noncestr", no, "timestamp", ts));
            });
            on("/v2/tradeverify/" + pay, q -> {
                User u = q.me();
                Store.Order order = store.order(String.valueOf(q.str("outTradeNo")));
                if (order.userid != u.userid) throw new Fail(Store.NOT_FOUND, "订单不存在");
                return o("ok", order.paid ? "支付成功" : "", "payState", order.paid ? 1 : 0);
            });
        }
    }
}
