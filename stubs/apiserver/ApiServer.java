// Stand-in: the app's HTTP API server (com.belvinex.shejiao.net.* requests). A small HTTP server on
// loopback with an in-memory store of accounts; each endpoint computes its answer {code, msg, data}
// from the request (token header, form fields) and the store. Later parts add their endpoints in
// the constructor.
package apiserver;

import com.belvinex.library.chattoolbar.model.StickerPacksModel;
import com.belvinex.library.chattoolbar.model.StickersModel;
import com.belvinex.shejiao.model.CoinPriceModel;
import com.belvinex.shejiao.db.table.IMContactTable;
import com.belvinex.shejiao.db.table.IMConversationLineTable;
import com.belvinex.shejiao.im.bean.MsgData;
import com.belvinex.shejiao.model.ChatConversationInfoModel;
import com.belvinex.shejiao.model.ConfigModel;
import com.belvinex.shejiao.model.GiftStoreModel;
import com.belvinex.shejiao.model.MemberPriceModel;
import com.belvinex.shejiao.model.SendGiftModel;
import com.belvinex.shejiao.model.UsersLoginModel;
import com.belvinex.shejiao.model.UsersModel;
import com.belvinex.shejiao.model.WalletModel;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.belvinex.tim.model.TIMConnectHost;

