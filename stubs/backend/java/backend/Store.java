/*
 * Stand-in of the app's backend, written for this project (the real server can't be had here):
 * the data behind BackendServer. It is read from backend/catalog.json and changed by requests
 * (shelf, history, comments, purchases, sign-in, gifts, orders); nothing is canned.
 */
package backend;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Keeps a backend's data in memory: load() reads catalog.json into these lists with Gson, then
 * prepare() derives what the JSON lacks, such as chapter ids (book id * 100 + position, so chapter
 * 3 of book 12 is 1203), back-references from chapters to their books, sign-in days, coupon
 * windows, timestamps and a starting value for nextId. Every other method relies on that setup, so
 * a Store should come from load(). Look-ups scan the lists, and failures throw Fail with an error
 * code and message. Records, comments, new users and order numbers all draw on the shared nextId
 * counter. Coins are spent before beans, and buy() checks the whole total against coin plus bean
 * before it charges anything.
 */
class Store {
    /** A business error: answered as the envelope's errCode and msg. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final int NOT_LOGGED_IN = 10005, NOT_FOUND = 10007, NOT_ENOUGH = 10008, BAD_PARAM = 10001;

    static class Cate { String id, cate_name, color; }

    static class User {
        int userid, vip, is_autopay, user_sex, city, sign_count, signed_days_ago;
        String user_name, phone, color, user_img, birthday;
        float coin, bean;
        transient long lastSignDay = Long.MIN_VALUE;
    }

    static class Chap {
        String name, text;
        int pages;
        transient int id, px;
        transient Book book;
        transient Set<Integer> likers = new HashSet<>();
    }

    static class Book {
        int id, btype, sex, end_state, popularity, shelf_cnt, free;
        float price;
        String book_name, book_author, book_intro, title, cate, color, updated, copyright;
        List<String> tags;
        List<Chap> chapters;

        Chap last() { return chapters.get(chapters.size() - 1); }
    }

    static class Banner { int id, slide_page_type, slide_tid; String slide_title, slide_url, color; }

    static class Module { int id; String name, direction; List<Integer> books; }

    static class Ad { int is_show, show_time, ad_type, ad_page_type, ad_tid; String ad_title, ad_url, color; }

    static class Gift { int id, gift_coin; String gift_name, color; }

    static class Ware { float fee; int bean; }

    static class Coupon {
        int id, userid, expire_hours, show_coupon;
        String coupon_name, coupon_money, coupon_bean, coupon_type;
        boolean used;
        transient long startAt, expireAt;
    }

    static class Comment {
        int id, book_id, post_id, reply_id, userid, star_num, like_count;
        String content, create_time;
        transient Set<Integer> likers = new HashSet<>();
    }

    static class Msg { int id; String msg_title, msg_short_title, msg_url, color, create_time; }

    static class Reward { int userid, book_id; float coin; }

    static class Press { int userid, book_id; }

    static class Purchase { int userid, chapter_id; String time; }

    static class Shelf { int userid, book_id, btype; long time; }

    static class Read { int userid, book_id, btype, cid; long time; }

    static class Record {
        int id, userid, is_first, is_coupon;
        String kind, subject, book_name, chapter_name, expire_time, create_time;
        float coin, bean;
    }

    static class Order {
        String outTradeNo, pay;
        int userid, book_id, btype, coupon_id;
        float fee;
        boolean paid;
    }

    // ---- the catalogue (catalog.json) ----
    List<Integer> vip_discounts;
    List<Cate> comic_cates, novel_cates;
    List<User> users;
    List<Book> books;
    List<Banner> banners, novel_banners;
    List<Module> modules;
    Ad ad;
    Map<String, Object> update;
    List<Gift> gifts;
    List<Ware> wares;
    List<Coupon> coupons;
    List<Comment> comments;
    List<Msg> events, notices;
    List<Reward> rewards;
    List<Press> pressed;
    List<Purchase> purchases;
    List<Shelf> shelf;
    List<Read> reads;
    List<Record> records;

    // ---- what only requests make ----
    transient Map<String, Integer> tokens = new HashMap<>();
    transient Map<String, String> smsCodes = new HashMap<>();
    transient List<Order> orders = new ArrayList<>();
    transient Set<String> readMessages = new HashSet<>();
    transient List<Map<String, String>> feedback = new ArrayList<>();
    transient int installs, randTurn, nextId = 1;
    transient Random random = new Random();

    static Store load() {
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/backend/catalog.json"), StandardCharsets.UTF_8)) {
            Store s = new Gson().fromJson(in, Store.class);
            s.prepare();
            return s;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void prepare() {
        long now = System.currentTimeMillis();
        for (Book b : books) {
            for (int i = 0; i < b.chapters.size(); i++) {
                Chap c = b.chapters.get(i);
                c.px = i + 1;
                c.id = b.id * 100 + c.px;
                c.book = b;
            }
        }
        for (User u : users) {
            if (u.sign_count > 0) u.lastSignDay = today() - u.signed_days_ago;
            nextId = Math.max(nextId, u.userid + 1);
        }
        for (Coupon c : coupons) {
            c.expireAt = now + c.expire_hours * 3600_000L;
            c.startAt = Math.min(now, c.expireAt) - 24 * 3600_000L;
        }
        int i = 0;
        for (Shelf s : shelf) s.time = now - 3600_000L * (++i);
        for (Read r : reads) r.time = now - 3600_000L * (++i);
        for (Record r : records) r.id = ++i;
        for (Comment c : comments) nextId = Math.max(nextId, c.id + 1);
        nextId = Math.max(nextId, i + 1);
    }

    static long today() { return LocalDate.now().toEpochDay(); }

    static String time(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }

    static String now() { return time(System.currentTimeMillis()); }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- look-ups ----
    User user(int id) {
        for (User u : users) if (u.userid == id) return u;
        return null;
    }

    User byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : user(id);
    }

    Book book(int id) {
        for (Book b : books) if (b.id == id) return b;
        throw new Fail(NOT_FOUND, "书籍不存在");
    }

    Chap chapter(Book b, int chapterId) {
        for (Chap c : b.chapters) if (c.id == chapterId) return c;
        throw new Fail(NOT_FOUND, "章节不存在");
    }

    List<Book> books(int btype) {
        List<Book> out = new ArrayList<>();
        for (Book b : books) if (b.btype == btype) out.add(b);
        return out;
    }

    Comment comment(int id) {
        for (Comment c : comments) if (c.id == id) return c;
        throw new Fail(NOT_FOUND, "评论不存在");
    }

    List<Comment> replies(int postId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.post_id == postId) out.add(c);
        return out;
    }

    List<Comment> posts(int bookId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) if (c.book_id == bookId && c.post_id == 0) out.add(0, c);
        return out;
    }

    // ---- chapters and coins ----
    boolean locked(Chap c) { return c.px > c.book.free && c.book.price > 0; }

    boolean bought(User u, Chap c) {
        if (u != null) for (Purchase p : purchases) if (p.userid == u.userid && p.chapter_id == c.id) return true;
        return false;
    }

    boolean open(User u, Chap c) { return !locked(c) || bought(u, c); }

    /** Chapter catalogue state: 0 free, 1 locked and not bought, 2 bought. */
    int buyState(User u, Chap c) { return !locked(c) ? 0 : bought(u, c) ? 2 : 1; }

