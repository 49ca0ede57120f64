/*
 * Part of the backend replacement (stubs/server): one request. Reads the parameters from the query
 * string and from a urlencoded or multipart body (repeated keys and "name[]" keys kept, the first
 * value wins), keeps the uploaded files, and resolves the caller from its token.
 */
package stubserver;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class Req {
    final Store st;
    final String method;
    final String path;
    final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
    final List<String> fileNames = new ArrayList<String>();
    final List<byte[]> files = new ArrayList<byte[]>();

    Req(Store st, String method, String path) {
        this.st = st;
        this.method = method;
        this.path = path;
    }

    void parse(String query, String contentType, byte[] body) throws UnsupportedEncodingException {
        form(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            multipart(body, contentType.substring(b + 9).replace("\"", "").split(";")[0].trim());
        } else if (body.length > 0) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String text) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            add(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // 每个 part：有 filename 的是文件（任意字段名），其余是普通参数
    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(body, sep, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String file = attr(head, "filename");
            if (file != null) {
                fileNames.add(file);
                files.add(content);
            } else if (attr(head, "name") != null) {
                add(attr(head, "name"), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("\\b" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private void add(String key, String value) {
        List<String> values = params.get(key);
        if (values == null) {
            params.put(key, values = new ArrayList<String>());
        }
        values.add(value);
    }

    String p(String key) {
        List<String> values = params.get(key);
        return values == null ? null : values.get(0);
    }

    String p(String key, String def) {
        String value = p(key);
        return value == null ? def : value;
    }

    boolean has(String key) {
        String value = p(key);
        return value != null && !value.trim().isEmpty();
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(p(key).trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** "name[]" 的各个值（去掉空格） */
    List<String> list(String key) {
        List<String> out = new ArrayList<String>();
        List<String> values = params.get(key + "[]");
        if (values != null) {
            for (String v : values) {
                out.add(v.trim());
            }
        }
        return out;
    }

    String token() {
        return p("token", "");
    }

    /** 当前会员；游客或无效令牌为 null。顺带记下活跃时间和请求里带的位置 */
    ObjectNode viewer() {
        ObjectNode me = st.byToken(token());
        if (me != null) {
            me.put("_active", System.currentTimeMillis());
            if (located() && !path.equals("api/user_around")) {
                me.put("latitude", p("latitude").trim());
                me.put("longitude", p("longitude").trim());
            }
        }
        return me;
    }

    ObjectNode me() {
        ObjectNode me = viewer();
        if (me == null) {
            throw new Reply(40303, st.visitors.containsKey(token()) ? "请先登录" : "登录已失效，请重新登录");
        }
        return me;
    }

    boolean located() {
        try {
            return Double.parseDouble(p("latitude").trim()) != 0 && Double.parseDouble(p("longitude").trim()) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** 计算距离的起点：请求里的位置，否则会员记下的位置 */
    double[] where(ObjectNode viewer) {
        if (located()) {
            return new double[]{Double.parseDouble(p("latitude").trim()), Double.parseDouble(p("longitude").trim())};
        }
        return Store.position(viewer);
    }

    /** [offset, offset+limit)；没有 offset 为 0，没有 limit 或 -1 为全部 */
    <T> List<T> page(List<T> items) {
        return page(items, Math.max(i("offset", 0), 0));
    }

    <T> List<T> page(List<T> items, int skip) {
        int limit = i("limit", -1);
        int end = limit < 0 ? items.size() : (int) Math.min(items.size(), (long) skip + limit);
        return skip >= end ? new ArrayList<T>() : new ArrayList<T>(items.subList(skip, end));
    }
}