import imserver.ImServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {

    /** One account of the store. */
    public static class Account {
        public String token;
        public String password;
        public UsersModel users;
        // chat: free messages left, and the time (ms) before which sending is throttled
        public int freeCount;
        public long frequentThawTime;
        // the uids of the accounts this one follows (the 动态 tab's 关注 page)
        public final java.util.Set<Integer> follows = ConcurrentHashMap.newKeySet();
    }

    /** An endpoint: the answer's data for the calling account and the form fields. */
    public interface Endpoint {
        Object answer(Account account, Map<String, String> params) throws Failure;
    }

    /** An answer with a code other than 200. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final HttpServer server;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    /** The membership plans; each answer gives them the caller's signed pay orders. */
    public final List<MemberPriceModel> memberPrices = new ArrayList<>();
    /** Verified ID numbers and the uid that holds each. */
    private final Map<String, Integer> idNumbers = new ConcurrentHashMap<>();
    private int nextUid = 10001;
    /** The app config that a login hands out. */
    public final ConfigModel config = new ConfigModel();
    /** Conversation lines, keyed "sendUid_receiveUid". */
    private final Map<String, IMConversationLineTable> lines = new ConcurrentHashMap<>();
    /** The IM relay whose logins this server's IM tokens open. */
    public final ImServer imServer;
    /** The gift store (chat part 2). */
    public final List<GiftStoreModel> gifts = new ArrayList<>();
    /** Coin packages and the sticker store (chat part 2). */
    public final List<CoinPriceModel> coinPrices = new ArrayList<>();
    public final List<StickerPacksModel> stickerPacks = new ArrayList<>();

    public ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-server");
            t.setDaemon(true);
            return t;
        }));
        config.imAppid = "im-" + server.getAddress().getPort();
        config.msgCoinPrice = 10;
        // the login session of the calling account
        endpoints.put("/users/session", (account, params) -> session(account));
        // IM: the relay on loopback (carrying what relay() lets through), a login token
        // for it, its address, the wallet balance
        imServer = new ImServer(config.imAppid, this::relay);
        endpoints.put("/im/token", (account, params) -> imServer.issueToken(String.valueOf(account.users.uid)));
        endpoints.put("/im/host", (account, params) -> {
            TIMConnectHost host = new TIMConnectHost();
            host.host = "127.0.0.1";
            host.port = imServer.port();
            return host;
        });
        endpoints.put("/users/wallet", (account, params) -> account.users.wallet);
        // account screens: password, real-name check, membership plans
        endpoints.put("/users/modify_pwd", (account, params) -> {
            String password = params.get("password");
            if (password == null || password.trim().length() < 8) throw new Failure(400, "密码至少8位");
            account.password = password;
            account.users.isToSettingPwd = false;
            return true;
        });
        // true when the name has 2+ characters and the number is a valid 18-digit ID number that
        // no other account holds; the account is then recorded as verified
        endpoints.put("/users/identity_verified", (account, params) -> {
            String name = params.getOrDefault("realName", "").trim();
            String number = params.getOrDefault("identityCardNumber", "").toUpperCase();
            if (name.length() < 2 || !isIdCardNumber(number)) return false;
            Integer holder = idNumbers.putIfAbsent(number, account.users.uid);
            if (holder != null && holder != account.users.uid) return false;
            account.users.identityVerifiedStatus = 1;
            account.users.forciblyIdentityVerified = false;
            return true;
        });
        addMemberPrice("1个月", 30, 30, null, false);
        addMemberPrice("3个月", 90, 78, "热门", true);
        addMemberPrice("12个月", 365, 198, "超值", false);
        endpoints.put("/member/price_list", (account, params) -> {
            List<MemberPriceModel> plans = new ArrayList<>();
            for (MemberPriceModel price : memberPrices) {
                MemberPriceModel plan = gson.fromJson(gson.toJson(price), MemberPriceModel.class);
                plan.payInfo = wechatPayInfo(account, plan.price);
                plans.add(plan);
            }
            return plans;
        });
        // chat part 2: the gift store, and a gift paid with the sender's coins
        addGift(1, "玫瑰", 10);
        addGift(2, "爱心", 52);
        addGift(3, "跑车", 520);
        endpoints.put("/gift/list", (account, params) -> gifts);
        endpoints.put("/gift/send", this::sendGift);
        // chat part 2: coin packages to top up, and the sticker store
        addCoinPrice(60, 6, false);
        addCoinPrice(300, 30, true);
        addCoinPrice(980, 98, false);
        endpoints.put("/coin/price/list", (account, params) -> coinPrices);
        StickerPacksModel pack = new StickerPacksModel();
        pack.id = 1;
        pack.name = "小黄脸";
        pack.stickers = new ArrayList<>();
        for (String title : new String[]{"[微笑]", "[大笑]", "[流泪]"}) {
            StickersModel sticker = new StickersModel();
            sticker.id = 100 + pack.stickers.size() + 1;
            sticker.title = title;
            sticker.uri = "sticker/1/" + sticker.id + ".png";
            pack.stickers.add(sticker);
        }
        stickerPacks.add(pack);
        endpoints.put("/sticker/store", (account, params) -> stickerPacks);
        // home feed: recommended posts paged by the last id; praise, collect, delete, visibility
        // and report of one post
        endpoints.put("/dynamic/recommend", (account, params) -> recommend(account, Integer.parseInt(params.get("lastId"))));
        // 动态 tab: posts of the accounts the caller follows, and the latest posts, paged the same way
        endpoints.put("/dynamic/follow", (account, params) -> recommend(account, Integer.parseInt(params.get("lastId")),
                post -> account.follows.contains(post.owner.users.uid)));
        endpoints.put("/dynamic/latest", (account, params) -> recommend(account, Integer.parseInt(params.get("lastId"))));
        endpoints.put("/dynamic/praise", (account, params) -> {
            Post post = post(account, params, false);
            if (!post.praises.remove(account.users.uid)) post.praises.add(account.users.uid);
            return postJson(post, account);
        });
        endpoints.put("/dynamic/collect", (account, params) -> {
            Post post = post(account, params, false);
            if (!post.collects.remove(account.users.uid)) post.collects.add(account.users.uid);
            JsonObject result = new JsonObject();
            result.addProperty("dynamic_id", post.id);
            result.addProperty("isCollect", post.collects.contains(account.users.uid));
            return result;
        });
        endpoints.put("/dynamic/delete", (account, params) -> posts.remove(post(account, params, true)));
        endpoints.put("/dynamic/public", (account, params) -> {
            Post post = post(account, params, true);
            post.publicType = Integer.parseInt(params.get("publicType"));
            JsonObject result = new JsonObject();
            result.addProperty("dynamicId", post.id);
            result.addProperty("publicType", post.publicType);
            return result;
        });
        endpoints.put("/dynamic/report", (account, params) -> post(account, params, false).reports.add(params.get("content")));
        // publish: a post of the caller with its uploaded pictures, place and visibility
        endpoints.put("/dynamic/publish", (account, params) -> {
            com.google.gson.JsonArray pictures = gson.fromJson(params.getOrDefault("pictures", "[]"), com.google.gson.JsonArray.class);
            Post post = addPost(account, params.get("content"));
            for (int i = 0; i < pictures.size(); i++) pictures.get(i).getAsJsonObject().addProperty("id", i + 1);
            post.pictures = pictures;
            post.publicType = Integer.parseInt(params.getOrDefault("publicType", "0"));
            post.publicLocation = Integer.parseInt(params.getOrDefault("publicLocation", "0"));
            post.releaseAddressTitle = params.get("releaseAddressTitle");
            return postJson(post, account);
        });
        // chat part 1: IM profiles of the given uids, the caller's conversation info with a peer
        // (the system account 10000 chats free), and the caller's conversation line to a peer
        endpoints.put("/im/contacts", (account, params) -> {
            List<IMContactTable> contacts = new ArrayList<>();
            for (String uid : params.getOrDefault("uids", "").split(",")) {
                Account found = findByUid(uid);
                if (found != null) contacts.add(gson.fromJson(gson.toJson(found.users), IMContactTable.class));
            }
            return contacts;
        });
        endpoints.put("/chat/conversation/info", (account, params) -> {
            int toUid = Integer.parseInt(params.get("toUid"));
            if (toUid != 10000 && findByUid(String.valueOf(toUid)) == null) throw new Failure(404, "用户不存在");
            ChatConversationInfoModel info = new ChatConversationInfoModel();
            info.coinNum = account.users.wallet.coinNum;
            info.isMember = account.users.isMember;
            info.isFreeze = account.users.isFreeze;
            info.msgCoinPrice = config.msgCoinPrice;
            info.isFree = toUid == 10000;
            info.freeCount = account.freeCount;
            info.frequentThawTime = account.frequentThawTime;
            info.frequentSendMsgTips = "发送太频繁，请稍后再试";
            info.toUid = toUid;
            return info;
        });
        endpoints.put("/im/conversation/line", (account, params) -> lines.get(account.users.uid + "_" + params.get("toUid")));
    }

    /** A post of the store; praises and collects hold the uids of the accounts that made them. */
    public static class Post {
        public int id;
        public Account owner;
        public String content;
        public int publicType;
        public com.google.gson.JsonArray pictures = new com.google.gson.JsonArray();
        public int publicLocation;
        public String releaseAddressTitle;
        public final java.util.Set<Integer> praises = ConcurrentHashMap.newKeySet();
        public final java.util.Set<Integer> collects = ConcurrentHashMap.newKeySet();
        public final java.util.List<String> reports = new java.util.concurrent.CopyOnWriteArrayList<>();
    }

    /** The posts, newest (highest id) last. */
    public final java.util.List<Post> posts = new java.util.concurrent.CopyOnWriteArrayList<>();
    private int nextPostId = 1;

    /** Publishes a post of this account. */
    public synchronized Post addPost(Account owner, String content) {
        Post post = new Post();
        post.id = nextPostId++;
        post.owner = owner;
        post.content = content;
        posts.add(post);
        return post;
    }

    /** Up to 10 posts the account may see, newest first, older than lastId unless it is 0. */
    private java.util.List<JsonObject> recommend(Account account, int lastId) {
        return recommend(account, lastId, post -> true);
    }

    /** The same page of the posts that pass the filter. */
    private java.util.List<JsonObject> recommend(Account account, int lastId, java.util.function.Predicate<Post> filter) {
        java.util.List<JsonObject> page = new java.util.ArrayList<>();
        for (int i = posts.size() - 1; i >= 0 && page.size() < 10; i--) {
            Post post = posts.get(i);
            if (lastId != 0 && post.id >= lastId) continue;
            if (post.publicType == 1 && post.owner != account) continue;
            if (!filter.test(post)) continue;
            page.add(postJson(post, account));
        }
        return page;
    }

    /** The post named by the dynamicId field; own = only the owner may change it. */
    private Post post(Account account, Map<String, String> params, boolean own) throws Failure {
        int id = Integer.parseInt(params.get("dynamicId"));
        for (Post post : posts) {
            if (post.id != id) continue;
            if (own && post.owner != account) throw new Failure(403, "无权操作该动态");
            return post;
        }
        throw new Failure(404, "动态不存在");
    }

    private JsonObject postJson(Post post, Account viewer) {
        JsonObject json = new JsonObject();
        json.addProperty("id", post.id);
        JsonObject users = new JsonObject();
        users.addProperty("uid", post.owner.users.uid);
        users.addProperty("nickname", post.owner.users.nickname);
        users.addProperty("avatarUrl", post.owner.users.avatarUrl);
        json.add("users", users);
        json.addProperty("content", post.content);
        json.add("pictures", post.pictures);
        json.addProperty("publicType", post.publicType);
        json.addProperty("publicLocation", post.publicLocation);
        json.addProperty("releaseAddressTitle", post.releaseAddressTitle);
        json.addProperty("praiseNum", post.praises.size());
        json.addProperty("isPraise", post.praises.contains(viewer.users.uid));
        json.addProperty("isCollect", post.collects.contains(viewer.users.uid));
        return json;
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        imServer.stop();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Registers an account and gives it a new token. */
    public synchronized Account addAccount(String nickname, String password, int sex) {
        Account account = new Account();
        account.token = UUID.randomUUID().toString();
        account.password = password;
        account.users = new UsersModel();
        account.users.uid = nextUid++;
        account.users.nickname = nickname;
        account.users.sex = sex;
        account.users.wallet = new WalletModel();
        accounts.put(account.token, account);
        return account;
    }

    /** The account with this uid, or null. */
    public Account findByUid(String uid) {
        for (Account account : accounts.values()) {
            if (String.valueOf(account.users.uid).equals(uid)) return account;
        }
        return null;
    }

    /** Opens the conversation line from one account to another. */
    public IMConversationLineTable addLine(int sendUid, int receiveUid) {
        IMConversationLineTable line = new IMConversationLineTable();
        line.id = lines.size() + 1;
        line.sendUid = sendUid;
        line.receiveUid = receiveUid;
        line.createTime = System.currentTimeMillis();
        lines.put(sendUid + "_" + receiveUid, line);
        return line;
    }

    /** What a login of this account answers: token, user and config. */
    public UsersLoginModel session(Account account) {
        UsersLoginModel model = new UsersLoginModel();
        model.token = account.token;
        model.users = gson.fromJson(gson.toJson(account.users), UsersModel.class);
        model.config = config;
        return model;
    }

    /** 18 digits (the last may be X) whose last one is the weighted check digit of the first 17. */
    private static boolean isIdCardNumber(String number) {
        if (!number.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (number.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == number.charAt(17);
    }

    private void addMemberPrice(String productDesc, int days, double price, String tagDesc, boolean defaultSel) {
        MemberPriceModel plan = new MemberPriceModel();
        plan.productDesc = productDesc;
        plan.price = price;
        plan.priceDesc = String.format("约%.1f元/天", price / days);
        plan.tagDesc = tagDesc;
        plan.defaultSel = defaultSel;
        memberPrices.add(plan);
    }

    /** A WeChat pay order of the account for the amount, signed as WeChat Pay signs: MD5 of the sorted fields and the key. */
    private String wechatPayInfo(Account account, double price) {
        Map<String, String> order = new TreeMap<>();
        order.put("appid", "wx" + config.imAppid.hashCode());
        order.put("partnerid", "1900000109");
        order.put("prepayid", "wx" + account.users.uid + "x" + Math.round(price * 100) + "x" + System.nanoTime());
        order.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        order.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        order.put("package", "Sign=WXPay");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : order.entrySet()) text.append(field.getKey()).append('=').append(field.getValue()).append('&');
        try {
            StringBuilder sign = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((text + "key=api-server").getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02X", b));
            order.put("sign", sign.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return gson.toJson(order);
    }

    private void addGift(int id, String name, int price) {
        GiftStoreModel gift = new GiftStoreModel();
        gift.id = id;
        gift.name = name;
        gift.price = price;
        gifts.add(gift);
    }

    private void addCoinPrice(int number, double price, boolean defaultSel) {
        CoinPriceModel coinPrice = new CoinPriceModel();
        coinPrice.number = number;
        coinPrice.price = price;
        coinPrice.defaultSel = defaultSel;
        // WeChat pay parameters as the server would sign them (no merchant key here: unsigned)
        JsonObject payInfo = new JsonObject();
        payInfo.addProperty("appid", "wx0000000000000000");
        payInfo.addProperty("partnerid", "1900000000");
        payInfo.addProperty("prepayid", "coin" + number);
        payInfo.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        payInfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        payInfo.addProperty("package", "Sign=WXPay");
        payInfo.addProperty("sign", "unsigned");
        coinPrice.payInfo = payInfo.toString();
        coinPrices.add(coinPrice);
    }

    /** Takes the gift's price from the sender's coins: code 0 and the balance, or code 1 and the price when short. */
    private synchronized SendGiftModel sendGift(Account account, Map<String, String> params) throws Failure {
        GiftStoreModel gift = null;
        for (GiftStoreModel item : gifts) {
            if (String.valueOf(item.id).equals(params.get("giftId"))) gift = item;
        }
        if (gift == null) throw new Failure(400, "礼物不存在");
        if (findByUid(params.get("toUid")) == null) throw new Failure(400, "用户不存在");
        SendGiftModel result = new SendGiftModel();
        if (account.users.wallet.coinNum < gift.price) {
            result.code = 1;
            result.price = gift.price;
        } else {
            account.users.wallet.coinNum -= gift.price;
        }
        result.balance = account.users.wallet.coinNum;
        return result;
    }

    /**
     * Whether the relay carries a payload: the receiver must be an account, and a chat message
     * (types 0-4) of a non-member is paid, under pay model 0 with msgCoinPrice coins, under 1 with
     * one of the free messages; short of them it is refused. The system account 10000 (no account
     * of the store) receives free.
     */
    private synchronized boolean relay(String from, String to, byte[] payload) {
        boolean freePeer = "10000".equals(to);
        if (!freePeer && findByUid(to) == null) return false;
        Account sender = findByUid(from);
        MsgData data = gson.fromJson(new String(payload, StandardCharsets.UTF_8), MsgData.class);
        if (freePeer || sender == null || sender.users.isMember || !"msg".equals(data.msgType)
                || data.imessage == null || data.imessage.msgType > 4) return true;
        if (sender.users.chatPayModel == 1) {
            if (sender.freeCount <= 0) return false;
            sender.freeCount--;
        } else {
            if (sender.users.wallet.coinNum < config.msgCoinPrice) return false;
            sender.users.wallet.coinNum -= config.msgCoinPrice;
        }
        return true;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) throw new Failure(404, "接口不存在");
            String token = exchange.getRequestHeaders().getFirst("token");
            Account account = token != null ? accounts.get(token) : null;
            if (account == null) throw new Failure(401, "登录已失效，请重新登录");
            Object data = endpoint.answer(account, form(exchange));
            answer.addProperty("code", 200);
            answer.addProperty("msg", "ok");
            answer.add("data", gson.toJsonTree(data));
        } catch (Failure failure) {
            answer.addProperty("code", failure.code);
            answer.addProperty("msg", failure.getMessage());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }
}
