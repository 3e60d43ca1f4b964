/*
 * Stand-in for the in-house SDK's servers (DalriTorConstantHost: user center, game center, pay
 * center, ad-report center, and the agreement pages): accounts, tokens, SMS codes, messages and
 * orders live in memory. Requests are JSON; replies are {"code","msg","data"} (the VIP query
 * {"Code","Msg","Data"}), code 1000 for success. The user center takes the token from its header,
 * the game and pay centers from the body. An SMS code is random and printed to stdout (and kept
 * for smsCode()). Billing is not rebuilt: every pay channel that the payment code handles is
 * offered, and pay-center orders stay unpaid; WeChat, Douyin and one-tap sign-in are refused (no
 * such service here). Pictures (channel and activity icons, the QR code) are one colour each.
 * The switch-client check answers for the account whose user id is movedUid
 * (none by default): bound when it has a phone.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes each request through handle, which parses the JSON body (an empty body counts as {}),
 * finds the account by the token header or, when that is absent or empty, the body's token field,
 * and rejects calls that need a user with code 1004 when none is found. Each handler either
 * returns the data, where null becomes an empty object, or throws Failure, whose code and message
 * are sent; any other exception is answered with 1001. Accounts are held by user name and, for
 * phone sign-ups, by "phone:" plus the number, so one account can sit under two keys once it binds
 * a name. register must run before requests arrive.
 */
public final class SdkCenter {
    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, Order> orders = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(10000);
    private static final Random random = new Random();
    /** The game center's activities (the user center's menu) by title, held for every game. */
    public static final List<String> activities = new ArrayList<>(List.of("周年庆典"));
    private static final long started = System.currentTimeMillis() / 1000;
    /** Every activity's icon. */
    private static final String ACTIVITY_ICON = "https://static.sdkhost.example/activity/icon.png";
    /** The pay page's QR code picture (one for every order: the order is its query). */
    private static final String QR = "https://paycenter.sdkhost.example/qrcode.png";
    /** The user id whose game has moved to a new client (getTurnop); null: none. */
    public static volatile String movedUid;

    private SdkCenter() {
    }

    interface Handler {
        Object answer(JSONObject req, Account user) throws Exception;
    }

    /** A failure answer: its code and message. */
    static final class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Account {
        final String userId = String.valueOf(ids.incrementAndGet());
        String name = "";
        String password = "";
        String phone = "";
        String securePhone = "";
        String cardName = "";
        String cardNum = "";
        String token = "";
        long bindTime;
        long lastLogin;
        final List<JSONObject> messages = new ArrayList<>();

        JSONObject json(String token) throws JSONException {
            return new JSONObject().put("user_id", userId).put("token", token).put("name", name)
                    .put("nick_name", name.isEmpty() ? phone : name).put("phone", phone).put("secure_phone", securePhone)
                    .put("sp_phone", securePhone).put("flag", !name.isEmpty()).put("bind_time", bindTime)
                    .put("last_login_time", String.valueOf(lastLogin)).put("card_name", cardName).put("card_num", cardNum)
                    .put("identify", cardNum.isEmpty() ? 0 : 1).put("phone_passwd_flag", !phone.isEmpty() && !password.isEmpty())
                    .put("visitor", false);
        }
    }

    static final class Order {
        final String orderId = "PC" + ids.incrementAndGet();
        final Account user;
        final int amount;
        boolean paid;

        Order(Account user, int amount) {
            this.user = user;
            this.amount = amount;
        }
    }

    /** The code last sent to this phone. */
    public static String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Puts an unread message into the inbox of the account bound to this phone. */
    public static void sendMessage(String phone, String title, String content) throws Exception {
        phoneAccount(phone).messages.add(new JSONObject().put("id", ids.incrementAndGet())
                .put("title", title).put("content", content).put("status", 1)
                .put("sent_time", System.currentTimeMillis() / 1000));
    }