    int discount(User u) { return u == null ? 100 : vip_discounts.get(Math.min(u.vip, vip_discounts.size() - 1)); }

    float cost(User u, Chap c) { return c.book.price * discount(u) / 100f; }

    /** Buys the locked, not yet bought chapters among chaps; all or nothing. */
    int buy(User u, List<Chap> chaps) {
        float total = 0;
        List<Chap> todo = new ArrayList<>();
        for (Chap c : chaps) {
            if (!open(u, c)) {
                todo.add(c);
                total += cost(u, c);
            }
        }
        if (total > u.coin + u.bean) throw new Fail(NOT_ENOUGH, "余额不足");
        for (Chap c : todo) {
            spend(u, cost(u, c), c.book.book_name, c.name);
            Purchase p = new Purchase();
            p.userid = u.userid;
            p.chapter_id = c.id;
            p.time = now();
            purchases.add(p);
        }
        return todo.size();
    }

    /** Takes coins first, then beans, writing a spending record for each. */
    void spend(User u, float amount, String bookName, String what) {
        float coins = Math.min(u.coin, amount), beans = amount - coins;
        u.coin -= coins;
        u.bean -= beans;
        if (coins > 0) record(u, "spend", null, coins, 0, bookName, what);
        if (beans > 0) record(u, "spend", null, 0, beans, bookName, what);
    }

    Record record(User u, String kind, String subject, float coin, float bean, String bookName, String chapterName) {
        Record r = new Record();
        r.id = nextId++;
        r.userid = u.userid;
        r.kind = kind;
        r.subject = subject;
        r.coin = coin;
        r.bean = bean;
        r.book_name = bookName;
        r.chapter_name = chapterName;
        r.create_time = now();
        records.add(r);
        return r;
    }

    List<Record> records(User u, String kind) {
        List<Record> out = new ArrayList<>();
        for (Record r : records) if (r.userid == u.userid && r.kind.equals(kind)) out.add(0, r);
        return out;
    }

    // ---- sign-in by SMS code ----
    String sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(BAD_PARAM, "手机号码格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    /** Returns the token; the user is made on first sign-in with a new number. */
    String login(String phone, String code, boolean[] isNew) {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new Fail(BAD_PARAM, "验证码错误");
        smsCodes.remove(phone);
        User u = null;
        for (User x : users) if (phone.equals(x.phone)) u = x;
        if (u == null) {
            u = new User();
            u.userid = nextId++;
            u.phone = phone;
            u.user_name = "书友" + phone.substring(phone.length() - 4);
            u.color = "90a4ae";
            u.birthday = "";
            users.add(u);
            isNew[0] = true;
        }
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, u.userid);
        return token;
    }

    // ---- shelf and history ----
    Shelf shelfRow(User u, int bookId) {
        for (Shelf s : shelf) if (s.userid == u.userid && s.book_id == bookId) return s;
        return null;
    }

