/*
 * Part of the backend replacement (stubs/server): sign-in and the member's own account — visitor
 * token, SMS code, phone and Huawei login and binding, registration profile, closing the account,
 * own profile and partner criteria, verification documents, uploads and photos, location switch,
 * WeChat id, feedback.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * handle matches a "METHOD path" route and passes the Req to a private method that reads or
 * changes member ObjectNodes in the shared Store. It returns the data payload, a Reply for another
 * code or message, or NONE for other routes. SMS codes are random four-digit strings kept per
 * phone and printed to the console; checkCode matches and removes one, so a code works once.
 * Sign-in finds a member not marked _closed by phone or open id, creates one if absent, and issues
 * a token. Profile edits keep only the parameters sent, trimmed. Closing marks _closed and removes
 * the uid's tokens.
 */
class AccountApi extends Api {
    // editMyInfo 的参数名 -> 会员字段名（InfoAndSpouse 用参数名）
    private static final String[][] RENAMED = {{"marital_status", "marriage_status"},
            {"plan_marry_time", "query_plan_marry_time"}, {"weixin", "wx"}, {"path", "avatar"}};
    private static final String EDITABLE = "name birthday constellation query_high position weight annual_income abode"
            + " native_place drink smoke belief family_ranking children_status breed " + Store.CRITERIA;
    private final SecureRandom random = new SecureRandom();

    AccountApi(Store st) {
        super(st);
    }

    @Override
    Object handle(String route, Req r) {
        switch (route) {
            case "POST api/visitor_register":
                String token = "LUNCH" + UUID.randomUUID().toString().replace("-", "");
                st.visitors.put(token, r.i("gender", 1));
                return obj().put("token", token);
            case "POST api/sms_code":
                return smsCode(r);
            case "POST api/login":
                return login(r);
            case "POST apiv3/hua_wei_login":
                return huaweiLogin(r);
            case "POST apiv3/hua_wei_bind":
                return huaweiBind(r);
            case "POST api/datum":
                return datum(r);
            case "POST apiv2/logout_data":
                return close(r);
            case "POST apiv2/skip_identity":
                r.me().put("_skip", r.i("is_skip", 0));
                return null;
            case "GET api/user":
                return user(r);
            case "GET api/user_info":
                return infoAndSpouse(r);
            case "POST api/user_info_edit_one":
                return editInfo(r);
            case "POST api/user_edit":
                return editUser(r);
            case "POST api/upload":
                return upload(r);
            case "GET api/photo_get":
                return photos(r);
            case "POST api/user_photo":
                return r.has("paths") ? addPhotos(r) : managePhoto(r);
            case "POST api/photo_manage":
                return managePhoto(r);
            case "GET api/is_show":
                return obj().put("is_show", r.me().path("_hidden").asInt() == 1 ? -1 : 0);
            case "POST api/is_show":
                r.me().put("_hidden", "-1".equals(r.p("is_show")) ? 1 : 0);
                return null;
            case "POST api/keep_weixin":
                r.me().put("wx", r.p("weixin", "").trim());
                return new Reply(0, "保存成功");
            case "POST api/feedback_post":
                if (!r.has("content")) {
                    throw new Reply(1, "请填写反馈内容");
                }
                st.add("feedback", "uid", s(r.me(), "uid"), "content", r.p("content"), "path", r.p("path", ""));
                return new Reply(0, "感谢您的反馈");
            default:
                return NONE;
        }
    }

    private Object smsCode(Req r) {
        String phone = r.p("phone", "").trim();
        if (!phone.matches("1\\d{10}")) {
            throw new Reply(1, "请输入正确的手机号");
        }
        String code = String.format("%04d", random.nextInt(10000));
        st.sms.put(phone, code);
        System.out.println("[stubserver] SMS code for " + phone + ": " + code);
        return new Reply(0, "验证码已发送");
    }

    /** 核对并用掉验证码 */
    private String checkCode(Req r) {
        String phone = r.p("phone", "").trim();
        if (phone.isEmpty() || !r.p("code", "").trim().equals(st.sms.get(phone))) {
            throw new Reply(405, "您输入的手机号或验证码不正确");
        }
        st.sms.remove(phone);
        return phone;
    }

    /** 没注销的会员里 key 的值等于 value 的 */
    private ObjectNode find(String key, String value) {
        for (ObjectNode m : st.t("members")) {
            if (s(m, key).equals(value) && m.path("_closed").asInt() == 0) {
                return m;
            }
        }
        return null;
    }