    public static void register() {
        // 用户中心
        handle("/v2/login/smscode", false, (req, u) -> {
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(req.getString("phone"), code);
            System.out.println("SdkCenter SMS to " + req.getString("phone") + " (" + req.optString("type") + "): " + code);
            return null;
        });
        handle("/v1/login/verifycode", false, (req, u) -> {
            checkSms(req);
            return null;
        });
        handle("/v1/login/checkname", false, (req, u) -> {
            if (accounts.containsKey(req.getString("username"))) {
                throw new Failure(1011, "账号已存在");
            }
            return null;
        });
        handle("/v1/login/accountlogin", false, (req, u) -> login(account(req.getString("username")), req.getString("password")));
        handle("/v1/login/phonepasswdlogin", false, (req, u) -> login(phoneAccount(req.getString("phone")), req.getString("password")));
        handle("/v1/login/phonelogin", false, (req, u) -> {
            checkSms(req);
            String phone = req.getString("phone");
            Account a = phoneAccount(phone, true);
            return signIn(a);
        });
        handle("/v1/login/phonereg", false, (req, u) -> {
            Account a = u != null ? u : phoneAccount(req.getString("phone"), true);
            a.password = req.getString("password");
            return signIn(a);
        });
        handle("/v1/login/identifyReg", false, (req, u) -> {
            String name = req.getString("username");
            if (accounts.containsKey(name)) {
                throw new Failure(1011, "账号已存在");
            }
            Account a = new Account();
            a.name = name;
            a.password = req.getString("password");
            a.cardName = req.getString("card_name");
            a.cardNum = req.getString("card_num");
            accounts.put(name, a);
            return signIn(a);
        });
        handle("/v1/login/nlogin", false, (req, u) -> {
            throw new Failure(1008, "一键登录不可用");
        });
        handle("/v1/login/findaccount", false, (req, u) -> {
            checkSms(req);
            JSONArray list = new JSONArray();
            for (Account a : new java.util.HashSet<>(accounts.values())) {
                if (a.securePhone.equals(req.getString("phone")) && !a.name.isEmpty()) {
                    list.put(new JSONObject().put("name", a.name).put("user_id", a.userId).put("last_login_time", String.valueOf(a.lastLogin)));
                }
            }
            return list;
        });
        handle("/v1/login/userphone", false, (req, u) -> {
            Account a = account(req.getString("username"));
            return new JSONObject().put("phone", a.phone).put("secure_phone", a.securePhone);
        });
        handle("/v1/login/resetpwd", false, (req, u) -> {
            checkSms(req);
            Account a = req.optString("username").isEmpty() ? phoneAccount(req.getString("phone")) : account(req.getString("username"));
            if (!req.getString("phone").equals(req.optBoolean("secure_phone") ? a.securePhone : a.phone)) {
                throw new Failure(1001, "手机号与账号不符");
            }
            a.password = req.getString("password");
            return null;
        });
        handle("/v1/auth/userinfo", true, (req, u) -> u.json(u.token));
        handle("/v1/auth/logout", true, (req, u) -> {
            tokens.remove(u.token);
            return null;
        });
        handle("/v1/auth/bindtel", true, (req, u) -> {
            checkSms(req);
            phoneFree(req.getString("phone"));
            u.phone = req.getString("phone");
            u.bindTime = System.currentTimeMillis() / 1000;
            return u.json(u.token);
        });
        handle("/v1/auth/changetel", true, (req, u) -> {
            checkSms(new JSONObject().put("phone", u.phone).put("smscode", req.getString("unbind_smscode")));
            checkSms(req);
            phoneFree(req.getString("phone"));
            u.phone = req.getString("phone");
            return null;
        });
        handle("/v1/auth/securephone", true, (req, u) -> {
            checkSms(req);
            u.securePhone = req.getString("phone");
            return null;
        });
        handle("/v1/auth/changesecurephone", true, (req, u) -> {
            checkSms(new JSONObject().put("phone", u.securePhone).put("smscode", req.getString("unbind_smscode")));
            checkSms(req);
            u.securePhone = req.getString("phone");
            return null;
        });
        handle("/v1/auth/identify", true, (req, u) -> {
            u.cardName = req.getString("card_name");
            u.cardNum = req.getString("card_num");
            return null;
        });
        handle("/v1/auth/resetpwdbytel", true, (req, u) -> {
            checkSms(req.put("phone", req.optBoolean("secure_phone") ? u.securePhone : u.phone));
            u.password = req.getString("password");
            return null;
        });
        handle("/v1/auth/resetphonepasswd", true, (req, u) -> {
            checkSms(req.put("phone", u.phone));
            u.password = req.getString("password");
            return null;
        });
        Handler bindAccount = (req, u) -> {
            String name = req.getString("username");
            if (accounts.containsKey(name)) {
                throw new Failure(1011, "账号已存在");
            }
            u.name = name;
            u.password = req.getString("password");
            accounts.put(name, u);
            return null;
        };
        handle("/v1/auth/visitorBind", true, bindAccount);
        handle("/v1/auth/phonebindaccount", true, bindAccount);
        // 游戏中心
        Handler refused = (req, u) -> {
            throw new Failure(1008, "授权登录不可用");
        };
        handle("/v1/sdk/wechat/oauth", false, refused);
        handle("/v1/sdk/dy/oauth", false, refused);
        handle("/v1/sdk/getLoginConfig", false, (req, u) -> new JSONObject()
                .put("login_type", new JSONArray().put(2).put(4).put(5).put(9).put(10).put(11))
                .put("register_type", new JSONArray().put(2)));
        handle("/v1/sdk/messages", true, (req, u) -> new JSONObject().put("messages", new JSONArray(u.messages)));
        handle("/v1/sdk/activity", false, (req, u) -> {
            JSONArray list = new JSONArray();
            for (int i = 0; i < activities.size(); i++) {
                String page = "https://static.sdkhost.example/activity/" + (i + 1);
                list.put(new JSONObject().put("id", i + 1).put("game", req.getString("game"))
                        .put("platform", req.getString("platform")).put("icon_url", ACTIVITY_ICON)
                        .put("title", activities.get(i)).put("open_url", page + ".html")
                        .put("sort", i + 1).put("create_time", started));
            }
            return list;
        });
        StubServer.picture("/activity/icon.png", 48, 48, 0x7B1FA2);
        handle("/v1/sdk/read_msg", true, (req, u) -> message(u, req).put("status", 2));
        handle("/v1/sdk/delete_msg", true, (req, u) -> message(u, req).put("status", 4));
        handle("/v1/sdk/query/wechat/turnop", false, (req, u) -> new JSONObject().put("is_wechat", false));
        handle("/v1/sdk/getTurnop", false, (req, u) -> {
            boolean moved = u != null && u.userId.equals(movedUid);
            String apk = GameCenter.APK + req.optString("game") + "-new.apk";
            return new JSONObject().put("status", moved).put("is_bind", moved && !u.phone.isEmpty())
                    .put("mandatory", false).put("page_url", moved ? apk : "");
        });
        handle("/v1/sdk/userBind", true, (req, u) -> {
            if (!tokens.containsKey(req.getString("switch_token"))) {
                throw new Failure(1004, "切换的账号未登录");
            }
            return null;
        });
        // each way the payment code pays: Alipay app and wap, IPayNow QR code, app, wap and v2 web
        handle("/v1/sdk/game_pays", false, (req, u) -> new JSONArray()
                .put(channel("alipay", "alipay_app", "支付宝"))
                .put(channel("now_pay", "wechat_qrcode", "微信扫码"))
                .put(channel("alipay", "alipay_wap", "支付宝网页"))
                .put(channel("now_pay", "wechat_app", "微信"))
                .put(channel("now_pay", "wechat_wap", "微信网页"))
                .put(channel("now_pay_v2", "wechat_h5", "微信H5")));
        StubServer.picture("/icon/alipay.png", 48, 48, 0x1677FF);
        StubServer.picture("/icon/now_pay.png", 48, 48, 0x07C160);
        StubServer.picture("/icon/now_pay_v2.png", 48, 48, 0xFA8C16);
        handle("/v1/sdk/vip", true, (req, u) -> {
            int amount = 0;
            for (Order o : orders.values()) {
                amount += o.user == u && o.paid ? o.amount : 0;
            }
            return new JSONObject().put("amount", amount).put("vip", Math.min(16, amount / 10000))
                    .put("phone", u.phone).put("account_id", u.userId);
        });
        // 支付中心
        handle("/v1/order/pay", true, (req, u) -> {
            Order o = new Order(u, req.getInt("amount"));
            orders.put(o.orderId, o);
            String tn = "https://paycenter.sdkhost.example/pay?order_id=" + o.orderId + "&channel=" + req.getString("pay_channel");
            return new JSONObject().put("order", new JSONObject().put("order_id", o.orderId).put("amount", o.amount))
                    .put("params", new JSONObject().put("tn", tn).put("post_str", "order_id=" + o.orderId)
                            .put("img_src", java.net.URLEncoder.encode(QR + "?order_id=" + o.orderId, "UTF-8"))
                            .put("referer", "https://paycenter.sdkhost.example"));
        });
        StubServer.picture("/qrcode.png", 160, 160, 0x212121);
        handle("/v1/order/sdk/query", false, (req, u) -> {
            Order o = orders.get(req.getString("order_id"));
            if (o == null) {
                throw new Failure(1004, "订单不存在");
            }
            if (!o.paid) {
                throw new Failure(1009, "订单未支付");
            }
            return new JSONObject().put("order_id", o.orderId).put("amount", o.amount);
        });
        // 广告上报
        handle("/v1/api/sdknotify/csj_platform", false, (req, u) -> new JSONObject().put("click_id", req.getString("click_id")));
        // 协议
        for (String doc : new String[]{"/douluo/protocol.html", "/douluo/policy.html", "/user/sdk.html"}) {
            StubServer.handle(doc, ex -> page(ex, doc));
        }
    }

