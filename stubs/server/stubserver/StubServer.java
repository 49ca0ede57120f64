/*
 * Stand-in for the app's backend (http://api.example/ in HttpRequestUtil), which can't be had: a small
 * HTTP server on the JDK's com.sun.net.httpserver that answers every endpoint HttpRequestUtil calls,
 * with state in memory seeded from stubs/server/seed.json. A doubled slash in the path is accepted.
 * Uploaded files are served back under files/; SMS codes are printed on the output. Tests start it
 * in-process (start(0)) and point the app at baseUrl() with the system property lunch.server;
 * main() runs it alone (README).
 * 后台替身：路由、JSON 信封和文件下载；各接口在 AccountApi、SocialApi、DateApi、ShopApi。
 */
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
    private final HttpServer server;
    private final Store store;
    private final Api[] apis;

    private StubServer(HttpServer server) throws IOException {
        this.server = server;
        store = new Store("http://127.0.0.1:" + server.getAddress().getPort() + "/");
        apis = new Api[]{new AccountApi(store), new SocialApi(store), new DateApi(store), new ShopApi(store)};
        server.createContext("/", this);
        server.start();
    }

    /** 在本机端口上启动（0 = 任一空闲端口） */
    public static StubServer start(int port) throws IOException {
        return new StubServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
    }

    public String baseUrl() {
        return store.base;
    }

    public void stop() {
        server.stop(0);
    }

    /** 最近发给这个手机号的验证码 */
    public String smsCode(String phone) {
        return store.sms.get(phone);
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 45678);
        System.out.println("[stubserver] listening at " + server.baseUrl());
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            // "//api/user" 会被当成 authority 为 api 的地址，拼回路径
            URI uri = ex.getRequestURI();
            String path = ((uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                    + uri.getRawPath()).replaceAll("/+", "/").substring(1);
            if (path.startsWith("files/")) {
                byte[] file = file(path.substring(6));
                send(ex, file == null ? 404 : 200, path.endsWith(".png") ? "image/png" : "image/jpeg",
                        file == null ? new byte[0] : file);
                return;
            }
            Req r = new Req(store, ex.getRequestMethod(), path);
            r.parse(uri.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"),
                    read(ex.getRequestBody()));
            Object out = Api.NONE;
            synchronized (store) {
                for (int k = 0; k < apis.length && out == Api.NONE; k++) {
                    try {
                        out = apis[k].handle(r.method + " " + path, r);
                    } catch (Reply reply) {
                        out = reply;
                    }
                }
            }
            if (out == Api.NONE) {
                send(ex, 404, "text/plain", ("no route " + r.method + " " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            Reply reply = out instanceof Reply ? (Reply) out : new Reply(0, "", out);
            ObjectNode body = store.json.createObjectNode();
            body.put("code", reply.code);
            body.put("msg", reply.getMessage() == null ? "" : reply.getMessage());
            body.set("data", store.json.valueToTree(reply.data));
            for (String key : reply.extra.keySet()) {
                body.set(key, store.json.valueToTree(reply.extra.get(key)));
            }
            send(ex, 200, "application/json; charset=utf-8", store.json.writeValueAsBytes(body));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // 上传的文件；种子图片 seed_*.png 按名字生成一张纯色图
    private byte[] file(String name) throws IOException {
        byte[] file = store.files.get(name);
        if (file == null && name.matches("seed_\\w+\\.png")) {
            BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 240; x++) {
                    image.setRGB(x, y, rgb);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            store.files.put(name, file = out.toByteArray());
        }
        return file;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }
}
