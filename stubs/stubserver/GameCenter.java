/*
 * Stand-in for the game framework's server (com.dalritor.game.SGFrameCore): the pay switch, order
 * creation, the update check, the game's package downloads and the log upload. Answers are worked
 * out from the request: the in-house charger is switched on for the in-house platform, an order
 * needs a game and the game's order id, the update check offers latestVersion (none by default)
 * when it is newer than the caller's version, as a mandatory update (the only kind the game shows),
 * and echoes the caller's address, and a download is a placeholder package naming the file asked
 * for (no game package is built here).
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.lang.module.ModuleDescriptor.Version;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameCenter {
    /** The game's package downloads, by file name (the switch-client check names one too). */
    static final String APK = "https://games.sdkhost.example/v1/sdk/apk?file=";
    private static final AtomicInteger orders = new AtomicInteger();
    /** The func of each log received, in order. */
    public static final List<String> logs = new CopyOnWriteArrayList<>();
    /** The game's latest version, which the update check offers to older callers; null: none. */
    public static volatile String latestVersion;

    private GameCenter() {
    }

    public static void register() {
        StubServer.handle("/v1/sdk/switch", ex -> {
            Map<String, String> f = fields(ex);
            ok(ex, "{\"is_ok\":\"" + "dalritor".equals(f.get("platform")) + "\"}");
        });
        StubServer.handle("/v1/order/create", ex -> {
            Map<String, String> f = fields(ex);
            if (isEmpty(f.get("game")) || isEmpty(f.get("third_order_id"))) {
                StubServer.reply(ex, 200, "{\"code\":1001,\"msg\":\"game and third_order_id are required\"}");
                return;
            }
            String orderId = "SG" + f.get("game") + System.currentTimeMillis() + orders.incrementAndGet();
            ok(ex, "{\"order_id\":\"" + orderId + "\",\"deliver_url\":\"https://games.sdkhost.example/v1/order/deliver?order_id="
                    + orderId + "\",\"prepare_order\":{\"identify\":true}}");
        });
        StubServer.handle("/v1/sdk/update", ex -> {
            Map<String, String> f = fields(ex);
            String latest = latestVersion;
            boolean newer = latest != null
                    && Version.parse(latest).compareTo(Version.parse(f.get("version"))) > 0;
            ok(ex, "{\"status\":" + (newer ? 1 : 0) + ",\"content\":\""
                    + (newer ? "新版本 " + latest + " 已发布" : "") + "\",\"url\":\""
                    + (newer ? APK + f.get("game") + "-" + latest + ".apk" : "")
                    + "\",\"mandatory\":" + newer + ",\"client_ip\":\""
                    + ex.getRemoteAddress().getAddress().getHostAddress() + "\"}");
        });
        StubServer.handle("/v1/sdk/apk", ex -> {
            String file = StubServer.form(ex, "").get("file");
            StubServer.reply(ex, 200, "application/vnd.android.package-archive",
                    ("placeholder package " + file).getBytes(StandardCharsets.UTF_8));
        });
        StubServer.handle("/v1/log/log", ex -> {
            Map<String, String> f = fields(ex);
            if (isEmpty(f.get("func"))) {
                StubServer.reply(ex, 200, "{\"code\":1001,\"msg\":\"func is required\"}");
            } else {
                logs.add(f.get("func"));
                ok(ex, "{}");
            }
        });
    }

    /** A form body's fields, or a JSON body's top-level values. */
    private static Map<String, String> fields(HttpExchange ex) throws IOException {
        String body = StubServer.body(ex);
        if (!body.trim().startsWith("{")) {
            return StubServer.form(ex, body);
        }
        Map<String, String> m = StubServer.form(ex, "");
        try {
            JSONObject json = new JSONObject(body);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                m.put(key, json.optString(key));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return m;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static void ok(HttpExchange ex, String data) throws IOException {
        StubServer.reply(ex, 200, "{\"code\":1000,\"msg\":\"\",\"data\":" + data + "}");
    }
}
