/*
 * Stand-in for the Honor game center's servers (R.string.gc_url gamecenter.example, R.string.ha_url
 * and the exit page's links), which are not rebuilt here. Requests are JSON with the terminal info
 * ("tInfo"); replies are {"errorCode","errorMessage","data"}, errorCode 0 ("0000" for the
 * agreement service) for success. Accounts live in memory, one
 * per Honor ID openId, which the sign-in stand-in's authorization code names ("<openId>.<nonce>");
 * an account's tokens stay valid until it logs out. The identity number of the real-name step comes
 * RSA-encrypted with R.string.public_keys; this key's private half reads it, and the birth date in
 * it decides adult or minor. Minors get minorSecondsPerDay of play, counted from their sign-in
 * (login or token refresh). The agreement service keeps the version each user or device signed;
 * raising agreementVersion makes earlier signatures no longer the latest. The analytics collector
 * (ha_url, routed by the GRS stand-in) keeps each event that the HiAnalytics stand-in posts. The
 * update check answers from the game version listed (listedVersionCode, none by default), whose
 * APK, like the game center's, is downloaded from here; the app detail gives those download links.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HonorCenter {
    private static final String HOST = "https://gamecenter.example";
    private static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBANzR8q/+r8E+f4SYrpHUWIPutTOjPp2qPKNxAnSGCGKp++URampiW5xVGuJl8qSNPQ5HZyuxamtpNgBXldd2q4qqrVsl3EXGMQw/KZqcz56bj0jqCu7ex2NnW5eA8C43rItdFN2ntZIP1/y7opnZPs9+P7E0qQIIJwe+XPWwReabAgMBAAECgYEArU4NBTmC4MxXMk7OO1+HtMvk5MkK/Jy+CJxKC/+hlyXHr2kytpnJQnG8rtDKVYEP2SQLAcy1M+WX3z7eOANH7xA9i4G7S2dnrKPhMI/3fcHWGNJhPaaTaQrYq7x8HFAEvMOClhCifELGLtyUVi3IMK33pOdQ+5w+SKN/rwjuSZECQQD2r3loU9QV76eF0vyoO3zxhOzV9+O/oBsXH0N4YVmiKU68alZJbgEh3twnyXx0vfr5qjQeu6OUX0nIwcFg/uiZAkEA5Shz4hnkDhltOihuiYjhKJ2AQ9MtKpXueDGVq9/FGXY2cyDeJNXg4uRMt1RKaQ41fK7/Rz3PY0WD7UXdBbGFUwJAPXxpR261iy4r1DhNj2UcdFqMaZya4LV4ax/4wjWJkNi47k+W6ECJ+bZBq40V/0cnGjmpOgvM7vt9OZPJrnJ66QJAWuUHyhgw8DK/s4DUD3Oes6h9dumtkaW02DH6xxjUKjxMbrALzRqUwAqEL3ecqDz9lD4pfY2T1DF/mb7LY3W9hwJAMI7mSEpKO9n046SlVGMYw/rL55p36TGB52BAqcDxnLHW+mDG4i1KLpPFljw+IEh5gMRcD2L/G4j3fjW/n5GqCg==";
    /** Daily play time of a minor, in seconds. */
    public static int minorSecondsPerDay = 3600;
    private static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private static final Map<String, Account> byToken = new ConcurrentHashMap<>();
    /** The agreement's current version; raising it asks everyone who signed an older one again. */
    public static int agreementVersion = 1;
    /** Users (openIds) and devices (udids) that signed the agreement, with the version they signed. */
    private static final Map<String, Integer> agreed = new ConcurrentHashMap<>();
    /** Analytics events received, oldest first: each {"eventId","properties"}. */
    public static final List<JSONObject> events = new CopyOnWriteArrayList<>();
    /** The game's version listed for update (0: none listed), and whether it must be installed. */
    public static int listedVersionCode;
    public static boolean listedForceUpdate;
    /** Whether the exit page's picture is served (else the exit dialog offers the game center). */
    public static boolean exitPicture = true;

    private HonorCenter() {
    }

    interface Handler {
        Object answer(JSONObject req) throws Exception;
    }

    static final class Failure extends Exception {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Account {
        final String openId;
        final String unionId = UUID.randomUUID().toString();
        boolean hasRealName;
        boolean adult;
        long loginMillis;

        Account(String openId) {
            this.openId = openId;
        }
    }

    public static void register() {
        StubServer.handle("/game/union/sysconfig/v1/get", ex -> honor(ex, HonorCenter::sysConfig));
        StubServer.handle("/game/union/app/v1/check/update",
                ex -> honor(ex, HonorCenter::checkUpdate));
        StubServer.handle("/game/appApi/v1/detail/base", ex -> honor(ex, HonorCenter::appDetail));
        StubServer.handle("/download/game.apk", ex -> apk(ex, "game " + listedVersionCode));
        StubServer.handle("/download/gamecenter.apk", ex -> apk(ex, "com.hihonor.gamecenter"));
        StubServer.handle("/game/union/sdk/v1/user/login", ex -> honor(ex, HonorCenter::login));
        StubServer.handle("/game/union/sdk/v1/user/token/refresh", ex -> honor(ex, req -> signIn(account(req))));
        StubServer.handle("/game/union/sdk/v1/user/real/authorize", ex -> honor(ex, HonorCenter::realName));
        StubServer.handle("/game/union/sdk/v1/user/playRemainSeconds", ex -> honor(ex, HonorCenter::remainSeconds));
        StubServer.handle("/game/union/sdk/v1/user/logout", ex -> honor(ex, req -> logout(account(req))));
        StubServer.handle("/game/union/play/v1/heartbeat", ex -> honor(ex, req -> heartbeat(account(req))));
        StubServer.handle("/game/union/play/v1/invalid", ex -> honor(ex, req -> new JSONObject().put("id", req.optString("id"))));
        StubServer.handle("/game/union/sdk/v1/gamerole/update", ex -> honor(ex, HonorCenter::gameRole));
        StubServer.handle("/game/union/ams/v1/user/check", ex -> honor(ex, req -> signState(req.optString("uid"))));
        StubServer.handle("/game/union/ams/v1/user/agree", ex -> honor(ex, req -> agreed.put(req.getString("uid"), agreementVersion)));
        StubServer.handle("/game/union/ams/v1/tourist/check", ex -> honor(ex, req -> new JSONObject()
                .put("hasUUIDAgreed", agreed.containsKey(req.optString("uuid"))).put("hasUUIDAgreedLatest", latest(req.optString("uuid")))));
        StubServer.handle("/game/union/ams/v1/tourist/agree", ex -> honor(ex, req -> agreed.put(req.getString("uuid"), agreementVersion)));
        StubServer.handle("/exit/background.png", HonorCenter::image);
        StubServer.handle("/common/hmshioperqrt", HonorCenter::analytics);
        StubServer.handle("/common/hmshimaintqrt", HonorCenter::analytics);
    }

    private static void honor(HttpExchange ex, Handler handler) throws java.io.IOException {
        try {
            reply(ex, handler);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void reply(HttpExchange ex, Handler handler) throws java.io.IOException, org.json.JSONException {
        JSONObject reply = new JSONObject();
        try {
            String body = StubServer.body(ex).trim();
            JSONObject req = new JSONObject(body.startsWith("\"") ? new JSONArray("[" + body + "]").getString(0) : body);
            // the agreement service (ams) answers errorCode "0000" for success
            Object success = ex.getRequestURI().getPath().contains("/ams/") ? "0000" : 0;
            reply.put("errorCode", success).put("errorMessage", "success").put("data", handler.answer(req));
            // the app API answers its fields beside errorCode
            if (ex.getRequestURI().getPath().startsWith("/game/appApi/")) {
                JSONObject data = reply.getJSONObject("data");
                for (java.util.Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    reply.put(key, data.get(key));
                }
            }
        } catch (Failure f) {
            reply.put("errorCode", f.code).put("errorMessage", f.getMessage());
        } catch (Exception e) {
            reply.put("errorCode", 1).put("errorMessage", "bad request: " + e.getMessage());
        }
        StubServer.reply(ex, 200, reply.toString());
    }

    /** The asked-for configurations this server has: common, exit page, float layer. */
    private static Object sysConfig(JSONObject req) throws Exception {
        JSONArray asked = req.getJSONArray("sysConfigs");
        JSONArray data = new JSONArray();
        for (int i = 0; i < asked.length(); i++) {
            String name = asked.getJSONObject(i).getString("name");
            JSONObject value;
            switch (name) {
                case "common":
                    value = new JSONObject().put("canJumpBrowser", "true");
                    break;
                case "exit_config":
                    value = new JSONObject().put("backgroundImage", HOST + "/exit/background.png")
                            .put("link", HOST + "/exit/details").put("gameCenterDownloadUrl", HOST + "/download/gamecenter.apk");
                    break;
                case "float_config":
                    value = new JSONObject().put("gamecenterInstallTipsFrequence", 7);
                    break;
                default:
                    continue;
            }
            data.put(new JSONObject().put("name", name).put("value", value.toString()));
        }
        return data;
    }

    /** The game's listed version (the SDK compares it with the installed one). */
    private static Object checkUpdate(JSONObject req) throws Exception {
        JSONArray apps = new JSONArray();
        if (listedVersionCode > 0) {
            apps.put(new JSONObject().put("versionCode", listedVersionCode)
                    .put("forceUpdate", listedForceUpdate)
                    .put("apkSize", 4096).put("updateDescription", "Version " + listedVersionCode)
                    .put("downUrl", HOST + "/download/game.apk"));
        }
        return apps;
    }

    /** Where to download an app: the game center, or the game when a version is listed. */
    private static Object appDetail(JSONObject req) throws Exception {
        String pkg = req.optString("packageName");
        if (pkg.equals("com.hihonor.gamecenter")) {
            return new JSONObject().put("downUrl", HOST + "/download/gamecenter.apk");
        }
        if (listedVersionCode == 0) {
            throw new Failure(1, "no such app: " + pkg);
        }
        return new JSONObject().put("downUrl", HOST + "/download/game.apk");
    }

    /** An APK's bytes (not a real package: this host installs nothing). */
    private static void apk(HttpExchange ex, String name) throws java.io.IOException {
        byte[] body = Arrays.copyOf(("APK " + name + "\n").getBytes(StandardCharsets.UTF_8), 4096);
        StubServer.reply(ex, 200, "application/vnd.android.package-archive", body);
    }

    /** Host login with the Honor ID authorization code. */
    private static Object login(JSONObject req) throws Exception {
        String code = req.optString("oauthCode");
        int dot = code.indexOf('.');
        if (dot <= 0) {
            throw new Failure(7001, "authorization code invalid");
        }
        return signIn(accounts.computeIfAbsent(code.substring(0, dot), Account::new));
    }

    private static JSONObject signIn(Account account) throws Exception {
        String token = UUID.randomUUID().toString();
        account.loginMillis = System.currentTimeMillis();
        byToken.put(token, account);
        return new JSONObject().put("country", "CN").put("displayName", "Honor player " + account.openId.substring(0, 6))
                .put("headPictureURL", "")
                .put("unionToken", new JSONObject().put("openId", account.openId).put("token", token)
                        .put("unionId", account.unionId).put("expireTimeout", 7200))
                .put("realInfo", new JSONObject().put("hasRealName", account.hasRealName).put("isAdult", account.adult));
    }

    private static Account account(JSONObject req) throws Exception {
        JSONObject terminal = req.optJSONObject("tInfo");
        Account account = byToken.get(terminal == null ? "" : terminal.optString("accessToken"));
        if (account == null) {
            throw new Failure(7001, "token invalid");
        }
        return account;
    }

    private static Object signState(String uid) throws Exception {
        return new JSONObject().put("hasUIDAgreed", agreed.containsKey(uid)).put("hasUIDAgreedLatest", latest(uid));
    }

    private static boolean latest(String signer) {
        return agreed.getOrDefault(signer, 0) == agreementVersion;
    }

    /**
     * Reads the birth date in the 18-digit identity number; any other is refused with account
     * state 7003, on which the SDK checks the account again and so asks anew.
     */
    private static Object realName(JSONObject req) throws Exception {
        Account account = account(req);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY))));
        String id = new String(cipher.doFinal(Base64.getDecoder().decode(req.getString("idNumber"))), "UTF-8");
        if (!id.matches("\\d{17}[\\dX]") || req.optString("realName").isEmpty()) {
            throw new Failure(7003, "identity not verified");
        }
        LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        account.hasRealName = true;
        account.adult = Period.between(birth, LocalDate.now()).getYears() >= 18;
        return true;
    }

    private static Object remainSeconds(JSONObject req) throws Exception {
        Account account = account(req);
        long played = (System.currentTimeMillis() - account.loginMillis) / 1000;
        return new JSONObject().put("remainSeconds", account.adult ? 0 : Math.max(0, minorSecondsPerDay - played));
    }

    private static Object heartbeat(Account account) throws Exception {
        if (!account.adult && account.hasRealName
                && System.currentTimeMillis() - account.loginMillis >= minorSecondsPerDay * 1000L) {
            throw new Failure(7004, "not in game time");
        }
        return new JSONObject().put("id", account.unionId);
    }

    private static Object logout(Account account) throws Exception {
        byToken.values().removeIf(signedIn -> signedIn == account);
        return new JSONObject().put("isLogin", false);
    }

    private static Object gameRole(JSONObject req) throws Exception {
        account(req);
        if (req.optString("roleId").isEmpty()) {
            throw new Failure(1, "roleId missing");
        }
        return new JSONObject().put("roleId", req.getString("roleId"));
    }

    private static void analytics(HttpExchange ex) throws java.io.IOException {
        try {
            JSONArray sent = new JSONObject(StubServer.body(ex)).getJSONArray("events");
            for (int i = 0; i < sent.length(); i++) {
                events.add(sent.getJSONObject(i));
            }
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        StubServer.reply(ex, 200, "{}");
    }

    /** The exit page's picture. */
    private static void image(HttpExchange ex) throws java.io.IOException {
        if (!exitPicture) {
            StubServer.reply(ex, 404, "{}");
            return;
        }
        StubServer.reply(ex, 200, "image/png", StubServer.png(64, 36, 0x2E7D32));
    }
}