    private static void handle(String path, boolean needUser, Handler handler) {
        StubServer.handle(path, ex -> {
            String body = StubServer.body(ex);
            JSONObject answer = new JSONObject();
            boolean vip = path.endsWith("/vip");
            try {
                JSONObject req = body.isEmpty() ? new JSONObject() : new JSONObject(body);
                String token = ex.getRequestHeaders().getFirst("token");
                Account user = tokens.get(token == null || token.isEmpty() ? req.optString("token") : token);
                if (needUser && user == null) {
                    throw new Failure(1004, "登录已失效，请重新登录");
                }
                Object data = handler.answer(req, user);
                answer.put(vip ? "Code" : "code", 1000).put(vip ? "Msg" : "msg", "").put(vip ? "Data" : "data", data == null ? new JSONObject() : data);
            } catch (Failure f) {
                put(answer, vip, f.code, f.getMessage());
            } catch (Exception e) {
                put(answer, vip, 1001, "参数错误: " + e.getMessage());
            }
            StubServer.reply(ex, 200, answer.toString());
        });
    }

    private static void put(JSONObject answer, boolean vip, int code, String msg) {
        try {
            answer.put(vip ? "Code" : "code", code).put(vip ? "Msg" : "msg", msg);
        } catch (JSONException ignored) {
        }
    }

