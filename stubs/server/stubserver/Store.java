/*
 * Part of the backend replacement (stubs/server): the state, in memory. reset() reads the seed
 * (stubs/server/seed.json: members, merchants, clubs, zones, banners, promotions, VIP plans,
 * certification fees, dates); the handlers add the rest as rows of named tables (photos, likes,
 * visits, blocks, screens, reports, invites, dates, signups, joins, zone_joins, feedback, letters,
 * swaps, orders). Keys starting with "_" stay on the server. Also renders a member as the app's
 * UserInfo, and keeps tokens, SMS codes and uploaded files.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Store {
    static final String CRITERIA = "age_info high_info weight_info annual_income_info abode_info native_place_info"
            + " marital_status_info job_info belief_info drink_info smoke_info family_ranking_info"
            + " children_status_info constellation_info";
    // UserInfo 的字段：字符串默认 ""，整数默认 0，列表默认 []
    static final String[] STRINGS = ("uid name age avatar idcard real_name educational finish_school education_time"
            + " exist_time query_high query_plan_marry_time family_desc profession_plan emotion_experience"
            + " identity_time car_time house_time annual_income constellation about_me abode range_info native_place"
            + " breed position marriage_status belief drink smoke family_ranking children_status weight wx car_status"
            + " house_status house_remark house_area house_number house_view car_remark car_brand car_number car_view"
            + " identity_auth_desc education_auth_desc car_auth_desc house_auth_desc education_desc liked_count"
            + " completeness vip_overplus longitude latitude lunch_time merchant_id merchant_name desc lunch_desc"
            + " birthday " + CRITERIA).split(" ");
    static final String[] INTS = ("gender is_vip is_liked is_black is_lunch single_status single_attes_status"
            + " idcard_info educational_info house_info car_info is_identity is_education is_house is_car idcard_status"
            + " educational_status auth_fees_status photo_count tryst_count lunch_count").split(" ");
    static final String[] LISTS = {"idcard_path", "educational_path", "car_path", "house_path"};
    private static final String[] SIGNS = "摩羯座 水瓶座 双鱼座 白羊座 金牛座 双子座 巨蟹座 狮子座 处女座 天秤座 天蝎座 射手座 摩羯座".split(" ");
    private static final int[] SIGN_EDGES = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    static final long DAY = 24L * 3600 * 1000;

    final ObjectMapper json = new ObjectMapper();
    final String base;
    final Map<String, String> sms = new ConcurrentHashMap<String, String>();
    final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    final Map<String, String> tokens = new HashMap<String, String>();
    final Map<String, Integer> visitors = new HashMap<String, Integer>();
    final Map<String, List<ObjectNode>> tables = new HashMap<String, List<ObjectNode>>();
    JsonNode seed;
    private int ids;

    Store(String base) {
        this.base = base;
        reset();
    }

    /** 回到种子数据 */
    void reset() {
        try {
            String text = new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath()),
                    StandardCharsets.UTF_8);
            seed = json.readTree(text.replace("${base}", base));
        } catch (IOException e) {
            throw new IllegalStateException("seed data", e);
        }
        tables.clear();
        tokens.clear();
        visitors.clear();
        ids = 100;
        long now = System.currentTimeMillis();
        for (JsonNode s : seed.path("members")) {
            ObjectNode m = newMember(s.path("uid").asText());
            m.setAll((ObjectNode) s.deepCopy());
            m.remove("photos");
            m.put("_created", now - s.path("_days").asLong(100) * DAY);
            m.put("_active", now - s.path("_days").asLong(100) * 3600 * 1000);
            birthday(m);
            for (JsonNode p : s.path("photos")) {
                add("photos", "uid", s.path("uid").asText(), "path", p.asText(), "picture_status", 0);
            }
        }
        for (String name : new String[]{"merchants", "clubs", "dates"}) {
            for (JsonNode row : seed.path(name)) {
                ObjectNode copy = (ObjectNode) row.deepCopy();
                if (copy.has("_hours")) {
                    long at = now - copy.path("_hours").asLong() * 3600 * 1000;
                    copy.put("time", time(at)).put("_at", at * 1000);
                }
                t(name).add(copy);
            }
        }
        for (ObjectNode club : t("clubs")) {
            for (JsonNode uid : club.path("_members")) {
                add("joins", "club", s(club, "id"), "uid", uid.asText());
            }
        }
    }

    ObjectNode newMember(String uid) {
        ObjectNode m = json.createObjectNode();
        for (String k : STRINGS) {
            m.put(k, "");
        }
        for (String k : INTS) {
            m.put(k, 0);
        }
        for (String k : LISTS) {
            m.putArray(k);
        }
        m.put("uid", uid == null ? String.valueOf(20000 + ++ids) : uid);
        m.put("_created", System.currentTimeMillis());
        m.put("_active", System.currentTimeMillis());
        t("members").add(m);
        return m;
    }

    String newToken(ObjectNode m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, s(m, "uid"));
        return token;
    }

    ObjectNode byToken(String token) {
        return member(tokens.get(token));
    }

    // ---- tables ----

    List<ObjectNode> t(String name) {
        List<ObjectNode> rows = tables.get(name);
        if (rows == null) {
            tables.put(name, rows = new ArrayList<ObjectNode>());
        }
        return rows;
    }

    /** 新记录：自动编号 id、时间 time 和 _at，再加上 key, value 对 */
    ObjectNode add(String table, Object... kv) {
        ObjectNode row = json.createObjectNode();
        row.put("id", String.valueOf(++ids));
        row.put("time", time(System.currentTimeMillis()));
        row.put("_at", System.currentTimeMillis() * 1000 + ids % 1000);
        for (int k = 0; k < kv.length; k += 2) {
            row.set((String) kv[k], json.valueToTree(kv[k + 1]));
        }
        t(table).add(row);
        return row;
    }

    /** 各 key 的值（按字符串比较）都相同的记录，最新的在前 */
    List<ObjectNode> all(String table, Object... kv) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        rows:
        for (ObjectNode row : t(table)) {
            for (int k = 0; k < kv.length; k += 2) {
                if (!s(row, (String) kv[k]).equals(String.valueOf(kv[k + 1]))) {
                    continue rows;
                }
            }
            out.add(row);
        }
        return newest(out, "_at");
    }

    ObjectNode first(String table, Object... kv) {
        List<ObjectNode> rows = all(table, kv);
        return rows.isEmpty() ? null : rows.get(0);
    }

    boolean has(String table, Object... kv) {
        return first(table, kv) != null;
    }

    void remove(String table, Object... kv) {
        t(table).removeAll(all(table, kv));
    }

    static List<ObjectNode> newest(List<ObjectNode> rows, final String key) {
        Collections.sort(rows, new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode a, ObjectNode b) {
                return Long.compare(b.path(key).asLong(), a.path(key).asLong());
            }
        });
        return rows;
    }

    ObjectNode merchant(String id) {
        return first("merchants", "id", id);
    }

    // ---- members ----

    /** 没注销的会员 */
    ObjectNode member(String uid) {
        for (ObjectNode m : t("members")) {
            if (s(m, "uid").equals(uid) && m.path("_closed").asInt() == 0) {
                return m;
            }
        }
        return null;
    }

    /** 出现在别人列表里的会员：资料完整、没注销、异性、不是自己、双方没有拉黑 */
    List<ObjectNode> others(ObjectNode viewer, int gender) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        String me = s(viewer, "uid");
        for (ObjectNode m : t("members")) {
            String uid = s(m, "uid");
            if (m.path("_closed").asInt() == 1 || s(m, "name").isEmpty() || i(m, "gender") < 1 || uid.equals(me)
                    || (gender > 0 && i(m, "gender") == gender) || blocked(me, uid)) {
                continue;
            }
            out.add(m);
        }
        return newest(out, "_created");
    }

    boolean blocked(String a, String b) {
        return has("blocks", "owner", a, "target", b) || has("blocks", "owner", b, "target", a);
    }

    boolean vip(ObjectNode m) {
        String end = s(m, "_vip_end");
        return end.contains("终身") || (!end.isEmpty() && end.compareTo(time(System.currentTimeMillis()).substring(0, 10)) >= 0);
    }

    /** 生日改了就重算星座 */
    void birthday(ObjectNode m) {
        String b = s(m, "birthday");
        if (b.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            String[] p = b.split("-");
            int month = Integer.parseInt(p[1]);
            m.put("constellation", SIGNS[Integer.parseInt(p[2]) < SIGN_EDGES[month - 1] ? month - 1 : month]);
        }
    }

    static String age(ObjectNode m) {
        String b = s(m, "birthday");
        if (!b.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
            return "";
        }
        String[] p = b.split("-");
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - Integer.parseInt(p[0]);
        int md = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
        return String.valueOf(md < Integer.parseInt(p[1]) * 100 + Integer.parseInt(p[2]) ? age - 1 : age);
    }

    /** 会员在 app 里的样子（UserInfo），带上相对 viewer 的字段 */
    ObjectNode user(ObjectNode m, ObjectNode viewer, Req r) {
        ObjectNode u = json.createObjectNode();
        Iterator<Map.Entry<String, JsonNode>> it = m.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            if (!e.getKey().startsWith("_")) {
                u.set(e.getKey(), e.getValue().deepCopy());
            }
        }
        String uid = s(m, "uid");
        long now = System.currentTimeMillis();
        String end = s(m, "_vip_end");
        boolean vip = vip(m);
        u.put("age", age(m));
        u.put("is_vip", vip ? 1 : 0);
        u.put("vip_overplus", !vip ? "" : end.contains("终身") ? end
                : String.valueOf(1 + (parse(end) - now) / DAY));
        u.put("liked_count", String.valueOf(all("likes", "to", uid).size()));
        u.put("photo_count", all("photos", "uid", uid).size());
        u.put("tryst_count", all("dates", "uid", uid).size());
        u.put("lunch_count", all("invites", "to", uid).size());
        long idle = (now - m.path("_active").asLong()) / 60000;
        u.put("exist_time", idle < 1 ? "刚刚活跃" : idle < 60 ? idle + "分钟前活跃"
                : idle < 1440 ? idle / 60 + "小时前活跃" : idle / 1440 + "天前活跃");
        ObjectNode info = u.putObject("info");
        info.put("single_status", i(m, "single_status"));
        info.put("single_attes_status", i(m, "single_attes_status"));
        info.put("is_vip", vip ? 1 : 0);
        if (viewer != null && viewer != m) {
            String me = s(viewer, "uid");
            u.put("is_liked", has("likes", "from", me, "to", uid) ? 1 : 0);
            u.put("is_black", has("blocks", "owner", me, "target", uid) ? 1 : 0);
            u.put("is_lunch", has("invites", "from", me, "to", uid) || has("invites", "from", uid, "to", me) ? 1 : 0);
        }
        double[] from = r == null ? null : r.where(viewer);
        double[] to = position(m);
        u.put("range_info", from == null || to == null || m.path("_hidden").asInt() == 1 || viewer == m ? ""
                : String.format("%.1f", km(from, to)));
        return u;
    }

    /** 只取给出的几个 key（空格分隔） */
    ObjectNode pick(JsonNode from, String keys) {
        ObjectNode out = json.createObjectNode();
        for (String k : keys.split(" ")) {
            out.set(k, from.has(k) ? from.get(k).deepCopy() : json.getNodeFactory().textNode(""));
        }
        return out;
    }

    /** 去掉 "_" 开头的 key */
    ObjectNode pub(JsonNode row) {
        ObjectNode out = ((ObjectNode) row).deepCopy();
        Iterator<String> it = out.fieldNames();
        while (it.hasNext()) {
            if (it.next().startsWith("_")) {
                it.remove();
            }
        }
        return out;
    }

    ArrayNode pubAll(Iterable<? extends JsonNode> rows) {
        ArrayNode out = json.createArrayNode();
        for (JsonNode row : rows) {
            out.add(pub(row));
        }
        return out;
    }

    /** 认证关卡（app 的 GATE）：身份证未传或未通过，再是认证费未付 */
    void gate(ObjectNode m) {
        int identity = i(m, "is_identity");
        if (identity == 3) {
            throw new Reply(-1015, "您的身份证照片未通过审核，请重新上传");
        }
        if (identity == 0 && m.path("_skip").asInt() == 0) {
            throw new Reply(-1014, "请先上传身份证照片完成实名认证");
        }
        if (i(m, "auth_fees_status") != 1) {
            throw new Reply(-1016, "您还未申请认证服务");
        }
    }

    static double[] position(ObjectNode m) {
        try {
            double lat = Double.parseDouble(s(m, "latitude"));
            double lng = Double.parseDouble(s(m, "longitude"));
            return lat == 0 && lng == 0 ? null : new double[]{lat, lng};
        } catch (Exception e) {
            return null;
        }
    }

    static double km(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLng = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
                * Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(at));
    }

    static long parse(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() + DAY - 1;
        } catch (Exception e) {
            return 0;
        }
    }

    static String s(JsonNode n, String key) {
        return Api.s(n, key);
    }

    static int i(JsonNode n, String key) {
        return Api.i(n, key);
    }
}