    Read readRow(User u, int bookId) {
        for (Read r : reads) if (r.userid == u.userid && r.book_id == bookId) return r;
        return null;
    }

    boolean addShelf(User u, Book b) {
        if (shelfRow(u, b.id) != null) return false;
        Shelf s = new Shelf();
        s.userid = u.userid;
        s.book_id = b.id;
        s.btype = b.btype;
        s.time = System.currentTimeMillis();
        shelf.add(s);
        return true;
    }

    void syncRead(User u, Book b, int cid, long time) {
        Read r = readRow(u, b.id);
        if (r == null) {
            r = new Read();
            r.userid = u.userid;
            r.book_id = b.id;
            r.btype = b.btype;
            reads.add(r);
        }
        if (time >= r.time) {
            r.cid = cid;
            r.time = time;
        }
    }

    // ---- comments ----
    Comment addComment(User u, Book b, String content, int star, int replyTo) {
        if (content == null || content.trim().isEmpty()) throw new Fail(BAD_PARAM, "内容不能为空");
        Comment c = new Comment();
        if (replyTo > 0) {
            Comment target = comment(replyTo);
            c.reply_id = target.id;
            c.post_id = target.post_id > 0 ? target.post_id : target.id;
            c.book_id = target.book_id;
        } else {
            if (star < 1 || star > 5) throw new Fail(BAD_PARAM, "请选择评分");
            c.book_id = b.id;
        }
        c.id = nextId++;
        c.userid = u.userid;
        c.content = content;
        c.star_num = replyTo > 0 ? 0 : star;
        c.create_time = now();
        comments.add(c);
        return c;
    }

    /** Messages "someone replied to me": replies whose target was written by u. */
    List<Comment> repliesTo(User u) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments) {
            if (c.post_id > 0 && c.userid != u.userid && comment(c.reply_id).userid == u.userid) out.add(0, c);
        }
        return out;
    }

    boolean isRead(User u, int messageId) { return readMessages.contains(u.userid + ":" + messageId); }

    // ---- sign-in days ----
    int signIn(User u) {
        long today = today();
        if (u.lastSignDay == today) throw new Fail(BAD_PARAM, "今天已经签到过了");
        u.sign_count = u.lastSignDay == today - 1 ? u.sign_count % 7 + 1 : 1;
        u.lastSignDay = today;
        int beans = u.sign_count == 7 ? 60 : 10;
        u.bean += beans;
        record(u, "award", "签到奖励", 0, beans, null, null).expire_time = time(System.currentTimeMillis() + 30 * 86400_000L);
        return beans;
    }

    // ---- coupons and billing ----
    boolean usable(Coupon c) { return !c.used && c.expireAt > System.currentTimeMillis(); }

    List<Coupon> coupons(User u) {
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : coupons) if (c.userid == u.userid) out.add(c);
        return out;
    }

    Order createOrder(User u, String pay, float fee, int bookId, int btype, int couponId) {
        if (fee <= 0) throw new Fail(BAD_PARAM, "充值金额错误");
        if (couponId != 0) {
            Coupon c = null;
            for (Coupon x : coupons(u)) if (x.id == couponId) c = x;
            if (c == null || !usable(c)) throw new Fail(BAD_PARAM, "优惠券不可用");
        }
        Order o = new Order();
        o.outTradeNo = "SO" + System.currentTimeMillis() + (nextId++);
        o.pay = pay;
        o.userid = u.userid;
        o.fee = fee;
        o.book_id = bookId;
        o.btype = btype;
        o.coupon_id = couponId;
        orders.add(o);
        return o;
    }

    Order order(String outTradeNo) {
        for (Order o : orders) if (o.outTradeNo.equals(outTradeNo)) return o;
        throw new Fail(NOT_FOUND, "订单不存在");
    }

    /** Only a test calls this (BackendServer.setPaid): the order is paid and the coins are credited. */
    void markPaid(String outTradeNo) {
        Order o = order(outTradeNo);
        if (o.paid) return;
        o.paid = true;
        User u = user(o.userid);
        boolean first = records(u, "recharge").isEmpty();
        u.coin += o.fee * 100;
        Record r = record(u, "recharge", "充值" + BackendServer.num(o.fee) + "元", o.fee * 100, 0, null, null);
        r.is_first = first ? 1 : 0;
        r.is_coupon = o.coupon_id != 0 ? 1 : 0;
        float beans = 0;
        for (Ware w : wares) if (w.fee == o.fee) beans += w.bean * 100;
        for (Coupon c : coupons(u)) {
            if (c.id == o.coupon_id) {
                c.used = true;
                beans += Float.parseFloat(c.coupon_bean) * 100;
            }
        }
        if (beans > 0) {
            u.bean += beans;
            record(u, "award", "充值赠送", 0, beans, null, null).expire_time = time(System.currentTimeMillis() + 30 * 86400_000L);
        }
    }

    // ---- gifts ----
    float rewardsOf(int bookId) {
        float sum = 0;
        for (Reward r : rewards) if (r.book_id == bookId) sum += r.coin;
        return sum;
    }
}
