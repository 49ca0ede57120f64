/*
 * Part of the backend replacement (stubs/server): coffee dates and places — published dates, signing
 * up, a member's current date, merchants and their packages, coffee clubs by city with joining and
 * members, coffee banners.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * handle matches a "METHOD path" route and answers from the Store tables dates, signups,
 * merchants, clubs and joins, returning the payload, a Reply, or NONE for other routes. date()
 * takes a date's name and address from its merchant when one is found, and from the
 * defined_merchant fields otherwise. The date list leaves out the viewer's own dates, those of
 * missing members, those where st.blocked holds between owner and viewer, and those addressed to
 * another uid. Publishing, signing up and joining first pass st.gate. Joining removes the member's
 * join rows for that club before adding one, and type=remove stops after the removal.
 */
class DateApi extends Api {
    private static final String DATE = "id uid time text address merchant_id merchant_name users_id is_cooperation"
            + " package_id package_name package_first_image defined_merchant_name defined_merchant_address lunch_time"
            + " age_range";

    DateApi(Store st) {
        super(st);
    }

    @Override
    Object handle(String route, Req r) {
        switch (route) {
            case "GET api/tryst_list":
                return dates(r);
            case "POST api/push_tryst":
                return publish(r);
            case "GET api/my_tryst_list":
                ArrayNode mine = arr();
                for (ObjectNode d : r.page(st.all("dates", "uid", s(r.me(), "uid")))) {
                    mine.add(date(d));
                }
                return mine;
            case "POST api/my_tryst_del":
                ObjectNode d = st.first("dates", "id", r.p("id", ""), "uid", s(r.me(), "uid"));
                if (d == null) {
                    throw new Reply(1, "约会不存在");
                }
                st.t("dates").remove(d);
                st.remove("signups", "date", s(d, "id"));
                return new Reply(0, "删除成功");
            case "POST api/sign_up_post":
                return signUp(r, true);
            case "POST api/sign_up":
                return signUp(r, false);
            case "GET api/his_lunch":
                ObjectNode his = st.member(r.p("uid", "")) == null ? null : open(r.p("uid"), r.viewer());
                return his == null ? null : date(his);
            case "GET api/lunch_status":
                return obj().put("is_show", st.has("dates", "uid", s(r.me(), "uid")) ? 1 : 0);
            case "GET api/merchants":
                int limit = r.i("limit", -1);
                List<ObjectNode> shops = r.page(st.t("merchants"), limit < 0 ? 0 : Math.max(r.i("offset", 1) - 1, 0) * limit);
                ArrayNode out = arr();
                for (ObjectNode shop : shops) {
                    out.add(st.pub(shop));
                }
                return out;
            case "GET api/merchants_package":
                ObjectNode shop = st.merchant(r.p("merchant_id", r.p("id", "")));
                return shop == null ? arr() : st.pubAll(shop.path("_packages"));
            case "GET api/chat_merchant":
                return nearest(r);
            case "GET apiv2/coffee_list":
                return clubs(r);
            case "POST apiv2/praise_operate":
                return join(r);
            case "GET apiv2/city_list":
                Set<String> cities = new LinkedHashSet<String>();
                for (ObjectNode club : st.t("clubs")) {
                    cities.add(s(club, "region"));
                }
                return cities;
            case "GET apiv2/praise_list":
                return clubMembers(r);
            case "GET apiv2/coffee_banner":
                return st.pubAll(st.seed.path("coffee_banners"));
            default:
                return NONE;
        }
    }

    /** 约会连同商家的名字、地址 */
    private ObjectNode date(ObjectNode d) {
        ObjectNode out = st.pick(d, DATE);
        ObjectNode shop = st.merchant(s(d, "merchant_id"));
        out.put("merchant_name", shop != null ? s(shop, "name") : s(d, "defined_merchant_name"));
        out.put("address", shop != null ? s(shop, "address") : s(d, "defined_merchant_address"));
        out.put("is_cooperation", i(shop, "is_cooperation"));
        out.put("users_id", s(shop, "users_id"));
        out.put("is_enlist", st.has("signups", "date", s(d, "id")) ? 1 : 0);
        if (s(d, "text").isEmpty()) {
            out.put("text", s(out, "merchant_name"));
        }
        return out;
    }

    /** 这个会员最近的、对 viewer 可见的约会 */
    private ObjectNode open(String uid, ObjectNode viewer) {
        for (ObjectNode d : st.all("dates", "uid", uid)) {
            if (s(d, "to_uid").isEmpty() || s(d, "to_uid").equals(s(viewer, "uid")) || uid.equals(s(viewer, "uid"))) {
                return d;
            }
        }
        return null;
    }

    private Object dates(Req r) {
        ObjectNode me = r.viewer();
        List<ObjectNode> shown = new ArrayList<ObjectNode>();
        for (ObjectNode d : st.all("dates")) {
            String uid = s(d, "uid");
            if (st.member(uid) != null && !uid.equals(s(me, "uid")) && !st.blocked(uid, s(me, "uid"))
                    && (s(d, "to_uid").isEmpty() || s(d, "to_uid").equals(s(me, "uid")))) {
                shown.add(d);
            }
        }
        ArrayNode out = arr();
        for (ObjectNode d : r.page(shown)) {
            ObjectNode owner = st.member(s(d, "uid"));
            ObjectNode row = st.pick(st.user(owner, me, r), SocialApi.PERSON);
            row.setAll(date(d));
            row.put("idcard_status", i(owner, "is_identity") == 1 ? 2 : 0);
            row.put("educational_status", i(owner, "is_education") == 1 ? 2 : 0);
            row.put("house_status", i(owner, "is_house") == 1 ? 2 : 0);
            row.put("car_status", i(owner, "is_car") == 1 ? 2 : 0);
            out.add(row);
        }
        return out;
    }