    private ObjectNode signedIn(ObjectNode m, String token) {
        m.put("_active", System.currentTimeMillis());
        return st.user(m, m, null).put("token", token);
    }

    private Object login(Req r) {
        String phone = checkCode(r);
        ObjectNode m = find("_phone", phone);
        if (m == null) {
            m = st.newMember(null);
            m.put("_phone", phone);
        }
        return signedIn(m, st.newToken(m));
    }

    private Object huaweiLogin(Req r) {
        String openId = r.p("open_id", "");
        if (openId.isEmpty()) {
            throw new Reply(1, "华为帐号登录失败");
        }
        ObjectNode m = find("_open_id", openId);
        if (m == null) {
            m = st.newMember(null);
            m.put("_open_id", openId);
            m.put("name", r.p("nick_name", ""));
            m.put("avatar", r.p("avatar_pic", ""));
        }
        ObjectNode user = signedIn(m, st.newToken(m));
        return s(m, "_phone").isEmpty() ? new Reply(408, "请绑定手机号", user) : user;
    }

    private Object huaweiBind(Req r) {
        String phone = checkCode(r);
        ObjectNode m = r.me();
        ObjectNode owner = find("_phone", phone);
        if (owner != null && owner != m) {
            throw new Reply(411, "该手机号已绑定其他帐号");
        }
        m.put("_phone", phone);
        return signedIn(m, r.token());
    }

    /** 注册资料：只改带来的字段 */
    private Object datum(Req r) {
        ObjectNode m = r.me();
        String[][] fields = {{"path", "avatar"}, {"name", "name"}, {"birthday", "birthday"}, {"query_high", "query_high"},
                {"query_abode", "abode"}, {"query_annual_income", "annual_income"},
                {"query_plan_marry_time", "query_plan_marry_time"}};
        for (String[] f : fields) {
            if (r.p(f[0]) != null) {
                // 身高存数字：注册页带来的是 "169cm"
                m.put(f[1], f[1].equals("query_high") ? r.p(f[0]).trim().replaceFirst("cm$", "") : r.p(f[0]).trim());
            }
        }
        if (r.i("gender", 0) == 1 || r.i("gender", 0) == 2) {
            m.put("gender", r.i("gender", 0));
        }
        st.birthday(m);
        return null;
    }

    private Object close(Req r) {
        ObjectNode m = r.me();
        m.put("_closed", 1);
        m.put("_close_content", r.p("close_content", ""));
        st.tokens.values().removeAll(Collections.singleton(s(m, "uid")));
        return new Reply(0, "帐号已注销");
    }

    private Object user(Req r) {
        ObjectNode viewer = r.viewer();
        String uid = r.p("uid");
        if (uid == null || (viewer != null && uid.equals(s(viewer, "uid")))) {
            ObjectNode me = r.me();
            return st.user(me, me, r);
        }
        ObjectNode m = st.member(uid);
        if (m == null) {
            throw new Reply(1, "该用户不存在或已注销");
        }
        return st.user(m, viewer, r);
    }

    private Object infoAndSpouse(Req r) {
        ObjectNode m = r.has("uid") ? st.member(r.p("uid")) : r.me();
        if (m == null) {
            throw new Reply(1, "该用户不存在或已注销");
        }
        ObjectNode out = st.pick(m, EDITABLE);
        for (String[] f : RENAMED) {
            out.put(f[0].equals("path") ? "avatar" : f[0], s(m, f[1]));
        }
        return out;
    }

    private Object editInfo(Req r) {
        ObjectNode m = r.me();
        for (String k : EDITABLE.split(" ")) {
            if (r.p(k) != null) {
                m.put(k, r.p(k).trim());
            }
        }
        for (String[] f : RENAMED) {
            if (r.p(f[0]) != null) {
                m.put(f[1], r.p(f[0]).trim());
            }
        }
        st.birthday(m);
        return new Reply(0, "保存成功");
    }

