// Stand-in for the app's REST server: the state (accounts, tokens, locks, keys, shares, gateways,
// corps and their property services, community, topics, mall, orders) and the answer to each path
// of com.syvevan.common.NetworkPort. Field names are the JSON names the app's entities read.
package stub.restserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class RestState {
    /** The key LoginActivity encrypts the login body with, and AccountSafetyPresenter the change-password and change-phone bodies. */
    static final String LOGIN_KEY = "REPLACE_WITH_32_BYTE_AES_KEY_XXX";
    static final int PAGE = 10;

    // ---- requests and answers ----

    public static class Call {
        public String method;
        public String path;
        public String rawQuery;
        public Map<String, String> query;
        public List<String[]> queryAll;
        public byte[] raw;
        public String contentType;
        public String signature;
        public String token;
        public String corpId;
        public String clientInfo;
        public JsonObject body;
        Account user;

        String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        String need(String name) {
            String v = str(name);
            if (v == null || v.isEmpty()) {
                throw new Fail(400, 400, "缺少参数 " + name);
            }
            return v;
        }

        boolean bool(String name) {
            JsonElement e = body.get(name);
            if (e == null || e.isJsonNull()) {
                return false;
            }
            String v = e.getAsString();
            return v.equals("true") || v.equals("yes") || v.equals("1");
        }

        int page() {
            String p = query.get("p");
            return p == null || p.isEmpty() ? 1 : Math.max(1, Integer.parseInt(p));
        }
    }

    public static class Reply {
        int status;
        Object body;
        byte[] bytes;
        String type;

        static Reply ok(Object body) {
            Reply r = new Reply();
            r.status = 200;
            r.body = body;
            return r;
        }

        static Reply error(int status, int code, String message) {
            Reply r = new Reply();
            r.status = status;
            r.body = map("code", code, "message", message);
            return r;
        }
    }

    public static class Fail extends RuntimeException {
        final int status;
        final int code;

        Fail(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    // ---- the model ----

    public static class Account {
        public String id;
        public String screen_name;
        public String avatar;
        public String phone;
        public boolean bind_phone;
        public boolean bind_weixin;
        public boolean set_pwd;
        transient String password;
        transient String weixin;
        transient long keyVersion;
    }

    public static class Token {
        public String value;
        public String userId;
        public long expiresAt;
        public boolean revoked;
    }

    public static class Sms {
        String phone;
        String action;
        String key;
        String code;
        long expiresAt;
    }

    public static class Corp {
        public String id;
        public String name;
        public transient Map<String, Boolean> services = new LinkedHashMap<>();
        public transient List<Bulletin> bulletins = new ArrayList<>();
        public transient String phoneDesc = "";
        public transient List<PhoneNumber> phones = new ArrayList<>();
        public transient Mall mall;
        public transient List<String> repairTags = new ArrayList<>();
        public transient List<String> complaintTags = new ArrayList<>();
        public transient List<PropertyService> propertyServices = new ArrayList<>();
        public transient List<Node> nodes = new ArrayList<>();
        public transient List<CarouselItem> carousel = new ArrayList<>();
        public transient int dataVersion = 1;
        public transient JsonObject settings = new JsonObject();
    }

    public static class Bulletin {
        public String id;
        public String title;
        public String content;
        public String created_at;
    }

    public static class PhoneNumber {
        public String name;
        public String note;
        public String phone;
    }

    public static class Mall {
        public String name;
        public int type;
        public String url;
    }

    public static class PropertyService {
        public String id;
        public String name;
        public String desc;
        public String pic;
        public String phone;
        public String provider;
        public List<ServiceItem> items = new ArrayList<>();
    }

    public static class ServiceItem {
        public String name;
        public String price;
        public String desc;
    }

    public static class Node {
        public String id;
        public String name;
        public String icon;
    }

    public static class CarouselItem {
        public String image;
        public String action;
        public String text;
    }

    public static class Battery {
        public int level = 100;
    }

    public static class Lock {
        public String id;
        public String name;
        public String model;
        public int type;
        public String mac_address;
        public int room_id;
        public String protocol_version;
        public String cipher_id;
        public int lock_bolt_timeout;
        public Battery battery = new Battery();
        public Corp corp;
        public JsonObject features = new JsonObject();
        public Account bind_by;
        public Gateway gateway;
        public boolean bind_gateway;
        public transient boolean forBusiness;
        /** What a scan of the lock offers (DeviceInfo.get_key_by_scan). */
        public transient boolean scanAllowed;
        public transient boolean scanRequestNeeded = true;
        public transient List<String> requestFields = new ArrayList<>();
        public transient boolean reset;
        transient List<Member> members = new ArrayList<>();
        transient List<IcKey> icKeys = new ArrayList<>();
        transient List<Record> records = new ArrayList<>();
        transient List<Password> passwords = new ArrayList<>();
    }

    public static class Gateway {
        public String id;
        public String name;
        public String mac_address;
        public String setup_at;
        public int status;
        transient String ownerId;
        transient String model;
        transient String cipherId;
        transient String protocolVersion;
        transient int openId;
        transient Lock lock;
    }

    public static class Role {
        public String id;
        public String name;
        public boolean can_manage_other_keys;
        public int share_type;
        public int share_quota;
        public int unlock_type;
        public int unlock_quota;
        public int range;
        transient List<String> subkeyRoles = new ArrayList<>();

        Role(String id, String name, boolean manage, int shareType, int unlockQuota, int range, String... subkeys) {
            this.id = id;
            this.name = name;
            this.can_manage_other_keys = manage;
            this.share_type = shareType;
            this.share_quota = shareType == 0 ? 0 : -1;
            this.unlock_type = 0;
            this.unlock_quota = unlockQuota;
            this.range = range;
            Collections.addAll(subkeyRoles, subkeys);
        }
    }

    public static class Settings {
        public boolean unlock_notification = true;
        public boolean unlock_sound = true;
        public boolean connect_sound = true;
        public int unlock_mode = 1;
        public int[] unlock_mode_allowed = {0, 1, 2};
    }

    public static class Config {
        public int[] unlock_mode_allowed = {0, 1, 2};
        public JsonElement password;
        public JsonElement nfc;
        public JsonElement gateway;
    }

    public static class Core {
        public String user_pwd;
        public String aes_key;
        public String authority;
    }

    public static class Key {
        public String id;
        public String name;
        public int status;
        public int version = 1;
        public String created_at;
        public String valid_begin;
        public String valid_end;
        public String open_key_id;
        public Account owner;
        public Account created_by;
        public Role role;
        public Settings settings = new Settings();
        public Config config = new Config();
        public Core core = new Core();
        public Lock lock;
        transient boolean frozen;
        transient boolean removed;
        transient int sharesLeft = -1;
    }

    public static class Record {
        public String time;
        public String unlock_type;
        public Account user;
        transient String keyId;
    }

    public static class Password {
        public String password;
        public String time;
        transient String userId;
        transient long at;
    }

    public static class Member {
        public String id;
        public String nickname;
        public String cellphone;
        public boolean unlock_notify;
        public List<IcKey> ic_keys = new ArrayList<>();
    }

    public static class IcKey {
        public String id;
        public int type;
        public int code;
        public String remark;
        transient int authority;
        transient String createdAt;
        transient Member member;
    }

    public static class ShareRecord {
        public String id;
        public String key_name;
        public String key_valid_begin;
        public String key_valid_end;
        public String valid_end;
        public int lock_type;
        public String note;
        public Role role;
        public Account user;
        public boolean auto_send;
        transient Key key;
    }

    public static class ShareRequest {
        String id;
        Account requester;
        Lock lock;
        Role role;
        String keyName;
        String validBegin;
        String validEnd;
        String note;
        Account sharer;
        int status;
        List<Notice> notices = new ArrayList<>();
    }

    public static class Notice {
        public NoticeRich rich = new NoticeRich();
        transient boolean read;
    }

    public static class NoticeRich {
        public NoticeV1 v1 = new NoticeV1();
    }

    public static class NoticeV1 {
        public Map<String, Object> key;
        public String note;
        public String request_id;
        public Account sender;
        public int status;
    }

    public static class Media {
        public String id;
        public String src;
        public int width;
        public int height;
        transient byte[] bytes;
    }

    public static class Post {
        public String id;
        public Account author;
        public String content;
        public long created_at;
        public List<Media> images = new ArrayList<>();
        public int like_count;
        public int comment_count;
        public boolean liked;
        public boolean stick;
        transient String corpId;
        transient String nodeId;
        transient Set<String> likers = new HashSet<>();
        transient List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id;
        public String content;
        public long created_at;
        public Account user;
        public Account to_user;
        public int reply_type;
        public int status;
        public int like_count;
        public boolean liked;
        public int reply_count;
        public List<Comment> replys;
        transient Post post;
        transient Comment parent;
        transient Set<String> likers = new HashSet<>();
        transient List<Comment> all = new ArrayList<>();
    }

    public static class Report {
        public String type;
        public String objId;
        public String reason;
        public String userId;
    }

    public static class Topic {
        public String id;
        public String title;
        public String content;
        public String banner;
        public boolean followed;
        public int answer_count;
        public transient boolean hot;
        transient Set<String> followers = new HashSet<>();
        transient List<Answer> answers = new ArrayList<>();
    }

    public static class Answer {
        public String id;
        public String content;
        public long created_at;
        public int like_count;
        public boolean liked;
        public Account user;
        public Topic topic;
        transient Set<String> likers = new HashSet<>();
    }

    public static class HelpArticle {
        public String id;
        public String title;
        public String content;
        public transient int useful;
        public transient int useless;
    }

    public static class Goods {
        public transient String id;
        public String name;
        public String brief;
        public float price;
        public transient float originalPrice;
        public String thumbnail;
        public List<Map<String, Object>> images = new ArrayList<>();
        public List<Map<String, Object>> detail = new ArrayList<>();
        public List<Spec> spec = new ArrayList<>();
    }

    public static class Spec {
        public String id;
        public String name;
        public float price;
        public String thumbnail;
    }

    public static class City {
        public int id;
        public String name;
        transient int parent;
    }

    public static class RecvAdd {
        public String id;
        public String receiver;
        public String cellphone;
        public String province;
        public String city;
        public String district;
        public String address;
        public boolean is_default;
        transient String userId;
    }

    public static class OrderGoods {
        public String spec_id;
        public String goods_id;
        public String goods_name;
        public String spec_name;
        public float spec_price;
        public int quantity;
        public String thumbnail;
        public float total_price;
    }

    public static class Shipping {
        public String receiver;
        public String cellphone;
        public String province;
        public String city;
        public String district;
        public String address;
    }

    public static class Order {
        public String id;
        public String order_sn;
        public String status = "NOT_PAY";
        public float payment;
        public float order_price;
        public int payment_method;
        public String created_at;
        public String delivery_name;
        public String delivery_code;
        public Shipping shipping;
        public List<OrderGoods> goods = new ArrayList<>();
        public int goods_count;
        transient String userId;
        transient String prepayId;
    }

    public static class Repair {
        public String id;
        public String tag;
        public String desc;
        public String address;
        public int status;
        public String created_at;
        public List<String> images = new ArrayList<>();
        public String reply_at;
        public String reply_content;
        transient String userId;
        transient String corpId;
        transient String contact;
        transient String phone;
        transient boolean anonymous;
    }

    public static class Feedback {
        public String userId;
        public JsonObject body;
    }

    public static class SplashScreen {
        public long time_start;
        public long time_end;
        public String image;
        public String action;
        public Map<String, Object> countdown = new LinkedHashMap<>();
    }

    // ---- the state ----

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new LinkedHashMap<>();
    public final List<Sms> sms = new ArrayList<>();
    public final Map<String, Corp> corps = new LinkedHashMap<>();
    public final Map<String, Lock> locks = new LinkedHashMap<>();
    public final Map<String, Key> keys = new LinkedHashMap<>();
    public final Map<String, Gateway> gateways = new LinkedHashMap<>();
    public final Map<String, Long> gatewayBindRequests = new LinkedHashMap<>();
    public final Map<String, ShareRecord> shareRecords = new LinkedHashMap<>();
    public final Map<String, ShareRequest> shareRequests = new LinkedHashMap<>();
    public final Map<String, List<Notice>> notices = new LinkedHashMap<>();
    public final Map<String, Media> media = new LinkedHashMap<>();
    public final Map<String, Post> posts = new LinkedHashMap<>();
    public final Map<String, Comment> comments = new LinkedHashMap<>();
    public final List<Report> reports = new ArrayList<>();
    public final Map<String, Topic> topics = new LinkedHashMap<>();
    public final Map<String, HelpArticle> articles = new LinkedHashMap<>();
    public final Map<String, Goods> goods = new LinkedHashMap<>();
    public long mallVersion = 1;
    public final List<City> cities = new ArrayList<>();
    public final Map<String, RecvAdd> addresses = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final Map<String, Repair> repairs = new LinkedHashMap<>();
    public final Map<String, Repair> complaints = new LinkedHashMap<>();
    public final List<Feedback> feedback = new ArrayList<>();
    public final List<Map<String, Object>> remoteUnlocks = new ArrayList<>();
    public final List<SplashScreen> splashScreens = new ArrayList<>();
    /** The newest app release, as LatestVersion reads it; null while none is published. */
    public Map<String, Object> latestVersion;
    public int jingZaoCheckVersion = 1;
    public final Map<String, Role> roles = new LinkedHashMap<>();
    /** Token lifetime in hours (expires_in). */
    public long tokenHours = 24 * 30;
    /** Temporary lock passwords a key holder may get per day. */
    public int passwordQuota = 5;
    /** Moves the server's clock, e.g. to let tokens expire. */
    public long clockOffset;

    private int nextId = 1000;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    public RestState() {
        roles.put("1", new Role("1", "管理员", true, 1, -1, 0, "2", "3"));
        roles.put("2", new Role("2", "家人", false, 1, -1, 0, "3"));
        roles.put("3", new Role("3", "访客", false, 0, 3, 1));
        seedCatalogue();
    }

    /** The server's own catalogue: what its operators publish (a corp, topics, help, goods, cities). */
    private void seedCatalogue() {
        Corp corp = new Corp();
        corp.id = id();
        corp.name = "示例社区";
        for (String codename : new String[]{"wuye_service", "wuye_phone", "wuye_complaint", "wuye_repair", "community"}) {
            corp.services.put(codename, true);
        }
        Bulletin bulletin = new Bulletin();
        bulletin.id = id();
        bulletin.title = "停水通知";
        bulletin.content = "本周六 9:00-12:00 小区停水检修。";
        bulletin.created_at = time(now());
        corp.bulletins.add(bulletin);
        corp.phoneDesc = "物业服务中心 8:00-20:00";
        PhoneNumber phone = new PhoneNumber();
        phone.name = "物业前台";
        phone.note = "报修、咨询";
        phone.phone = "010-00000000";
        corp.phones.add(phone);
        corp.mall = new Mall();
        corp.mall.name = "社区商城";
        corp.mall.type = 1;
        corp.mall.url = "https://" + RestServer.HOST_NAME + "/mall/" + corp.id;
        Collections.addAll(corp.repairTags, "水电", "门窗", "公共设施");
        Collections.addAll(corp.complaintTags, "噪音", "卫生", "服务态度");
        PropertyService service = new PropertyService();
        service.id = id();
        service.name = "家政保洁";
        service.desc = "日常保洁、深度清洁";
        service.phone = "010-00000001";
        service.provider = "示例物业";
        ServiceItem item = new ServiceItem();
        item.name = "日常保洁";
        item.price = "50元/小时";
        item.desc = "2小时起";
        service.items.add(item);
        corp.propertyServices.add(service);
        Node node = new Node();
        node.id = id();
        node.name = "邻里闲聊";
        corp.nodes.add(node);
        corps.put(corp.id, corp);

        Topic topic = new Topic();
        topic.id = id();
        topic.title = "你家用的是什么门锁？";
        topic.content = "说说你的使用体验。";
        topic.hot = true;
        topics.put(topic.id, topic);

        HelpArticle article = new HelpArticle();
        article.id = id();
        article.title = "如何添加门锁";
        article.content = "让门锁进入设置模式，然后在首页点击“添加门锁”。";
        articles.put(article.id, article);

        Goods lock = new Goods();
        lock.id = id();
        lock.name = "智能指纹锁";
        lock.brief = "指纹、密码、门卡、蓝牙开锁";
        lock.price = 1999;
        lock.originalPrice = 2499;
        Spec black = new Spec();
        black.id = id();
        black.name = "黑色";
        black.price = 1999;
        lock.spec.add(black);
        Spec silver = new Spec();
        silver.id = id();
        silver.name = "银色";
        silver.price = 2099;
        lock.spec.add(silver);
        goods.put(lock.id, lock);

        String[][] tree = {{"北京市", "北京市", "朝阳区", "海淀区"}, {"广东省", "深圳市", "南山区", "福田区"}};
        int cityId = 1;
        for (String[] branch : tree) {
            City province = city(cityId++, branch[0], 0);
            City town = city(cityId++, branch[1], province.id);
            for (int i = 2; i < branch.length; i++) {
                city(cityId++, branch[i], town.id);
            }
        }
    }

    private City city(int id, String name, int parent) {
        City c = new City();
        c.id = id;
        c.name = name;
        c.parent = parent;
        cities.add(c);
        return c;
    }

    /** A corp-owned lock whose keys residents get by scanning it (what the corp's installer registers). */
    public Lock addCorpLock(String corpId, String mac, String name, boolean requestNeeded) {
        Lock lock = new Lock();
        lock.id = id();
        lock.name = name;
        lock.model = "ISE010";
        lock.mac_address = mac.replace(":", "").toUpperCase();
        lock.corp = corps.get(corpId);
        lock.forBusiness = true;
        lock.scanAllowed = true;
        lock.scanRequestNeeded = requestNeeded;
        locks.put(lock.id, lock);
        return lock;
    }

    /** The SMS code last sent to a phone (what the phone's owner would read). */
    public String lastSmsCode(String phone) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).phone.equals(phone)) {
                return sms.get(i).code;
            }
        }
        return null;
    }

    /** A gateway reports that it paired with a lock (the gateway side of enter-bind-mode). */
    public void gatewayBound(String gatewayId, String lockId) {
        Gateway g = gateways.get(gatewayId);
        Lock l = locks.get(lockId);
        if (g.lock != null) {
            g.lock.gateway = null;
            g.lock.bind_gateway = false;
        }
        g.lock = l;
        l.gateway = g;
        l.bind_gateway = true;
        touchLock(l);
    }

    public Account account(String phone) {
        // the password of the account store the IoT cloud shares holds here too
        String shared = stub.Accounts.password(phone);
        for (Account a : accounts.values()) {
            if (phone != null && phone.equals(a.phone)) {
                a.password = shared != null ? shared : a.password;
                return a;
            }
        }
        if (shared != null) {
            Account a = new Account();
            a.id = id();
            a.phone = phone;
            a.screen_name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
            a.bind_phone = true;
            a.set_pwd = true;
            a.password = shared;
            accounts.put(a.id, a);
            return a;
        }
        return null;
    }

    // ---- helpers ----

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    String id() {
        return String.valueOf(nextId++);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static long parseTime(String text) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return new SimpleDateFormat(text.length() > 16 ? "yyyy-MM-dd HH:mm:ss" : text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(text).getTime();
        } catch (java.text.ParseException e) {
            throw new Fail(400, 400, "时间格式错误");
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }

    static <T> Map<String, Object> page(String name, List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        int to = Math.min(all.size(), from + PAGE);
        return map(name, new ArrayList<>(all.subList(from, to)), "has_more", to < all.size());
    }

    static Fail notFound(String what) {
        return new Fail(400, 404, what + "不存在");
    }

    Account user(Call c) {
        if (c.user != null) {
            return c.user;
        }
        Token t = c.token == null ? null : tokens.get(c.token);
        if (t == null) {
            throw new Fail(401, 101, "登录信息已失效，请重新登录");
        }
        if (t.revoked) {
            throw new Fail(401, 103, "您的账号已在其他设备登录");
        }
        if (t.expiresAt < now()) {
            throw new Fail(401, 102, "登录已过期，请重新登录");
        }
        c.user = accounts.get(t.userId);
        if (c.user == null) {
            throw new Fail(401, 101, "登录信息已失效，请重新登录");
        }
        return c.user;
    }

    Account userOrNull(Call c) {
        try {
            return user(c);
        } catch (Fail f) {
            return null;
        }
    }

    Map<String, Object> signIn(Account a) {
        for (Token old : tokens.values()) {
            if (old.userId.equals(a.id)) {
                old.revoked = true;
            }
        }
        Token t = new Token();
        t.value = hex(20).toLowerCase();
        t.userId = a.id;
        t.expiresAt = now() + tokenHours * 3600_000L;
        tokens.put(t.value, t);
        return map("profile", a, "token", t.value, "expires_in", tokenHours, "superuser_token", "su-" + a.id);
    }

    void checkSms(String phone, String key, String code, String action) {
        for (Sms s : sms) {
            if (s.key.equals(key) && s.phone.equals(phone) && s.action.equals(action)) {
                if (s.expiresAt < now()) {
                    throw new Fail(400, 302, "验证码已过期");
                }
                if (!s.code.equals(code)) {
                    throw new Fail(400, 301, "验证码错误");
                }
                sms.remove(s);
                return;
            }
        }
        throw new Fail(400, 301, "验证码错误");
    }

    /** The JSON body of {"body": base64 of AES/ECB of the JSON, padded PKCS#7-style}. */
    static JsonObject decrypt(Call c, String keyText) {
        String body = c.str("body");
        if (body == null) {
            return c.body;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyText.getBytes(StandardCharsets.UTF_8), "AES"));
            byte[] plain = cipher.doFinal(Base64.getDecoder().decode(body.trim()));
            int pad = plain[plain.length - 1];
            String json = new String(plain, 0, plain.length - (pad > 0 && pad <= 16 ? pad : 0), StandardCharsets.UTF_8);
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail(400, 400, "请求数据无法解密");
        }
    }

    Media saveMedia(Call c) {
        Media m = new Media();
        m.id = id();
        m.bytes = c.raw;
        m.src = "https://" + RestServer.HOST_NAME + "/media/" + m.id + ".jpg";
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(c.raw));
            if (image != null) {
                m.width = image.getWidth();
                m.height = image.getHeight();
            }
        } catch (java.io.IOException e) {
            // not an image the JDK reads: the size stays 0
        }
        media.put(m.id, m);
        return m;
    }

    // ---- keys ----

    Key key(Call c, String id) {
        Key k = keys.get(id);
        if (k == null || k.removed) {
            throw notFound("钥匙");
        }
        return k;
    }

    Key ownKey(Call c, String id) {
        Key k = key(c, id);
        if (!k.owner.id.equals(user(c).id)) {
            throw new Fail(403, 403, "无权操作该钥匙");
        }
        return k;
    }

    Lock lock(String id) {
        Lock l = locks.get(id);
        if (l == null) {
            throw notFound("门锁");
        }
        return l;
    }

    /** The user's usable key on a lock, or null. */
    Key keyOn(Account a, Lock l) {
        for (Key k : keys.values()) {
            if (k.lock == l && k.owner == a && !k.removed) {
                return k;
            }
        }
        return null;
    }

    Key managerKey(Call c, Lock l) {
        Key k = keyOn(user(c), l);
        if (k == null || !k.role.can_manage_other_keys) {
            throw new Fail(403, 403, "只有管理员可以操作");
        }
        return k;
    }

    Key usableKey(Call c, Lock l) {
        Key k = keyOn(user(c), l);
        if (k == null) {
            throw new Fail(403, 403, "您没有该锁的钥匙");
        }
        int status = status(k);
        if (status != 0) {
            throw new Fail(400, 501 + status, status == 1 ? "钥匙已过期" : status == 2 ? "钥匙已被冻结" : "钥匙已失效");
        }
        return k;
    }

    int status(Key k) {
        if (k.removed) {
            return 4;
        }
        if (k.lock.reset) {
            return 3;
        }
        if (k.frozen) {
            return 2;
        }
        long end = parseTime(k.valid_end);
        return end > 0 && end < now() ? 1 : 0;
    }

    Key out(Key k) {
        k.status = status(k);
        return k;
    }

    List<Key> out(List<Key> list) {
        for (Key k : list) {
            out(k);
        }
        return list;
    }

    void touch(Key k) {
        k.version++;
        k.owner.keyVersion++;
    }

    void touchLock(Lock l) {
        for (Key k : keys.values()) {
            if (k.lock == l && !k.removed) {
                touch(k);
            }
        }
    }

    Key newKey(Account owner, Account by, Lock lock, Role role, String name, String begin, String end) {
        Key k = new Key();
        k.id = id();
        k.name = name == null || name.isEmpty() ? lock.name : name;
        k.created_at = time(now());
        k.valid_begin = begin == null || begin.isEmpty() ? null : begin;
        k.valid_end = end == null || end.isEmpty() ? null : end;
        k.open_key_id = String.valueOf(lock.room_id);
        k.owner = owner;
        k.created_by = by;
        k.role = role;
        k.lock = lock;
        k.config.password = lock.features.get("password");
        k.config.nfc = lock.features.get("nfc");
        k.config.gateway = lock.features.get("gateway");
        k.core.user_pwd = digits(8);
        k.core.aes_key = hex(16);
        k.core.authority = role.can_manage_other_keys ? "admin" : "user";
        keys.put(k.id, k);
        owner.keyVersion++;
        return k;
    }

    Role role(String id) {
        Role r = roles.get(id);
        if (r == null) {
            throw new Fail(400, 706, "角色无效");
        }
        return r;
    }

    Map<String, Object> quota(Account a, Lock l) {
        long dayStart = parseTime(time(now()).substring(0, 10));
        int used = 0;
        for (Password p : l.passwords) {
            if (p.userId.equals(a.id) && p.at >= dayStart) {
                used++;
            }
        }
        int remaining = Math.max(0, passwordQuota - used);
        Map<String, Object> q = map("remaining", remaining);
        if (remaining == 0) {
            q.put("next_available", time(dayStart + 24 * 3600_000L));
        }
        return q;
    }

    void record(Lock l, Key k, String type, String when) {
        Record r = new Record();
        r.time = when == null || when.isEmpty() ? time(now()) : when;
        r.unlock_type = type;
        r.user = k.owner;
        r.keyId = k.id;
        l.records.add(0, r);
    }

    // ---- community ----

    Corp corp(String id) {
        Corp corp = id == null ? null : corps.get(id);
        if (corp == null) {
            throw notFound("社区");
        }
        return corp;
    }

    Post post(String id) {
        Post p = posts.get(id);
        if (p == null) {
            throw notFound("帖子");
        }
        return p;
    }

    Post out(Post p, Account a) {
        p.liked = a != null && p.likers.contains(a.id);
        p.like_count = p.likers.size();
        p.comment_count = p.comments.size();
        return p;
    }

    List<Post> outPosts(List<Post> list, Account a) {
        for (Post p : list) {
            out(p, a);
        }
        return list;
    }

    Comment out(Comment cm, Account a) {
        cm.liked = a != null && cm.likers.contains(a.id);
        cm.like_count = cm.likers.size();
        if (cm.parent == null) {
            cm.reply_count = cm.all.size();
            cm.replys = new ArrayList<>();
            for (Comment r : cm.all.subList(0, Math.min(2, cm.all.size()))) {
                cm.replys.add(out(r, a));
            }
        }
        return cm;
    }

    Topic out(Topic t, Account a) {
        t.followed = a != null && t.followers.contains(a.id);
        t.answer_count = t.answers.size();
        return t;
    }

    Answer out(Answer an, Account a) {
        an.liked = a != null && an.likers.contains(a.id);
        an.like_count = an.likers.size();
        out(an.topic, a);
        return an;
    }

    // ---- the answers ----

    /** Matches the path against a pattern where each {} is one path segment, giving the segments. */
    private static String[] match(String path, String pattern) {
        Matcher m = Pattern.compile("^" + pattern.replace("{}", "([^/]+)") + "$").matcher(path);
        if (!m.matches()) {
            return null;
        }
        String[] groups = new String[m.groupCount()];
        for (int i = 0; i < groups.length; i++) {
            groups[i] = m.group(i + 1);
        }
        return groups;
    }

    Reply answer(Call c) {
        String p = c.path;
        String m = c.method;
        String[] a;
        Object reply;
        if ((a = match(p, "/media/{}")) != null && m.equals("GET")) {
            Media md = media.get(a[0].replace(".jpg", ""));
            if (md == null) {
                throw notFound("文件");
            }
            Reply r = Reply.ok(null);
            r.bytes = md.bytes;
            r.type = "image/jpeg";
            return r;
        }
        if (p.startsWith("/1.0/account/") || p.startsWith("/1.1/account/") || p.startsWith("/1.2/captcha/")) {
            reply = account(c, m + " " + p);
        } else if (p.startsWith("/1.0/splash/") || p.equals("/1.0/check-update") || p.equals("/1.0/version/jingzao-check")
                || p.startsWith("/1.0/user") || p.equals("/1.0/media") || p.equals("/1.0/feedback") || p.startsWith("/1.0/help/")
                || p.equals("/1.0/cities")) {
            reply = misc(c, m + " " + p);
        } else if (p.startsWith("/1.0/keys") || p.startsWith("/1.1/keys") || p.startsWith("/1.0/locks") || p.startsWith("/1.1/locks")
                || p.equals("/1.0/records") || p.equals("/1.0/qrcode/records") || p.equals("/1.0/initial-lock")
                || p.equals("/1.0/remote-unlock") || p.startsWith("/1.0/device/")) {
            reply = locks(c, m + " " + p);
        } else if (p.startsWith("/1.0/share/") || p.startsWith("/1.0/notifications")) {
            reply = share(c, m + " " + p);
        } else if (p.startsWith("/1.0/corp") || p.startsWith("/1.0/wuye/") || p.equals("/1.0/mall")) {
            reply = corp(c, m + " " + p);
        } else if (p.startsWith("/1.0/community") || p.equals("/1.0/report")) {
            reply = community(c, m + " " + p);
        } else if (p.startsWith("/1.0/discover/") || p.startsWith("/1.0/i/discover/")) {
            reply = topics(c, m + " " + p);
        } else if (p.startsWith("/1.0/mall/") || p.startsWith("/1.0/i/mall/")) {
            reply = mall(c, m + " " + p);
        } else {
            reply = null;
        }
        if (reply == null) {
            return Reply.error(404, 404, "没有这个接口");
        }
        return reply instanceof Reply ? (Reply) reply : Reply.ok(reply);
    }

    // ---- account ----

    private Object account(Call c, String route) {
        switch (route) {
            case "POST /1.0/account/is-available":
                return map("available", account(c.need("phone")) == null);
            case "POST /1.2/captcha/sms": {
                String phone = c.need("phone");
                String action = c.need("action");
                Account owner = account(phone);
                if (action.equals("signup") && owner != null) {
                    throw new Fail(400, 201, "该手机号已注册");
                }
                if (action.equals("reset-password") && owner == null) {
                    throw new Fail(400, 202, "该手机号未注册");
                }
                if (action.equals("change-phone")) {
                    user(c);
                    if (owner != null) {
                        throw new Fail(400, 201, "该手机号已被使用");
                    }
                }
                // No text message is sent here. The six-digit code is only added to the sms list,
                // where a test reads it with lastSmsCode. image_captcha_required is always false,
                // so an image captcha is never asked for.
                Sms s = new Sms();
                s.phone = phone;
                s.action = action;
                s.key = hex(8).toLowerCase();
                s.code = digits(6);
                s.expiresAt = now() + 10 * 60_000L;
                sms.add(s);
                return map("image_captcha_required", false, "key", s.key);
            }
            case "POST /1.0/account/jingzao-signup": {
                String phone = c.need("phone");
                String password = c.need("password");
                checkSms(phone, c.need("captcha_key"), c.need("captcha_code"), "signup");
                if (account(phone) != null) {
                    throw new Fail(400, 201, "该手机号已注册");
                }
                Account acc = new Account();
                acc.id = id();
                acc.phone = phone;
                acc.screen_name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
                acc.bind_phone = true;
                acc.set_pwd = true;
                acc.password = password;
                accounts.put(acc.id, acc);
                stub.Accounts.put(phone, password);
                return signIn(acc);
            }
            case "POST /1.0/account/jingzao-login": {
                JsonObject body = decrypt(c, LOGIN_KEY);
                String phone = body.has("phone") ? body.get("phone").getAsString() : "";
                String password = body.has("password") ? body.get("password").getAsString() : "";
                Account acc = account(phone);
                if (acc == null || acc.password == null || !acc.password.equals(password)) {
                    throw new Fail(400, 203, "手机号或密码错误");
                }
                return signIn(acc);
            }
            case "POST /1.1/account/refresh-token": {
                Account acc = user(c);
                Map<String, Object> signed = signIn(acc);
                return map("token", signed.get("token"), "expires_in", tokenHours);
            }
            case "POST /1.0/account/jingzao-reset-password": {
                String phone = c.need("phone");
                checkSms(phone, c.need("captcha_key"), c.need("captcha_code"), "reset-password");
                Account acc = account(phone);
                if (acc == null) {
                    throw new Fail(400, 202, "该手机号未注册");
                }
                acc.password = c.need("password");
                acc.set_pwd = true;
                stub.Accounts.put(phone, acc.password);
                for (Token t : tokens.values()) {
                    if (t.userId.equals(acc.id)) {
                        t.revoked = true;
                    }
                }
                return map("success", true);
            }
            case "POST /1.0/account/update-profile": {
                Account acc = user(c);
                acc.screen_name = c.need("screen_name");
                return acc;
            }
            case "POST /1.0/account/update-profile-image": {
                Account acc = user(c);
                if (c.raw.length == 0) {
                    throw new Fail(400, 400, "缺少图片");
                }
                acc.avatar = saveMedia(c).src;
                return acc;
            }
            case "POST /1.0/account/jingzao-change-password": {
                Account acc = user(c);
                JsonObject body = decrypt(c, LOGIN_KEY);
                account(acc.phone);
                if (acc.password != null && !acc.password.equals(body.get("password").getAsString())) {
                    throw new Fail(400, 204, "原密码错误");
                }
                acc.password = body.get("new_password").getAsString();
                acc.set_pwd = true;
                stub.Accounts.put(acc.phone, acc.password);
                Map<String, Object> signed = signIn(acc);
                return map("token", signed.get("token"), "expires_in", tokenHours);
            }
            case "POST /1.0/account/jingzao-change-phone": {
                Account acc = user(c);
                JsonObject body = decrypt(c, LOGIN_KEY);
                String phone = body.get("phone").getAsString();
                if (acc.password != null && !acc.password.equals(body.get("password").getAsString())) {
                    throw new Fail(400, 204, "密码错误");
                }
                checkSms(phone, body.get("captcha_key").getAsString(), body.get("captcha_code").getAsString(), "change-phone");
                if (account(phone) != null) {
                    throw new Fail(400, 201, "该手机号已被使用");
                }
                // the shared account store follows: both servers know the new phone, and the old one is free
                stub.Accounts.put(acc.phone, null);
                stub.Accounts.put(phone, acc.password);
                stub.Accounts.moved.accept(acc.phone, phone);
                acc.phone = phone;
                return acc;
            }
            case "POST /1.1/account/social-login": {
                // The WeChat authorisation code names the WeChat identity (WeChat's own exchange can't be had).
                String weixin = "wx-" + c.need("code");
                for (Account acc : accounts.values()) {
                    if (weixin.equals(acc.weixin)) {
                        return signIn(acc);
                    }
                }
                Account acc = new Account();
                acc.id = id();
                acc.weixin = weixin;
                acc.bind_weixin = true;
                acc.screen_name = "微信用户";
                accounts.put(acc.id, acc);
                return signIn(acc);
            }
            case "POST /1.0/account/bind-social": {
                Account acc = user(c);
                String weixin = "wx-" + c.need("code");
                for (Account other : accounts.values()) {
                    if (weixin.equals(other.weixin) && other != acc) {
                        throw new Fail(400, 205, "该微信已绑定其他账号");
                    }
                }
                acc.weixin = weixin;
                acc.bind_weixin = true;
                return acc;
            }
            case "POST /1.1/account/social-bind-phone": {
                Account acc = user(c);
                String phone = c.need("phone");
                checkSms(phone, c.need("captcha_key"), c.need("captcha_code"), "bind-phone");
                Account owner = account(phone);
                if (owner != null && owner != acc) {
                    if (owner.weixin != null) {
                        throw new Fail(400, 205, "该手机号已绑定其他微信");
                    }
                    // the phone's account takes over the WeChat identity
                    owner.weixin = acc.weixin;
                    owner.bind_weixin = true;
                    if (owner.avatar == null) {
                        owner.avatar = acc.avatar;
                    }
                    accounts.remove(acc.id);
                    for (Token t : tokens.values()) {
                        if (t.userId.equals(acc.id)) {
                            t.revoked = true;
                        }
                    }
                    return signIn(owner);
                }
                acc.phone = phone;
                acc.bind_phone = true;
                return signIn(acc);
            }
            case "POST /1.0/account/social-set-pwd": {
                Account acc = user(c);
                acc.password = c.need("password");
                acc.set_pwd = true;
                stub.Accounts.put(acc.phone, acc.password);
                return acc;
            }
            default:
                return null;
        }
    }

    // ---- splash, updates, profile summary, media, feedback, help, cities ----

    private Object misc(Call c, String route) {
        String[] a;
        if (route.startsWith("GET /1.0/splash/")) {
            return splashScreens;
        }
        switch (route) {
            case "GET /1.0/check-update": {
                String client = c.clientInfo == null ? "" : c.clientInfo;
                String version = client.contains(" ") ? client.substring(client.lastIndexOf(' ') + 1) : client;
                if (latestVersion == null || compare(String.valueOf(latestVersion.get("version")), version) <= 0) {
                    return map("latest", true);
                }
                return map("latest", false, "latest_version", latestVersion);
            }
            case "GET /1.0/version/jingzao-check":
                return map("jing_zao_check_version", jingZaoCheckVersion);
            case "GET /1.0/user/summary": {
                Account acc = user(c);
                int keyCount = 0;
                for (Key k : keys.values()) {
                    if (k.owner == acc && !k.removed) {
                        keyCount++;
                    }
                }
                Map<String, Object> summary = gson.fromJson(gson.toJson(acc), Map.class);
                summary.put("key_count", keyCount);
                return map("summary", summary);
            }
            case "POST /1.0/users/query": {
                user(c);
                Account other = account(c.need("phone"));
                if (other == null) {
                    throw new Fail(400, 701, "该手机号未注册");
                }
                return map("user", other);
            }
            case "POST /1.0/media":
                user(c);
                if (c.raw.length == 0) {
                    throw new Fail(400, 400, "缺少图片");
                }
                return saveMedia(c);
            case "POST /1.0/feedback": {
                Feedback f = new Feedback();
                f.userId = user(c).id;
                f.body = c.body;
                if (c.str("content") == null || c.str("content").isEmpty()) {
                    throw new Fail(400, 400, "请填写反馈内容");
                }
                feedback.add(f);
                return map("success", true);
            }
            case "GET /1.0/help/article":
                return page("articles", new ArrayList<>(articles.values()), c.page());
            case "GET /1.0/cities": {
                int parent = c.query.containsKey("id") ? Integer.parseInt(c.query.get("id")) : 0;
                List<City> list = new ArrayList<>();
                for (City city : cities) {
                    if (city.parent == parent) {
                        list.add(city);
                    }
                }
                return map("cities", list);
            }
            default:
                break;
        }
        if ((a = match(route, "GET /1.0/help/article/{}/ident")) != null) {
            HelpArticle h = articles.get(a[0]);
            if (h == null) {
                throw notFound("文章");
            }
            return h;
        }
        if ((a = match(route, "POST /1.0/help/article/{}/ident")) != null) {
            user(c);
            HelpArticle h = articles.get(a[0]);
            if (h == null) {
                throw notFound("文章");
            }
            if (c.bool("useful")) {
                h.useful++;
            } else {
                h.useless++;
            }
            return map("success", true);
        }
        if (route.equals("GET /1.0/user/community/post")) {
            Account acc = user(c);
            List<Post> mine = new ArrayList<>();
            for (Post post : posts.values()) {
                if (post.author == acc && (c.corpId == null || c.corpId.equals(post.corpId))) {
                    mine.add(0, post);
                }
            }
            return page("posts", outPosts(mine, acc), c.page());
        }
        if (route.equals("GET /1.0/user/community/comment")) {
            Account acc = user(c);
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Comment cm : comments.values()) {
                if (cm.user == acc) {
                    mine.add(0, map("content", cm.content, "created_at", time(cm.created_at * 1000), "post", out(cm.post, acc),
                            "to_user", cm.to_user, "type", cm.parent == null ? 1 : 2));
                }
            }
            return page("comments", mine, c.page());
        }
        return null;
    }

    static int compare(String x, String y) {
        String[] a = x.split("\\.");
        String[] b = y.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int u = i < a.length ? parseInt(a[i]) : 0;
            int v = i < b.length ? parseInt(b[i]) : 0;
            if (u != v) {
                return Integer.compare(u, v);
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        String d = s.replaceAll("[^0-9]", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    // ---- keys, locks, records, passwords, members, gateways, remote unlock ----

    private Object locks(Call c, String route) {
        String[] a;
        Account me = user(c);
        switch (route) {
            case "GET /1.0/keys/summary": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Key k : keys.values()) {
                    if (k.owner == me && !k.removed) {
                        list.add(map("id", k.id, "version", k.version));
                    }
                }
                return map("key_version", me.keyVersion, "keys", list);
            }
            case "GET /1.1/keys": {
                Set<String> ids = new HashSet<>();
                for (String[] kv : c.queryAll) {
                    if (kv[0].equals("id")) {
                        ids.add(kv[1]);
                    }
                }
                List<Key> list = new ArrayList<>();
                for (Key k : keys.values()) {
                    if (k.owner == me && !k.removed && (ids.isEmpty() || ids.contains(k.id))) {
                        list.add(k);
                    }
                }
                return map("keys", out(list));
            }
            case "POST /1.0/records": {
                Key k = ownKey(c, c.need("key_id"));
                String battery = c.str("lock_battery");
                if (battery != null && !battery.isEmpty()) {
                    k.lock.battery.level = (int) Double.parseDouble(battery);
                }
                record(k.lock, k, "lock".equals(c.str("action")) ? "蓝牙关锁" : "蓝牙开锁", c.str("time"));
                return map("success", true);
            }
            case "POST /1.0/qrcode/records": {
                Key k = ownKey(c, c.need("key_id"));
                record(k.lock, k, "二维码开锁", c.str("time"));
                return map("success", true);
            }
            case "POST /1.0/locks/is-binding-allowed": {
                String mac = c.need("mac_address").replace(":", "").toUpperCase();
                for (Lock l : locks.values()) {
                    if (l.mac_address.equals(mac) && !l.reset) {
                        return map("allowed", false, "reason", "该锁已被绑定，请先恢复出厂设置");
                    }
                }
                return map("allowed", true, "reason", "");
            }
            case "POST /1.0/locks/info": {
                String mac = c.need("mac_address").replace(":", "").toUpperCase();
                for (Lock l : locks.values()) {
                    if (l.mac_address.equals(mac) && !l.reset) {
                        return map("id", l.id, "name", l.name, "type", l.type, "corp_name", l.corp == null ? "" : l.corp.name,
                                "get_key_by_scan", map("allowed", l.scanAllowed, "request_needed", l.scanRequestNeeded,
                                        "request_fields", l.requestFields));
                    }
                }
                throw notFound("设备");
            }
            case "POST /1.0/initial-lock": {
                JsonObject body = c.body.getAsJsonObject("lock");
                if (body == null) {
                    throw new Fail(400, 400, "缺少参数 lock");
                }
                String mac = body.get("mac_address").getAsString().replace(":", "").toUpperCase();
                for (Lock l : new ArrayList<>(locks.values())) {
                    if (l.mac_address.equals(mac)) {
                        if (!l.reset) {
                            throw new Fail(400, 401, "该锁已被绑定");
                        }
                        locks.remove(l.id);
                    }
                }
                Lock l = new Lock();
                l.id = id();
                l.name = body.has("name") ? body.get("name").getAsString() : "未命名";
                l.model = body.has("model") ? body.get("model").getAsString() : "";
                l.type = body.has("type") ? body.get("type").getAsInt() : 0;
                l.mac_address = mac;
                l.room_id = body.has("room_id") ? body.get("room_id").getAsInt() : 0;
                l.protocol_version = body.has("protocol_version") ? body.get("protocol_version").getAsString() : null;
                l.cipher_id = body.has("cipher_id") ? body.get("cipher_id").getAsString() : null;
                l.forBusiness = body.has("for_business") && body.get("for_business").getAsBoolean();
                l.features = body.has("features") ? body.getAsJsonObject("features") : new JsonObject();
                l.bind_by = me;
                locks.put(l.id, l);
                Key k = newKey(me, me, l, roles.get("1"), l.name, null, null);
                // the new key opens the lock with the admin key of the lock service's room
                String aesKey = stub.lockcloud.LockCloudServer.roomKey(String.valueOf(l.room_id));
                k.core.aes_key = aesKey != null ? aesKey : k.core.aes_key;
                return out(k);
            }
            case "POST /1.0/remote-unlock": {
                Lock l = lock(c.need("lock_id"));
                Key k = usableKey(c, l);
                if (!l.bind_gateway || l.gateway == null) {
                    throw new Fail(400, 601, "该锁未绑定网关，无法远程开锁");
                }
                if (l.gateway.status != 1) {
                    throw new Fail(400, 602, "网关不在线");
                }
                remoteUnlocks.add(map("lock_id", l.id, "user_id", me.id, "scene", c.str("scene"), "type", c.str("type")));
                record(l, k, "远程开锁", null);
                return map("success", true);
            }
            case "GET /1.0/device/gateway": {
                List<Gateway> list = new ArrayList<>();
                for (Gateway g : gateways.values()) {
                    if (me.id.equals(g.ownerId)) {
                        list.add(g);
                    }
                }
                return page("gateway_list", list, c.page());
            }
            case "POST /1.0/device/gateway/new": {
                String mac = c.need("mac_address").replace(":", "").toUpperCase();
                for (Gateway g : gateways.values()) {
                    if (g.mac_address.equals(mac)) {
                        throw new Fail(400, 402, "该网关已被添加");
                    }
                }
                Gateway g = new Gateway();
                g.id = id();
                g.name = c.str("name");
                g.mac_address = mac;
                g.setup_at = time(now());
                g.status = 1;
                g.ownerId = me.id;
                g.model = c.str("model");
                g.cipherId = c.str("cipher_id");
                g.protocolVersion = c.str("protocol_version");
                g.openId = c.str("open_id") == null ? 0 : Integer.parseInt(c.str("open_id"));
                gateways.put(g.id, g);
                return g;
            }
            case "POST /1.0/device/gateway/del": {
                Gateway g = gateway(c, c.need("gateway_id"));
                if (g.lock != null) {
                    g.lock.gateway = null;
                    g.lock.bind_gateway = false;
                    touchLock(g.lock);
                }
                gateways.remove(g.id);
                return map("success", true);
            }
            case "POST /1.0/device/gateway/enter-bind-mode": {
                Gateway g = gateway(c, c.need("gateway_id"));
                long request = nextId++;
                gatewayBindRequests.put(g.id, request);
                return map("request_id", request);
            }
            case "POST /1.0/device/gateway/unbind": {
                Gateway g = gateway(c, c.need("gateway_id"));
                Lock l = lock(c.need("device_id"));
                if (g.lock != l) {
                    throw new Fail(400, 403, "网关未绑定该设备");
                }
                managerKey(c, l);
                l.gateway = null;
                l.bind_gateway = false;
                g.lock = null;
                touchLock(l);
                return map("success", true);
            }
            default:
                break;
        }
        if ((a = match(route, "PATCH /1.0/keys/{}")) != null) {
            Key k = ownKey(c, a[0]);
            if (c.body.has("name")) {
                k.name = c.need("name");
            }
            if (c.body.has("settings")) {
                Settings s = gson.fromJson(c.body.get("settings"), Settings.class);
                if (s.unlock_mode_allowed == null) {
                    s.unlock_mode_allowed = k.settings.unlock_mode_allowed;
                }
                k.settings = s;
            }
            touch(k);
            return out(k);
        }
        if ((a = match(route, "DELETE /1.0/keys/{}")) != null) {
            Key k = ownKey(c, a[0]);
            k.removed = true;
            me.keyVersion++;
            if (k.lock.bind_by == me) {
                // the binder lets the lock go (it was reset to factory settings): every key of it goes
                k.lock.reset = true;
                for (Key other : keys.values()) {
                    if (other.lock == k.lock && !other.removed) {
                        other.removed = true;
                        other.owner.keyVersion++;
                    }
                }
            }
            return map("success", true);
        }
        if ((a = match(route, "GET /1.0/keys/{}/records")) != null) {
            Key k = key(c, a[0]);
            if (k.owner != me) {
                managerKey(c, k.lock);
            }
            List<Record> list = new ArrayList<>();
            for (Record r : k.lock.records) {
                if (r.keyId.equals(k.id)) {
                    list.add(r);
                }
            }
            return page("records", list, c.page());
        }
        if ((a = match(route, "GET /1.0/keys/{}/roles")) != null) {
            Key k = ownKey(c, a[0]);
            List<Role> sub = new ArrayList<>();
            for (String id : k.role.subkeyRoles) {
                sub.add(roles.get(id));
            }
            return map("role", k.role, "subkey_roles", sub);
        }
        if ((a = match(route, "POST /1.0/keys/{}/(freeze|unfreeze|remove)")) != null) {
            Key k = key(c, a[0]);
            managerKey(c, k.lock);
            if (k.owner == me) {
                throw new Fail(400, 404, "不能操作自己的钥匙");
            }
            if (a[1].equals("remove")) {
                k.removed = true;
                k.owner.keyVersion++;
            } else {
                k.frozen = a[1].equals("freeze");
                touch(k);
            }
            return map("key_status", status(k));
        }
        if ((a = match(route, "GET /1.0/locks/{}/keys")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            List<Key> list = new ArrayList<>();
            for (Key k : keys.values()) {
                if (k.lock == l && !k.removed) {
                    list.add(k);
                }
            }
            return page("keys", out(list), c.page());
        }
        if ((a = match(route, "GET /1.1/locks/{}/records")) != null) {
            Lock l = lock(a[0]);
            Key k = keyOn(me, l);
            if (k == null) {
                throw new Fail(403, 403, "您没有该锁的钥匙");
            }
            List<Record> list = new ArrayList<>();
            for (Record r : l.records) {
                if (k.role.can_manage_other_keys || r.keyId.equals(k.id)) {
                    list.add(r);
                }
            }
            return page("records", list, c.page());
        }
        if ((a = match(route, "GET /1.0/locks/{}/passwords/summary")) != null) {
            Lock l = lock(a[0]);
            usableKey(c, l);
            List<Password> got = new ArrayList<>();
            for (Password pw : l.passwords) {
                if (pw.userId.equals(me.id)) {
                    got.add(0, pw);
                }
            }
            return map("got", got, "quota", quota(me, l));
        }
        if ((a = match(route, "POST /1.0/locks/{}/passwords/(generate|generate_v3)")) != null) {
            Lock l = lock(a[0]);
            usableKey(c, l);
            Map<String, Object> quota = quota(me, l);
            if ((Integer) quota.get("remaining") == 0) {
                return map("quota", quota);
            }
            Password pw = new Password();
            pw.password = digits(a[1].equals("generate") ? 8 : 6);
            pw.at = now();
            pw.time = time(pw.at);
            pw.userId = me.id;
            l.passwords.add(pw);
            return map("password", pw.password, "quota", quota(me, l));
        }
        if ((a = match(route, "GET /1.0/locks/{}/members")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            return map("members", l.members);
        }
        if ((a = match(route, "POST /1.0/locks/{}/members/new")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            Member mb = new Member();
            mb.id = id();
            mb.nickname = c.need("nickname");
            mb.cellphone = c.str("cellphone");
            l.members.add(mb);
            return mb;
        }
        if ((a = match(route, "POST /1.0/locks/{}/members/del")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            Member mb = member(l, c.need("member_id"));
            l.members.remove(mb);
            l.icKeys.removeAll(mb.ic_keys);
            return map("success", true);
        }
        if ((a = match(route, "POST /1.0/locks/{}/members/{}/ident")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            Member mb = member(l, a[1]);
            if ("unlock_notify".equals(c.str("method"))) {
                if (c.bool("open") && !l.bind_gateway) {
                    throw new Fail(400, 601, "开锁通知需要先绑定网关");
                }
                mb.unlock_notify = c.bool("open");
            }
            return mb;
        }
        if ((a = match(route, "GET /1.0/locks/{}/ic-key")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            List<Map<String, Object>> list = new ArrayList<>();
            for (IcKey ic : l.icKeys) {
                list.add(map("id", ic.id, "type", ic.type, "code", ic.code, "remark", ic.remark, "created_at", ic.createdAt,
                        "member", ic.member == null ? null : map("id", ic.member.id, "nickname", ic.member.nickname,
                                "cellphone", ic.member.cellphone, "unlock_notify", ic.member.unlock_notify)));
            }
            return map("ic_keys", list);
        }
        if ((a = match(route, "POST /1.0/locks/{}/ic-key/new")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            IcKey ic = new IcKey();
            ic.id = id();
            ic.type = Integer.parseInt(c.need("type"));
            ic.code = Integer.parseInt(c.need("code"));
            ic.remark = c.str("remark");
            ic.authority = c.str("authority") == null ? 0 : Integer.parseInt(c.str("authority"));
            ic.createdAt = time(now());
            for (IcKey other : l.icKeys) {
                if (other.type == ic.type && other.code == ic.code) {
                    throw new Fail(400, 405, "该编号已存在");
                }
            }
            String memberId = c.str("member_id");
            if (memberId != null && !memberId.isEmpty()) {
                ic.member = member(l, memberId);
                ic.member.ic_keys.add(ic);
            }
            l.icKeys.add(ic);
            return map("id", ic.id, "type", ic.type, "code", ic.code, "remark", ic.remark);
        }
        if ((a = match(route, "POST /1.0/locks/{}/ic-key/del")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            IcKey ic = icKey(l, c.need("ic_key_id"));
            l.icKeys.remove(ic);
            if (ic.member != null) {
                ic.member.ic_keys.remove(ic);
            }
            return map("success", true);
        }
        if ((a = match(route, "POST /1.0/locks/{}/ic-key/{}/ident")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            IcKey ic = icKey(l, a[1]);
            if ("modify_info".equals(c.str("method"))) {
                ic.remark = c.str("remark");
            }
            return map("id", ic.id, "type", ic.type, "code", ic.code, "remark", ic.remark);
        }
        if ((a = match(route, "GET /1.0/device/locks/{}/ident")) != null) {
            Lock l = lock(a[0]);
            if (keyOn(me, l) == null) {
                throw new Fail(403, 403, "您没有该锁的钥匙");
            }
            return l;
        }
        if ((a = match(route, "POST /1.0/device/locks/{}/ident")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            l.name = c.need("name");
            touchLock(l);
            return l;
        }
        if ((a = match(route, "POST /1.0/device/locks/{}/set-lock-bolt-timeout")) != null) {
            Lock l = lock(a[0]);
            managerKey(c, l);
            l.lock_bolt_timeout = Integer.parseInt(c.need("timeout_seconds"));
            touchLock(l);
            return l;
        }
        if ((a = match(route, "GET /1.0/device/gateway/{}/ident")) != null) {
            return gateway(c, a[0]);
        }
        if ((a = match(route, "POST /1.0/device/gateway/{}/ident")) != null) {
            Gateway g = gateway(c, a[0]);
            g.name = c.need("name");
            return g;
        }
        return null;
    }

    Gateway gateway(Call c, String id) {
        Gateway g = gateways.get(id);
        if (g == null || !user(c).id.equals(g.ownerId)) {
            throw notFound("网关");
        }
        return g;
    }

    static Member member(Lock l, String id) {
        for (Member mb : l.members) {
            if (mb.id.equals(id)) {
                return mb;
            }
        }
        throw notFound("家庭成员");
    }

    static IcKey icKey(Lock l, String id) {
        for (IcKey ic : l.icKeys) {
            if (ic.id.equals(id)) {
                return ic;
            }
        }
        throw notFound("钥匙");
    }

    // ---- sharing and notifications ----

    private Object share(Call c, String route) {
        String[] a;
        Account me = user(c);
        switch (route) {
            case "POST /1.0/share/send": {
                Key from = key(c, c.need("key_id"));
                if (from.owner != me) {
                    throw new Fail(400, 704, "无权分享该钥匙");
                }
                Account to = account(c.need("phone"));
                if (to == null) {
                    throw new Fail(400, 701, "该手机号未注册");
                }
                if (to == me) {
                    throw new Fail(400, 702, "不能发送给自己");
                }
                if (keyOn(to, from.lock) != null) {
                    throw new Fail(400, 703, "对方已有该锁的钥匙");
                }
                Role role = role(c.need("role_id"));
                if (from.role.share_type == 0 || !from.role.subkeyRoles.contains(role.id)) {
                    throw new Fail(400, 704, "无权分享该钥匙");
                }
                if (status(from) != 0) {
                    throw new Fail(400, 705, "钥匙已失效，无法分享");
                }
                newKey(to, me, from.lock, role, c.str("key_name"), c.str("valid_begin"), c.str("valid_end"));
                return map("success", true);
            }
            case "POST /1.0/share/barcode": {
                Key from = ownKey(c, c.need("key_id"));
                Role role = role(c.need("role_id"));
                if (from.role.share_type == 0 || !from.role.subkeyRoles.contains(role.id)) {
                    throw new Fail(400, 704, "无权分享该钥匙");
                }
                ShareRecord r = new ShareRecord();
                r.id = id();
                r.key_name = c.str("key_name") == null || c.str("key_name").isEmpty() ? from.name : c.str("key_name");
                r.key_valid_begin = c.str("key_valid_begin");
                r.key_valid_end = c.str("key_valid_end");
                r.valid_end = c.str("valid_end");
                r.lock_type = from.lock.type;
                r.note = c.str("note");
                r.role = role;
                r.user = me;
                r.auto_send = from.role.can_manage_other_keys;
                r.key = from;
                shareRecords.put(r.id, r);
                return r;
            }
            case "POST /1.0/share/request": {
                String source = c.need("source");
                ShareRequest req = new ShareRequest();
                req.requester = me;
                if (source.equals("barcode")) {
                    ShareRecord r = shareRecords.get(c.need("record_id"));
                    if (r == null) {
                        throw notFound("分享记录");
                    }
                    long end = parseTime(r.valid_end);
                    if (end > 0 && end < now()) {
                        return map("success", false, "message", "二维码已过期");
                    }
                    req.lock = r.key.lock;
                    req.role = r.role;
                    req.keyName = r.key_name;
                    req.validBegin = r.key_valid_begin;
                    req.validEnd = r.key_valid_end;
                    req.note = c.str("note");
                    req.sharer = r.user;
                    if (keyOn(me, req.lock) != null) {
                        return map("success", false, "message", "您已有该锁的钥匙");
                    }
                    if (r.auto_send) {
                        newKey(me, r.user, req.lock, req.role, req.keyName, req.validBegin, req.validEnd);
                        return map("success", true, "message", "已获得钥匙");
                    }
                } else {
                    Lock l = lock(c.need("lock_id"));
                    if (!l.scanAllowed) {
                        return map("success", false, "message", "该锁不允许扫描获取钥匙");
                    }
                    if (keyOn(me, l) != null) {
                        return map("success", false, "message", "您已有该锁的钥匙");
                    }
                    req.lock = l;
                    req.role = roles.get("3");
                    req.keyName = l.name;
                    req.note = c.str("note");
                    if (!l.scanRequestNeeded) {
                        newKey(me, null, l, req.role, l.name, null, null);
                        return map("success", true, "message", "已获得钥匙");
                    }
                }
                req.id = id();
                shareRequests.put(req.id, req);
                for (Key k : keys.values()) {
                    if (k.lock == req.lock && !k.removed && (k.role.can_manage_other_keys || k.owner == req.sharer)) {
                        Notice n = new Notice();
                        n.rich.v1.key = map("name", req.keyName, "valid_begin", req.validBegin, "valid_end", req.validEnd);
                        n.rich.v1.note = req.note;
                        n.rich.v1.request_id = req.id;
                        n.rich.v1.sender = me;
                        notices.computeIfAbsent(k.owner.id, x -> new ArrayList<>()).add(0, n);
                        req.notices.add(n);
                    }
                }
                if (req.notices.isEmpty()) {
                    shareRequests.remove(req.id);
                    return map("success", false, "message", "该锁暂无管理员");
                }
                return map("success", true, "message", "申请已发送，请等待管理员同意");
            }
            case "GET /1.0/notifications": {
                List<Notice> list = notices.getOrDefault(me.id, new ArrayList<>());
                Map<String, Object> reply = page("notifications", list, c.page());
                for (Object n : (List<?>) reply.get("notifications")) {
                    ((Notice) n).read = true;
                }
                return reply;
            }
            case "GET /1.0/notifications/counts": {
                int count = 0;
                for (Notice n : notices.getOrDefault(me.id, new ArrayList<>())) {
                    if (!n.read) {
                        count++;
                    }
                }
                return map("count", count);
            }
            default:
                break;
        }
        if ((a = match(route, "GET /1.0/share/records/{}")) != null) {
            ShareRecord r = shareRecords.get(a[0]);
            if (r == null) {
                throw notFound("分享记录");
            }
            return r;
        }
        if ((a = match(route, "POST /1.0/share/requests/{}")) != null) {
            ShareRequest req = shareRequests.get(a[0]);
            if (req == null) {
                throw notFound("申请");
            }
            boolean mine = false;
            for (Notice n : req.notices) {
                mine |= notices.getOrDefault(me.id, new ArrayList<>()).contains(n);
            }
            if (!mine) {
                throw new Fail(403, 403, "无权处理该申请");
            }
            if (req.status == 0) {
                if (c.bool("accept")) {
                    if (keyOn(req.requester, req.lock) == null) {
                        newKey(req.requester, me, req.lock, req.role, req.keyName, req.validBegin, req.validEnd);
                    }
                    req.status = 1;
                } else {
                    req.status = 2;
                }
                for (Notice n : req.notices) {
                    n.rich.v1.status = req.status;
                }
            }
            return map("request_status", req.status);
        }
        return null;
    }

    // ---- corps and property services ----

    private Object corp(Call c, String route) {
        String[] a;
        Account me = user(c);
        switch (route) {
            case "GET /1.0/corp": {
                List<Corp> list = new ArrayList<>();
                for (Key k : keys.values()) {
                    if (k.owner == me && !k.removed && k.lock.corp != null && !list.contains(k.lock.corp)) {
                        list.add(k.lock.corp);
                    }
                }
                return map("corps", list);
            }
            case "GET /1.0/corp/service": {
                Corp corp = corp(c.corpId);
                List<Map<String, Object>> services = new ArrayList<>();
                for (Map.Entry<String, Boolean> e : corp.services.entrySet()) {
                    services.add(map("codename", e.getKey(), "opened", e.getValue()));
                }
                return map("corp", corp, "services", services);
            }
            case "GET /1.0/corp/settings":
                return corp(c.query.get("corp_id")).settings;
            case "GET /1.0/corp/bulletins":
                return map("bulletins", corp(c.query.get("corp_id")).bulletins);
            case "GET /1.0/mall": {
                Mall mall = corp(c.query.get("corp_id")).mall;
                if (mall == null) {
                    throw notFound("商城");
                }
                return mall;
            }
            case "GET /1.0/wuye/repair/tags":
            case "GET /1.0/wuye/complaint/tags": {
                Corp corp = corp(c.query.get("corp_id"));
                boolean repair = route.contains("repair");
                List<Map<String, Object>> tags = new ArrayList<>();
                for (String t : repair ? corp.repairTags : corp.complaintTags) {
                    tags.add(map("name", t));
                }
                return map(repair ? "repair_tags" : "complaint_tags", tags);
            }
            case "GET /1.0/wuye/repair":
            case "GET /1.0/wuye/complaint": {
                Map<String, Repair> all = route.endsWith("repair") ? repairs : complaints;
                String corpId = c.query.get("corp_id");
                List<Repair> list = new ArrayList<>();
                for (Repair r : all.values()) {
                    if (r.userId.equals(me.id) && (corpId == null || corpId.equals(r.corpId))) {
                        list.add(0, r);
                    }
                }
                return page("records", list, c.page());
            }
            case "POST /1.0/wuye/repair/new":
            case "POST /1.0/wuye/complaint/new": {
                boolean repair = route.contains("repair");
                Corp corp = corp(c.need("corp_id"));
                String tag = c.need("tag");
                if (!(repair ? corp.repairTags : corp.complaintTags).contains(tag)) {
                    throw new Fail(400, 400, "类型无效");
                }
                Repair r = new Repair();
                r.id = id();
                r.tag = tag;
                r.desc = c.need("desc");
                r.address = c.str("address");
                r.contact = c.str("contact");
                r.phone = c.str("phone");
                r.anonymous = c.bool("is_anon");
                r.created_at = time(now());
                r.status = 1; // pending until handled
                r.userId = me.id;
                r.corpId = corp.id;
                JsonArray images = c.body.getAsJsonArray("images");
                if (images != null) {
                    for (JsonElement e : images) {
                        r.images.add(e.getAsString());
                    }
                }
                (repair ? repairs : complaints).put(r.id, r);
                return r;
            }
            case "GET /1.0/wuye/service":
                return map("services", corp(c.query.get("corp_id")).propertyServices);
            case "GET /1.0/wuye/phone": {
                Corp corp = corp(c.query.get("corp_id"));
                return map("corp_desc", corp.phoneDesc, "phone_numbers", corp.phones);
            }
            default:
                break;
        }
        if ((a = match(route, "GET /1.0/corp/bulletins/{}")) != null) {
            for (Corp corp : corps.values()) {
                for (Bulletin b : corp.bulletins) {
                    if (b.id.equals(a[0])) {
                        return b;
                    }
                }
            }
            throw notFound("公告");
        }
        if ((a = match(route, "GET /1.0/wuye/(repair|complaint)/{}/ident")) != null) {
            Repair r = (a[0].equals("repair") ? repairs : complaints).get(a[1]);
            if (r == null || !r.userId.equals(me.id)) {
                throw notFound("记录");
            }
            return r;
        }
        if ((a = match(route, "GET /1.0/wuye/service/{}/ident")) != null) {
            for (Corp corp : corps.values()) {
                for (PropertyService s : corp.propertyServices) {
                    if (s.id.equals(a[0])) {
                        return s;
                    }
                }
            }
            throw notFound("服务");
        }
        return null;
    }

    // ---- community ----

    private Object community(Call c, String route) {
        String[] a;
        Account me = user(c);
        switch (route) {
            case "GET /1.0/community": {
                Corp corp = corp(c.corpId);
                return map("data_version", corp.dataVersion, "carousel", corp.carousel, "nodes", corp.nodes);
            }
            case "GET /1.0/community/post": {
                Corp corp = corp(c.corpId);
                String node = c.query.get("node_id");
                List<Post> list = new ArrayList<>();
                for (Post post : posts.values()) {
                    if (post.corpId.equals(corp.id) && (node == null || node.isEmpty() || node.equals(post.nodeId))) {
                        list.add(0, post);
                    }
                }
                list.sort(Comparator.comparing((Post x) -> !x.stick));
                return page("posts", outPosts(list, me), c.page());
            }
            case "POST /1.0/community/post/new": {
                Corp corp = corp(c.corpId);
                Post post = new Post();
                post.id = id();
                post.author = me;
                post.content = c.str("content");
                post.created_at = now() / 1000;
                post.corpId = corp.id;
                post.nodeId = c.str("node_id");
                JsonArray images = c.body.getAsJsonArray("images");
                if (images != null) {
                    for (JsonElement e : images) {
                        Media md = media.get(e.getAsString());
                        if (md == null) {
                            throw notFound("图片");
                        }
                        post.images.add(md);
                    }
                }
                if ((post.content == null || post.content.isEmpty()) && post.images.isEmpty()) {
                    throw new Fail(400, 400, "内容不能为空");
                }
                posts.put(post.id, post);
                return out(post, me);
            }
            case "POST /1.0/community/media":
                corp(c.corpId);
                if (c.raw.length == 0) {
                    throw new Fail(400, 400, "缺少图片");
                }
                return saveMedia(c);
            case "POST /1.0/report": {
                Report r = new Report();
                r.type = c.need("type");
                r.objId = c.need("obj_id");
                r.reason = c.str("reason");
                r.userId = me.id;
                if (r.type.equals("community:post") ? !posts.containsKey(r.objId) : !comments.containsKey(r.objId)) {
                    throw notFound("举报对象");
                }
                reports.add(r);
                return map("success", true);
            }
            default:
                break;
        }
        if ((a = match(route, "GET /1.0/community/post/{}/ident")) != null) {
            return out(post(a[0]), me);
        }
        if ((a = match(route, "(PUT|DELETE) /1.0/community/post/{}/like")) != null) {
            Post post = post(a[1]);
            if (a[0].equals("PUT")) {
                post.likers.add(me.id);
            } else {
                post.likers.remove(me.id);
            }
            return map("count", post.likers.size());
        }
        if ((a = match(route, "(PUT|DELETE) /1.0/community/comment/{}/like")) != null) {
            Comment cm = comments.get(a[1]);
            if (cm == null) {
                throw notFound("评论");
            }
            if (a[0].equals("PUT")) {
                cm.likers.add(me.id);
            } else {
                cm.likers.remove(me.id);
            }
            return map("count", cm.likers.size());
        }
        if ((a = match(route, "GET /1.0/community/post/{}/comment")) != null) {
            Post post = post(a[0]);
            List<Comment> list = new ArrayList<>();
            for (Comment cm : post.comments) {
                list.add(out(cm, me));
            }
            return page("comments", list, c.page());
        }
        if ((a = match(route, "POST /1.0/community/post/{}/comment")) != null) {
            Post post = post(a[0]);
            Comment cm = new Comment();
            cm.id = id();
            cm.content = c.need("content");
            cm.created_at = now() / 1000;
            cm.user = me;
            cm.post = post;
            if ("reply".equals(c.str("type"))) {
                Comment parent = comments.get(c.need("comment_id"));
                if (parent == null || parent.post != post) {
                    throw notFound("评论");
                }
                cm.parent = parent;
                String replyId = c.str("reply_id");
                if (replyId != null && comments.containsKey(replyId)) {
                    cm.to_user = comments.get(replyId).user;
                    cm.reply_type = 2;
                } else {
                    cm.to_user = parent.user;
                    cm.reply_type = 1;
                }
                parent.all.add(cm);
                comments.put(cm.id, cm);
                out(cm, me);
                return map("count", post.comments.size(), "comment", out(parent, me), "reply", cm);
            }
            post.comments.add(cm);
            comments.put(cm.id, cm);
            return map("count", post.comments.size(), "comment", out(cm, me));
        }
        if ((a = match(route, "GET /1.0/community/post/{}/comment/{}/ident")) != null) {
            Comment parent = comments.get(a[1]);
            if (parent == null || !parent.post.id.equals(a[0])) {
                throw notFound("评论");
            }
            List<Comment> list = new ArrayList<>();
            for (Comment r : parent.all) {
                list.add(out(r, me));
            }
            return page("replys", list, c.page());
        }
        return null;
    }

    // ---- topics ----

    private Object topics(Call c, String route) {
        String[] a;
        Account me = userOrNull(c);
        switch (route) {
            case "GET /1.0/discover/topic": {
                List<Topic> list = new ArrayList<>();
                for (Topic t : topics.values()) {
                    if (!"hot".equals(c.query.get("type")) || t.hot) {
                        list.add(out(t, me));
                    }
                }
                return page("topics", list, c.page());
            }
            case "GET /1.0/i/discover/topic/followed": {
                Account u = user(c);
                List<Topic> list = new ArrayList<>();
                for (Topic t : topics.values()) {
                    if (t.followers.contains(u.id)) {
                        list.add(out(t, u));
                    }
                }
                return page("topics", list, c.page());
            }
            case "GET /1.0/i/discover/topic/answered":
            case "GET /1.0/i/discover/topic/liked": {
                Account u = user(c);
                boolean liked = route.endsWith("liked");
                List<Answer> list = new ArrayList<>();
                for (Topic t : topics.values()) {
                    for (Answer an : t.answers) {
                        if (liked ? an.likers.contains(u.id) : an.user == u) {
                            list.add(0, out(an, u));
                        }
                    }
                }
                return page("answers", list, c.page());
            }
            default:
                break;
        }
        if ((a = match(route, "GET /1.0/discover/topic/{}/ident")) != null) {
            return out(topic(a[0]), me);
        }
        if ((a = match(route, "(PUT|DELETE) /1.0/discover/topic/{}/follow")) != null) {
            Topic t = topic(a[1]);
            if (a[0].equals("PUT")) {
                t.followers.add(user(c).id);
            } else {
                t.followers.remove(user(c).id);
            }
            return map("followed", a[0].equals("PUT"));
        }
        if ((a = match(route, "GET /1.0/discover/topic/{}/answer")) != null) {
            Topic t = topic(a[0]);
            List<Answer> list = new ArrayList<>();
            for (Answer an : t.answers) {
                list.add(0, out(an, me));
            }
            if ("liked".equals(c.query.get("s"))) {
                list.sort(Comparator.comparingInt((Answer x) -> -x.like_count));
            }
            return page("answers", list, c.page());
        }
        if ((a = match(route, "POST /1.0/discover/topic/{}/answer/new")) != null) {
            Topic t = topic(a[0]);
            Answer an = new Answer();
            an.id = id();
            an.content = c.need("content");
            an.created_at = now() / 1000;
            an.user = user(c);
            an.topic = t;
            t.answers.add(an);
            return map("count", t.answers.size(), "answer", out(an, an.user));
        }
        if ((a = match(route, "(PUT|DELETE) /1.0/discover/topic/{}/answer/{}/like")) != null) {
            Topic t = topic(a[1]);
            for (Answer an : t.answers) {
                if (an.id.equals(a[2])) {
                    if (a[0].equals("PUT")) {
                        an.likers.add(user(c).id);
                    } else {
                        an.likers.remove(user(c).id);
                    }
                    return map("count", an.likers.size());
                }
            }
            throw notFound("回答");
        }
        return null;
    }

    Topic topic(String id) {
        Topic t = topics.get(id);
        if (t == null) {
            throw notFound("话题");
        }
        return t;
    }

    // ---- mall, addresses, orders, pay ----

    private Object mall(Call c, String route) {
        String[] a;
        switch (route) {
            case "GET /1.0/mall/2": {
                List<Map<String, Object>> items = new ArrayList<>();
                for (Goods g : goods.values()) {
                    items.add(map("id", g.id, "name", g.name, "brief", g.brief, "price", g.price, "original_price", g.originalPrice,
                            "url", g.thumbnail, "action", "goods:" + g.id));
                }
                List<Object> sections = new ArrayList<>();
                if (!items.isEmpty()) {
                    sections.add(map("type", "LIST", "viewtype", "LIST_2",
                            "layout", map("padding", new int[]{20, 20, 20, 20}, "v_gap", 20, "h_gap", 20),
                            "body", map("title", "精选商品", "goods", items)));
                }
                return map("latest_version", mallVersion, "sections", sections);
            }
            case "GET /1.0/mall/recvadd":
                return map("recvadds", addresses(user(c)));
            case "GET /1.0/mall/recvadd/default": {
                for (RecvAdd r : addresses(user(c))) {
                    if (r.is_default) {
                        return map("has_default", true, "recvadd", r);
                    }
                }
                return map("has_default", false);
            }
            case "POST /1.0/mall/recvadd/new": {
                RecvAdd r = new RecvAdd();
                r.id = id();
                r.userId = user(c).id;
                fill(c, r);
                addresses.put(r.id, r);
                return r;
            }
            case "POST /1.0/mall/recvadd/del": {
                RecvAdd r = address(c, c.need("recvadd_id"));
                addresses.remove(r.id);
                return map("success", true);
            }
            case "POST /1.0/mall/orders/new": {
                Account me = user(c);
                Order o = new Order();
                o.id = id();
                o.order_sn = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now())) + o.id;
                o.created_at = time(now());
                o.userId = me.id;
                o.shipping = gson.fromJson(c.body, Shipping.class);
                if (o.shipping.receiver == null || o.shipping.address == null) {
                    throw new Fail(400, 400, "请填写收货地址");
                }
                JsonArray list = c.body.getAsJsonArray("goods");
                if (list == null || list.size() == 0) {
                    throw new Fail(400, 400, "请选择商品");
                }
                for (JsonElement e : list) {
                    OrderGoods wanted = gson.fromJson(e, OrderGoods.class);
                    Goods g = goods.get(wanted.goods_id);
                    Spec spec = null;
                    for (Spec s : g == null ? new ArrayList<Spec>() : g.spec) {
                        if (s.id.equals(wanted.spec_id)) {
                            spec = s;
                        }
                    }
                    if (spec == null || wanted.quantity <= 0) {
                        throw new Fail(400, 801, "商品规格无效");
                    }
                    OrderGoods line = new OrderGoods();
                    line.goods_id = g.id;
                    line.goods_name = g.name;
                    line.spec_id = spec.id;
                    line.spec_name = spec.name;
                    line.spec_price = spec.price;
                    line.quantity = wanted.quantity;
                    line.thumbnail = spec.thumbnail != null ? spec.thumbnail : g.thumbnail;
                    line.total_price = spec.price * wanted.quantity;
                    o.goods.add(line);
                    o.goods_count += line.quantity;
                    o.order_price += line.total_price;
                }
                o.payment = o.order_price;
                orders.put(o.id, o);
                return o;
            }
            case "POST /1.0/mall/pay": {
                Order o = order(c, c.need("order_id"));
                String method = c.need("method");
                if (!o.status.equals("NOT_PAY")) {
                    return map("success", false, "message", "订单状态不允许支付");
                }
                if (!method.equals("wxpay")) {
                    return map("success", false, "message", "暂不支持该支付方式");
                }
                // WeChat Pay is a billing service: the prepay order is made, the payment never
                // arrives, so the order stays NOT_PAY.
                o.payment_method = 2;
                o.prepayId = "wx" + hex(12).toLowerCase();
                // partnerid is a fixed string and sign is random hex. Neither is a real WeChat Pay
                // app-payment signature, which WeChat Pay computes over the other fields.
                return map("success", true, "data", map("partnerid", "0000000000", "prepayid", o.prepayId, "package", "Sign=WXPay",
                        "noncestr", hex(8).toLowerCase(), "timestamp", String.valueOf(now() / 1000), "sign", hex(16)));
            }
            case "GET /1.0/i/mall/orders": {
                Account me = user(c);
                List<Order> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (o.userId.equals(me.id)) {
                        list.add(0, o);
                    }
                }
                return page("orders", list, c.page());
            }
            default:
                break;
        }
        if ((a = match(route, "GET /1.0/mall/goods/{}/ident")) != null) {
            Goods g = goods.get(a[0]);
            if (g == null) {
                throw notFound("商品");
            }
            return g;
        }
        if ((a = match(route, "POST /1.0/mall/recvadd/{}/ident")) != null) {
            RecvAdd r = address(c, a[0]);
            fill(c, r);
            return r;
        }
        if ((a = match(route, "GET /1.0/i/mall/orders/{}/ident")) != null) {
            return order(c, a[0]);
        }
        return null;
    }

    List<RecvAdd> addresses(Account me) {
        List<RecvAdd> list = new ArrayList<>();
        for (RecvAdd r : addresses.values()) {
            if (r.userId.equals(me.id)) {
                list.add(r);
            }
        }
        return list;
    }

    RecvAdd address(Call c, String id) {
        RecvAdd r = addresses.get(id);
        if (r == null || !r.userId.equals(user(c).id)) {
            throw notFound("收货地址");
        }
        return r;
    }

    void fill(Call c, RecvAdd r) {
        r.receiver = c.need("receiver");
        r.cellphone = c.need("cellphone");
        r.province = c.str("province");
        r.city = c.str("city");
        r.district = c.str("district");
        r.address = c.need("address");
        boolean first = addresses(user(c)).isEmpty() || addresses(user(c)).size() == 1 && addresses.containsKey(r.id);
        r.is_default = c.bool("is_default") || first;
        if (r.is_default) {
            for (RecvAdd other : addresses(user(c))) {
                if (other != r) {
                    other.is_default = false;
                }
            }
        }
    }

    Order order(Call c, String id) {
        Order o = orders.get(id);
        if (o == null || !o.userId.equals(user(c).id)) {
            throw notFound("订单");
        }
        return o;
    }
}
