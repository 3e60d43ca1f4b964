/*
 * Stand-in for the union SDK's server (game_config.ini YW_API_HOST / YW_REPORT_HOST) and the ZG
 * server (InfoBean.sdkUrl, zg_config.json baseUrl), which are not rebuilt here. Union requests are
 * plain JSON (the build sends no RSA "es" wrapping) answered as {"code","message","data"}, code 0
 * for success; the ZG server takes forms and answers {"code","msg","data"}. Accounts, orders and
 * the report host's records (flow logs, game events, milestones; each printed) live in memory.
 * Orders are only created: payment is the channel's, and nothing here marks one paid.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public final class UnionCenter {
    /** open id of each channel user, per game and channel. */
    private static final Map<String, String> openIds = new ConcurrentHashMap<>();
    /** ZG uid of each channel user name. */
    private static final Map<String, Integer> zgUids = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    /** The records received on each report path, in order. */
    public static final Map<String, List<JSONObject>> reports = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(100000);
    /** The games and channels ("game_id/channel") whose reward videos are switched on. */
    public static final Set<String> rewardVideos = ConcurrentHashMap.newKeySet();

    static {
        rewardVideos.add("10000003/1032");
    }

    private UnionCenter() {
    }

    interface Handler {
        Object answer(JSONObject req) throws Exception;
    }

    interface Exchange {
        void handle(HttpExchange ex) throws Exception;
    }

    static final class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static void register() {
        StubServer.handle("/init/v1/serverTime", checked(ex -> union(ex, req -> new JSONObject().put("time", System.currentTimeMillis() / 1000))));
        StubServer.handle("/init/v1/sdkSwitch", checked(ex -> union(ex, UnionCenter::sdkSwitch)));
        StubServer.handle("/init/v1/initialize", checked(ex -> union(ex, req -> new JSONObject()
                .put("game_id", header(req).optInt("game_id")).put("iaa_config", new JSONArray()))));
        StubServer.handle("/login/v1/getAccount", checked(ex -> union(ex, UnionCenter::getAccount)));
        StubServer.handle("/account/v1/getAccount", checked(ex -> union(ex, UnionCenter::getAccount)));
        StubServer.handle("/charge/v1/preNativeOrder", checked(ex -> union(ex, UnionCenter::preNativeOrder)));
        StubServer.handle("/sdk/v1/heartbeat", checked(ex -> union(ex, UnionCenter::heartbeat)));
        for (String path : new String[]{"/sdk/v1/log", "/sdk/v1/game/report",
                "/sdk/v1/action/report", "/sdk/v1/life"}) {
            StubServer.handle(path, checked(ex -> union(ex, req -> report(path, req))));
        }
        StubServer.handle("/sdk/v1/notice", checked(ex -> union(ex, req -> new JSONObject()
                .put("game_id", req.optString("game_id")).put("server_id", req.optString("server_id")).put("list", new JSONArray()))));
        StubServer.handle("/user", checked(UnionCenter::zgUser));
        StubServer.handle("/rewardAd", checked(UnionCenter::zgRewardAd));
    }

    /** A handler whose JSON errors come out as a 500 answer. */
    private static HttpHandler checked(Exchange exchange) {
        return ex -> {
            try {
                exchange.handle(ex);
            } catch (IOException e) {
                throw e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static void union(HttpExchange ex, Handler handler) throws Exception {
        JSONObject reply = new JSONObject();
        try {
            JSONObject req = "GET".equals(ex.getRequestMethod()) ? new JSONObject() : new JSONObject(StubServer.body(ex));
            if (!"GET".equals(ex.getRequestMethod()) && !req.has("channel_header")) {
                throw new Failure(10010001, "channel_header missing");
            }
            reply.put("code", 0).put("message", "ok").put("data", handler.answer(req));
        } catch (Failure f) {
            reply.put("code", f.code).put("message", f.getMessage()).put("data", "");
        } catch (Exception e) {
            reply.put("code", 10010000).put("message", "bad request: " + e.getMessage()).put("data", "");
        }
        StubServer.reply(ex, 200, reply.toString());
    }

    private static JSONObject header(JSONObject req) {
        JSONObject head = req.optJSONObject("channel_header");
        return head == null ? new JSONObject() : head;
    }

    /**
     * The switches of group 300009: reward videos (gromore_video_config) on for the games and
     * channels in rewardVideos, the others off, and no customer contact.
     */
    private static Object sdkSwitch(JSONObject req) throws Exception {
        if (!"300009".equals(req.optString("groupId"))) {
            throw new Failure(10010002, "unknown switch group " + req.optString("groupId"));
        }
        JSONObject head = header(req);
        String game = head.optInt("game_id") + "/" + head.optInt("channel");
        int rewardAd = rewardVideos.contains(game) ? 1 : 0;
        JSONArray list = new JSONArray()
                .put(new JSONObject().put("k", "scan_code_pay").put("status", 0))
                .put(new JSONObject().put("k", "customer_contact").put("status", 0).put("value", "[]"))
                .put(new JSONObject().put("k", "gromore_video_config").put("status", rewardAd));
        return new JSONObject().put("data", list);
    }

    private static Object getAccount(JSONObject req) throws Exception {
        String channelUserId = req.optString("channel_user_id");
        if (channelUserId.isEmpty()) {
            throw new Failure(10020001, "channel_user_id missing");
        }
        JSONObject head = header(req);
        String key = head.optInt("game_id") + "/" + head.optInt("channel") + "/" + channelUserId;
        String openId = openIds.computeIfAbsent(key, k -> md5(k).substring(0, 16));
        return new JSONObject().put("openId", openId).put("channelUserId", channelUserId)
                .put("token", md5(openId + UUID.randomUUID()));
    }

    private static Object preNativeOrder(JSONObject req) throws Exception {
        if (!openIds.containsValue(req.optString("open_id"))) {
            throw new Failure(10030001, "not signed in");
        }
        if (req.optInt("amount") <= 0) {
            throw new Failure(10030002, "amount must be positive");
        }
        String orderId = "YW" + ids.incrementAndGet();
        orders.put(orderId, req);
        String sign = md5(orderId + req.optString("cp_order_id") + req.optInt("amount"));
        return new JSONObject().put("order_id", orderId).put("orderInfo", "")
                .put("sign_info", new JSONObject().put("sign", sign).toString())
                .put("notify_url", "https://union.sdkhost.example/charge/v1/notify");
    }

    private static Object heartbeat(JSONObject req) throws Exception {
        if (!openIds.containsValue(req.optString("open_id"))) {
            throw new Failure(10040001, "not signed in");
        }
        return new JSONObject().put("open_id", req.optString("open_id")).put("timestamp", req.optLong("timestamp"));
    }

    private static Object report(String path, JSONObject req) throws Exception {
        reports.computeIfAbsent(path, k -> new CopyOnWriteArrayList<>()).add(req);
        JSONObject record = new JSONObject(req.toString());
        record.remove("channel_header");
        System.out.println("UnionCenter report " + path + " " + record);
        return new JSONObject();
    }

    /** ZG server, "user?act=login": the ZG account of a channel sign-in. */
    private static void zgUser(HttpExchange ex) throws Exception {
        Map<String, String> form = StubServer.form(ex, StubServer.body(ex));
        JSONObject reply = new JSONObject();
        String name = form.getOrDefault("username", "");
        if (!"login".equals(form.get("act")) || name.isEmpty() || form.getOrDefault("token", "").isEmpty()) {
            reply.put("code", 1001).put("msg", "username and token required");
        } else {
            int uid = zgUids.computeIfAbsent(form.get("channel") + "/" + name, k -> ids.incrementAndGet());
            reply.put("code", 0).put("msg", "ok").put("data", new JSONObject().put("uid", uid)
                    .put("gid", Integer.parseInt(form.getOrDefault("gid", "0"))).put("uname", name)
                    .put("token", md5(uid + form.get("token"))));
        }
        StubServer.reply(ex, 200, reply.toString());
    }

    /** ZG server, "rewardAd?act=order|checkOrder": reward-video bills. */
    private static void zgRewardAd(HttpExchange ex) throws Exception {
        Map<String, String> form = StubServer.form(ex, StubServer.body(ex));
        JSONObject reply = new JSONObject();
        if ("order".equals(form.get("act")) && !form.getOrDefault("uid", "").isEmpty()) {
            String billno = "RV" + ids.incrementAndGet();
            orders.put(billno, new JSONObject(form));
            reply.put("code", 0).put("data", new JSONObject().put("billno", billno));
        } else if ("checkOrder".equals(form.get("act")) && orders.containsKey(form.getOrDefault("billno", ""))) {
            reply.put("code", 0);
        } else {
            reply.put("code", 1002).put("msg", "unknown order");
        }
        StubServer.reply(ex, 200, reply.toString());
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