    private Object publish(Req r) {
        ObjectNode me = r.me();
        st.gate(me);
        if (s(me, "avatar").isEmpty()) {
            throw new Reply(-1008, "请先上传一张清晰的形象照");
        }
        if (!st.vip(me) && i(me, "single_status") != 1) {
            throw new Reply(-1009, "开通会员或缴纳诚信保证金后才能发布约会");
        }
        if (r.has("merchant_id") && st.merchant(r.p("merchant_id")) == null) {
            throw new Reply(1, "商家不存在");
        }
        ObjectNode d = st.add("dates", "uid", s(me, "uid"), "text", r.p("desc", ""));
        for (String k : "merchant_id to_uid package_id package_name package_first_image defined_merchant_name defined_merchant_address lunch_time age_range".split(" ")) {
            d.put(k, r.p(k, "").trim());
        }
        return obj().put("id", s(d, "id"));
    }

    /** 报名（record=false 时只检查）：没有或已删的 408，自己的 408，报过的 200 */
    private Object signUp(Req r, boolean record) {
        ObjectNode me = r.me();
        st.gate(me);
        ObjectNode d = st.first("dates", "id", r.p("id", ""));
        if (d == null || st.member(s(d, "uid")) == null) {
            throw new Reply(408, "该约会已结束");
        }
        if (s(d, "uid").equals(s(me, "uid"))) {
            throw new Reply(408, "不能报名自己发布的约会");
        }
        if (st.blocked(s(d, "uid"), s(me, "uid"))) {
            throw new Reply(408, "无法报名该约会");
        }
        if (st.has("signups", "date", s(d, "id"), "uid", s(me, "uid"))) {
            throw new Reply(200, "您已经报名过了，请耐心等待对方回复");
        }
        ObjectNode row = record ? st.add("signups", "date", s(d, "id"), "uid", s(me, "uid")) : obj();
        return new Reply(0, record ? "报名成功" : "", obj().put("id", s(row, "id")))
                .with("single_price", s(st.seed, "single_price"));
    }

    /** 聊天页推荐的商家：离自己最近的合作商家 */
    private Object nearest(Req r) {
        double[] at = r.where(r.me());
        ObjectNode best = null;
        for (ObjectNode shop : st.t("merchants")) {
            if (i(shop, "is_cooperation") == 1 && (best == null || (at != null
                    && Store.km(at, Store.position(shop)) < Store.km(at, Store.position(best))))) {
                best = shop;
            }
        }
        return best == null ? null : st.pub(best).put("pic", s(best, "image")).put("position", s(best, "address"));
    }

    private Object clubs(Req r) {
        ObjectNode me = r.viewer();
        String region = r.p("region", "").trim();
        List<ObjectNode> found = new ArrayList<ObjectNode>();
        for (ObjectNode club : st.t("clubs")) {
            if (region.isEmpty() || region.equals("全国") || s(club, "region").equals(region)) {
                found.add(club);
            }
        }
        ArrayNode out = arr();
        for (ObjectNode club : r.page(found)) {
            out.add(st.pub(club).put("praise_num", members(club, "all").size())
                    .put("is_praise", st.has("joins", "club", s(club, "id"), "uid", s(me, "uid")) ? 1 : 0));
        }
        return out;
    }

    private Object join(Req r) {
        ObjectNode me = r.me();
        st.gate(me);
        String id = r.p("id", "");
        boolean known = false;
        for (ObjectNode club : st.t("clubs")) {
            known |= s(club, "id").equals(id);
        }
        if (!known) {
            throw new Reply(1, "圈子不存在");
        }
        st.remove("joins", "club", id, "uid", s(me, "uid"));
        if (!"remove".equals(r.p("type"))) {
            st.add("joins", "club", id, "uid", s(me, "uid"));
        }
        return null;
    }

    private List<ObjectNode> members(ObjectNode club, String gender) {
        List<ObjectNode> out = new ArrayList<ObjectNode>();
        for (ObjectNode join : st.all("joins", "club", s(club, "id"))) {
            ObjectNode m = st.member(s(join, "uid"));
            if (m != null && (gender.equals("all") || gender.equals(s(m, "gender")))) {
                out.add(m);
            }
        }
        return out;
    }

    private Object clubMembers(Req r) {
        ObjectNode me = r.viewer();
        ObjectNode data = obj();
        ArrayNode list = data.putArray("list");
        for (ObjectNode club : st.t("clubs")) {
            if (s(club, "id").equals(r.p("id"))) {
                for (ObjectNode m : r.page(members(club, r.p("gender", "all")))) {
                    list.add(st.pick(st.user(m, me, r), "uid avatar name age gender")
                            .put("member_fees_status", st.vip(m) ? 1 : 0));
                }
            }
        }
        return data;
    }
}