    private static void page(HttpExchange ex, String doc) throws IOException {
        StubServer.reply(ex, 200, "text/html; charset=utf-8", ("<html><body><h3>" + doc
                + "</h3><p>stand-in agreement text</p></body></html>").getBytes("UTF-8"));
    }

    private static void checkSms(JSONObject req) throws Failure, JSONException {
        String sent = smsCodes.get(req.getString("phone"));
        if (sent == null || !sent.equals(req.getString("smscode"))) {
            throw new Failure(1006, "验证码错误");
        }
    }

    private static Account account(String name) throws Failure {
        Account a = accounts.get(name);
        if (a == null) {
            throw new Failure(1003, "账号不存在");
        }
        return a;
    }

    private static Account phoneAccount(String phone) throws Failure {
        return phoneAccount(phone, false);
    }

    /** The account bound to this phone; with create, a new phone account when there is none. */
    private static Account phoneAccount(String phone, boolean create) throws Failure {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        if (!create) {
            throw new Failure(1003, "该手机号未注册");
        }
        Account a = new Account();
        a.phone = phone;
        a.bindTime = System.currentTimeMillis() / 1000;
        accounts.put("phone:" + phone, a);
        return a;
    }

    private static void phoneFree(String phone) throws Failure {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                throw new Failure(1007, "手机号码已被使用");
            }
        }
    }

    private static JSONObject login(Account a, String password) throws Exception {
        if (a.password.isEmpty() || !a.password.equals(password)) {
            throw new Failure(1002, "密码错误");
        }
        return signIn(a);
    }

    /** A new token for the account. */
    private static JSONObject signIn(Account a) throws JSONException {
        a.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(a.token, a);
        a.lastLogin = System.currentTimeMillis() / 1000;
        return a.json(a.token);
    }

    private static JSONObject message(Account u, JSONObject req) throws Exception {
        for (JSONObject m : u.messages) {
            if (m.getInt("id") == req.getInt("id")) {
                return m;
            }
        }
        throw new Failure(1003, "消息不存在");
    }

    private static JSONObject channel(String payChannel, String child, String name) throws JSONException {
        return new JSONObject().put("config_type", "1").put("account_name", name).put("account", payChannel)
                .put("pay_channel", payChannel).put("pay_child_channel", child).put("show_name", name)
                .put("icon", "https://paycenter.sdkhost.example/icon/" + payChannel + ".png").put("msg", "");
    }
}