    /** 自我介绍与三段资料，或身份证、学历、房产、车辆的认证材料（没有审核后台：提交即通过） */
    private Object editUser(Req r) {
        ObjectNode m = r.me();
        String type = r.p("type", "");
        String now = Store.time(System.currentTimeMillis());
        if (type.equals("about_me")) {
            for (String k : new String[]{"about_me_content", "family_desc", "profession_plan", "emotion_experience"}) {
                if (r.p(k) != null) {
                    m.put(k.equals("about_me_content") ? "about_me" : k, r.p(k).trim());
                }
            }
            return new Reply(0, "保存成功");
        }
        String[][] kinds = {
                {"idcard", "idcard_path", "idcard_path", "is_identity idcard_info idcard_status", "identity_time",
                        "real_name idcard"},
                {"educational", "school_path", "educational_path", "is_education educational_info educational_status",
                        "education_time", "finish_school educational"},
                {"house", "house_path", "house_path", "is_house house_info", "house_time",
                        "house_status house_remark house_number house_area house_view"},
                {"car", "car_path", "car_path", "is_car car_info", "car_time", "car_status car_remark car_number car_brand car_view"}};
        for (String[] k : kinds) {
            if (!k[0].equals(type)) {
                continue;
            }
            if (!r.has(k[1])) {
                throw new Reply(1, "请上传认证照片");
            }
            ArrayNode photos = m.putArray(k[2]);
            for (String url : r.p(k[1]).split(",")) {
                photos.addObject().put("path", url.trim()).put("url", url.trim());
            }
            for (String flag : k[3].split(" ")) {
                m.put(flag, 1);
            }
            m.put(k[4], now);
            for (String field : k[5].split(" ")) {
                if (r.p(field) != null) {
                    m.put(field, r.p(field).trim());
                }
            }
            return new Reply(0, "您的信息已提交审核");
        }
        throw new Reply(1, "未知的资料类型");
    }

    private Object upload(Req r) {
        r.me();
        if (r.files.isEmpty()) {
            throw new Reply(1, "");
        }
        ArrayNode urls = arr();
        for (int k = 0; k < r.files.size(); k++) {
            String ext = r.fileNames.get(k).replaceAll("^.*?(\\.\\w+)?$", "$1").toLowerCase();
            String name = "up" + st.add("uploads").path("id").asText() + (ext.isEmpty() ? ".jpg" : ext);
            st.files.put(name, r.files.get(k));
            urls.add(st.base + "files/" + name);
        }
        return urls;
    }

    /** 自己的照片（形象照在第 0 张，墙上没照片时 code 200 提示上传），或别人的照片 */
    private Object photos(Req r) {
        ObjectNode viewer = r.viewer();
        boolean own = !r.has("uid") || (viewer != null && r.p("uid").equals(s(viewer, "uid")));
        ObjectNode m = own ? r.me() : st.member(r.p("uid"));
        if (m == null) {
            throw new Reply(1, "该用户不存在或已注销");
        }
        List<JsonNode> all = new ArrayList<JsonNode>();
        if (!s(m, "avatar").isEmpty()) {
            all.add(obj().put("id", "avatar").put("path", s(m, "avatar")).put("url", s(m, "avatar"))
                    .put("picture_status", 0));
        }
        List<ObjectNode> wall = st.all("photos", "uid", s(m, "uid"));
        Collections.reverse(wall);
        for (ObjectNode p : wall) {
            all.add(st.pick(p, "id path picture_status").put("url", s(p, "path")));
        }
        ObjectNode data = obj().put("count", all.size());
        data.putArray("path").addAll(own ? r.page(all) : all);
        return own && wall.isEmpty() ? new Reply(200, "上传几张生活照，让更多人认识你", data) : data;
    }

    private Object addPhotos(Req r) {
        ObjectNode m = r.me();
        ArrayNode added = arr();
        for (String url : r.p("paths").split(",")) {
            if (!url.trim().isEmpty()) {
                ObjectNode p = st.add("photos", "uid", s(m, "uid"), "path", url.trim(), "picture_status", 0);
                added.add(st.pick(p, "id path picture_status").put("url", url.trim()));
            }
        }
        return added;
    }

    /** type=delete 删除一张照片；type=picture 把 path 设为形象照 */
    private Object managePhoto(Req r) {
        ObjectNode m = r.me();
        if ("picture".equals(r.p("type")) && r.has("path")) {
            m.put("avatar", r.p("path").trim());
            return new Reply(0, "已设为形象照");
        }
        if ("delete".equals(r.p("type")) && st.has("photos", "id", r.p("id", ""), "uid", s(m, "uid"))) {
            st.remove("photos", "id", r.p("id"));
            return new Reply(0, "删除成功");
        }
        throw new Reply(1, "照片不存在");
    }
}
