/*
 * Stand-in for the SDKs' servers (user, game, pay, log and ad-report centers, the union server, the
 * Honor servers), which are not rebuilt here. It is kept out of the app: tests and the start run
 * it. It listens on 127.0.0.1:443 (https, with the certificate that aapt.sh makes in
 * target/stub.jks) and 127.0.0.1:80 (http); stubs/hosts, given as -Djdk.net.hosts.file, maps the
 * code's host names here. Each center registers its paths with handle(); answers are computed from
 * the request.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
    private static final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
    private static boolean started;

    private StubServer() {
    }

    /** Starts both listeners once, with every center's paths. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        GameCenter.register();
        SdkCenter.register();
        UnionCenter.register();
        HonorCenter.register();
        KeyStore ks = KeyStore.getInstance("JKS");
        String store = System.getProperty("javax.net.ssl.trustStore", "target/stub.jks");
        try (InputStream in = new FileInputStream(store)) {
            ks.load(in, "stubpass".toCharArray());
        }
        KeyManagerFactory kmf =
                KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "stubpass".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", StubServer::dispatch);
            server.start();
        }
        started = true;
    }

    public static void handle(String path, HttpHandler handler) {
        routes.put(path, handler);
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        HttpHandler h = routes.get(ex.getRequestURI().getPath());
        if (h == null) {
            reply(ex, 404, "{\"code\":404,\"msg\":\"no such path\"}");
            return;
        }
        try {
            h.handle(ex);
        } catch (RuntimeException e) {
            reply(ex, 500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
    }

    public static String body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The query's and a form body's fields. */
    public static Map<String, String> form(HttpExchange ex, String body) {
        Map<String, String> m = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        for (String part : ((q == null ? "" : q) + "&" + body).split("&")) {
            int i = part.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(part.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    public static void reply(HttpExchange ex, int status, String json) throws IOException {
        reply(ex, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static void reply(HttpExchange ex, int status, String type, byte[] b)
            throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** Serves path as a plain placeholder picture of one colour. */
    public static void picture(String path, int width, int height, int rgb) {
        handle(path, ex -> reply(ex, 200, "image/png", png(width, height, rgb)));
    }

    /**
     * A PNG of one solid colour (written here: ImageIO, which the app's image decoding under
     * Robolectric uses too, can deadlock when first used on two threads).
     */
    public static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            rows.write(0);
            for (int x = 0; x < width; x++) {
                rows.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(rows.toByteArray());
        deflater.finish();
        byte[] buffer = new byte[rows.size()];
        byte[] idat = Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height)
                .put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data)
            throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
