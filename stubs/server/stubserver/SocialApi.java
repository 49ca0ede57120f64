/*
 * Part of the backend replacement (stubs/server): finding and meeting members — the home list
 * (filters, paging, visitor shape), zones, members nearby, the section check, the actions of
 * user_operate (visit, like, block, hide, lunch invite, report) and the lists they feed, invites,
 * chat gates, WeChat swaps, confession letters.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class SocialApi extends Api {
    static final String PERSON = "uid avatar name age gender annual_income query_high constellation range_info"
            + " single_status is_vip";
    private static final int FREE_LIKES = 3; // 非会员每天能喜欢的人数
    private static final int DAILY_LETTERS = 3;

    SocialApi(Store st) {
        super(st);
    }

    @Override
    Object handle(String route, Req r) {
        switch (route) {
            case "GET api/home":
                return home(r);
            case "GET apiv2/prefecture_list":
                ObjectNode zones = obj();
                zones.set("home_list", st.pubAll(st.seed.path("zones").path("home_list")));
                zones.set("prefecture_list", st.pubAll(st.seed.path("zones").path("prefecture_list")));
                return zones;
            case "GET api/recommend_tryst":
                ArrayNode cards = arr();
                for (JsonNode z : st.seed.path("zones").path("prefecture_list")) {
                    cards.add(st.pick(z, "pid title content").put("image_url", s(z, "pic_image")));
                }
                return cards;
            case "GET apiv2/prefecture_list_detail":
                return zone(r);
            case "POST apiv2/prefecture_push_post":
                return joinZone(r);
            case "GET api/user_around":
                return around(r);
            case "GET apiv2/check_datum":
                String type = r.p("type", "");
                if (!type.matches("family_desc|profession_plan|emotion_experience")) {
                    throw new Reply(1, "参数错误");
                }
                return s(r.me(), type).isEmpty() ? new Reply(-100, "先完善您自己的这部分资料，才能查看对方的")
                        : new Reply(200, "");
            case "POST api/user_operate":
                return operate(r);
            case "GET api/user_like":
                ObjectNode me = r.me();
                if ("1".equals(r.p("type"))) {
                    return people(r, st.all("likes", "from", s(me, "uid")), "to", me);
                }
                // 喜欢我的：已回喜欢的不再列出（App 回喜欢后也移除那一行）
                List<ObjectNode> fans = new ArrayList<ObjectNode>();
                for (ObjectNode like : st.all("likes", "to", s(me, "uid"))) {
                    if (!st.has("likes", "from", s(me, "uid"), "to", s(like, "from"))) {
                        fans.add(like);
                    }
                }
                return people(r, fans, "from", me);
            case "GET api/user_visit":
                return people(r, st.all("visits", "to", s(r.me(), "uid")), "from", r.me());
            case "GET api/inform_and_black":
                return "black".equals(r.p("type", "black")) ? people(r, st.all("blocks", "owner", s(r.me(), "uid")), "target", r.me())
                        : people(r, st.all("reports", "from", s(r.me(), "uid")), "to", r.me());
            case "POST api/cancel_black":
                return undo(r, "blocks", r.p("ids", ""), "已移出黑名单");
            case "GET apiv2/screen_list":
                return people(r, st.all("screens", "owner", s(r.me(), "uid")), "target", r.me());
            case "POST apiv2/screen_remove":
                return undo(r, "screens", r.p("id", ""), "已恢复");
            case "GET api/user_lunch":
                return invites(r);
            case "POST api/tryst_operate":
                return answer(r);
            case "GET api/is_lunch":
                return obj().put("is_lunch", st.has("invites", "to", s(r.me(), "uid"), "is_success", 0,
                        "request_status", 0) ? 1 : 0);
            case "GET api/chat_judge":
                return chatStatus(r);
            case "GET api/is_wechat":
                me = r.me();
                st.gate(me);
                if (!st.vip(me) && i(me, "single_status") != 1) {
                    throw new Reply(-1169, "开通会员或缴纳诚信保证金后才能和对方聊天");
                }
                return null;
            case "GET api/list_wechat":
            case "GET apiv2/judge_user":
                st.gate(r.me());
                return null;
            case "GET api/singe_status":
                return obj().put("id", String.valueOf(i(r.me(), "single_status")));
            case "GET api/swap_weixin":
                return swap(r);
            case "GET api/accept_swap_weixin":
                return acceptSwap(r);
            case "POST apiv2/confessions_post":
                return confess(r);
            case "GET apiv2/confessions_list":
                return letters(r);
            case "GET apiv2/confessions_detail":
                return letter(r);
            default:
                return NONE;
        }
    }

    private int gender(Req r, ObjectNode me) {
        Integer visitor = st.visitors.get(r.token());
        return me != null ? i(me, "gender") : visitor == null ? 0 : visitor;
    }

    private ObjectNode target(Req r, String key) {
        ObjectNode m = st.member(r.p(key, ""));
        if (m == null) {
            throw new Reply(1, "该用户不存在或已注销");
        }
        return m;
    }

    /** 首页：异性会员，去掉屏蔽的，按筛选条件；游客直接给一个列表 */
    private Object home(Req r) {
        ObjectNode me = r.viewer();
        if (me == null && !st.visitors.containsKey(r.token())) {
            throw new Reply(40303, "登录已失效，请重新登录");
        }
        long maxTime = anchor(r);
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (ObjectNode m : st.others(me, gender(r, me))) {
            if (m.path("_created").asLong() <= maxTime && matches(m, r)
                    && (me == null || !st.has("screens", "owner", s(me, "uid"), "target", s(m, "uid")))) {
                found.add(st.user(m, me, r));
            }
        }
        if (me == null) {
            return r.page(found);
        }
        ObjectNode data = obj().put("max_time", maxTime);
        data.putArray("list").addAll(r.page(found));
        return data;
    }

    /** 翻页的时间锚：第一页为现在，之后用带来的 max_time */
    private static long anchor(Req r) {
        try {
            return r.i("offset", 0) == 0 ? System.currentTimeMillis() : Long.parseLong(r.p("max_time").trim());
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    private boolean matches(ObjectNode m, Req r) {
        if (!within(Store.age(m), r.list("age")) || !within(s(m, "query_high").replace("cm", ""), r.list("query_high"))) {
            return false;
        }
        String[][] exact = {{"annual_income", "annual_income"}, {"educational", "educational"},
                {"constellation", "constellation"}, {"marital_status", "marriage_status"}, {"uid", "uid"}};
        for (String[] f : exact) {
            if (r.has(f[0]) && !"不限".equals(r.p(f[0])) && !r.p(f[0]).trim().equals(s(m, f[1]))) {
                return false;
            }
        }
        if (r.has("abode") && !"不限".equals(r.p("abode")) && !s(m, "abode").startsWith(r.p("abode").trim())) {
            return false;
        }
        return !r.has("name") || s(m, "name").contains(r.p("name").trim());
    }

    private static boolean within(String value, List<String> range) {
        int low, high;
        try {
            low = Integer.parseInt(range.get(0));
            high = Integer.parseInt(range.get(1));
        } catch (Exception e) {
            return true;
        }
        try {
            int v = Integer.parseInt(value.trim());
            return v >= low && v <= high;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 专区里的会员：会员专区、新人、热门（申请加入的）或某个专区的成员，去掉已喜欢的 */
    private Object zone(Req r) {
        ObjectNode me = r.me();
        st.gate(me);
        String type = r.p("type", "user_other");
        long maxTime = anchor(r);
        JsonNode members = null;
        for (JsonNode z : st.seed.path("zones").path("prefecture_list")) {
            if (s(z, "pid").equals(r.p("pid"))) {
                members = z.path("_members");
            }
        }
        List<JsonNode> found = new ArrayList<JsonNode>();
        for (ObjectNode m : st.others(me, i(me, "gender"))) {
            String uid = s(m, "uid");
            boolean in = st.has("zone_joins", "uid", uid, "type", type);
            if (type.equals("user_vip")) {
                in |= st.vip(m);
            } else if (type.equals("user_new")) {
                in |= System.currentTimeMillis() - m.path("_created").asLong() < 30 * Store.DAY;
            } else if (type.equals("user_push")) {
                in |= m.path("_push").asInt() == 1;
            } else if (members != null) {
                in |= members.toString().contains("\"" + uid + "\"");
            }
            if (in && m.path("_created").asLong() <= maxTime && !st.has("likes", "from", s(me, "uid"), "to", uid)) {
                found.add(st.pick(st.user(m, me, r), "uid avatar name age about_me query_high constellation"
                        + " annual_income abode").put("predict_marriage_time", s(m, "query_plan_marry_time")));
            }
        }
        ObjectNode data = obj().put("max_time", String.valueOf(maxTime));
        data.putArray("list").addAll(r.page(found));
        return data;
    }

    private Object joinZone(Req r) {
        ObjectNode me = r.me();
        if (!st.vip(me)) {
            throw new Reply(406, "开通会员后才能申请加入专区");
        }
        if (!st.has("zone_joins", "uid", s(me, "uid"), "type", r.p("type", ""))) {
            st.add("zone_joins", "uid", s(me, "uid"), "type", r.p("type", ""));
        }
        return new Reply(0, "申请成功，您将出现在专区里");
    }

    /** 地图中心附近的会员，由近到远 */
    private Object around(Req r) {
        ObjectNode me = r.viewer();
        if (!r.located()) {
            throw new Reply(1, "定位失败");
        }
        final double[] at = r.where(null);
        List<ObjectNode> near = new ArrayList<ObjectNode>();
        for (ObjectNode m : st.others(me, gender(r, me))) {
            if (m.path("_hidden").asInt() == 0 && Store.position(m) != null) {
                near.add(m);
            }
        }
        Collections.sort(near, new Comparator<ObjectNode>() {
            @Override
            public int compare(ObjectNode a, ObjectNode b) {
                return Double.compare(Store.km(at, Store.position(a)), Store.km(at, Store.position(b)));
            }
        });
        ArrayNode out = arr();
        for (ObjectNode m : near.subList(0, Math.min(near.size(), Math.max(r.i("limit", 10), 0)))) {
            out.add(st.user(m, me, r));
        }
        return out;
    }

    private Object operate(Req r) {
        String type = r.p("type", "");
        if (type.equals("visit") && r.viewer() == null) {
            return obj().put("id", ""); // 游客看资料不记来访
        }
        ObjectNode me = r.me();
        String uid = s(me, "uid");
        String to = s(target(r, "uid"), "uid");
        if (to.equals(uid)) {
            throw new Reply(1, "不能对自己操作");
        }
        ObjectNode row;
        String msg = "";
        if (type.equals("visit")) {
            st.remove("visits", "from", uid, "to", to);
            row = st.add("visits", "from", uid, "to", to);
        } else if (type.equals("like") && r.i("status", 1) == -1) {
            st.remove("likes", "from", uid, "to", to);
            return new Reply(0, "已取消喜欢", obj().put("id", ""));
        } else if (type.equals("like")) {
            st.gate(me);
            row = st.first("likes", "from", uid, "to", to);
            if (row == null) {
                int today = 0;
                for (ObjectNode like : st.all("likes", "from", uid)) {
                    today += s(like, "time").startsWith(Store.time(System.currentTimeMillis()).substring(0, 10)) ? 1 : 0;
                }
                if (!st.vip(me) && today >= FREE_LIKES) {
                    throw new Reply(-1017, "今天的喜欢次数已用完，开通会员可无限喜欢");
                }
                row = st.add("likes", "from", uid, "to", to);
            }
        } else if (type.equals("black") || type.equals("screen")) {
            if (type.equals("screen")) {
                st.gate(me);
            }
            String table = type.equals("black") ? "blocks" : "screens";
            row = st.first(table, "owner", uid, "target", to);
            row = row != null ? row : st.add(table, "owner", uid, "target", to);
        } else if (type.equals("lunch")) {
            st.gate(me);
            if (!st.vip(me)) {
                throw new Reply(406, "开通会员才能发起午餐邀约");
            }
            row = st.add("invites", "from", uid, "to", to, "is_success", 0, "request_status", 0);
        } else if (type.equals("inform")) {
            row = st.add("reports", "from", uid, "to", to, "inform_type", r.p("inform_type", ""),
                    "describe", r.p("describe", ""), "path", r.p("path", ""));
            msg = "举报成功，我们会尽快处理";
        } else {
            throw new Reply(1, "未知操作");
        }
        return new Reply(0, msg, obj().put("id", s(row, "id"))).with("single_price", s(st.seed, "single_price"));
    }

    /** 列表的一行：对方的资料加上记录的 id 和时间；对方已注销的不列出 */
    private ArrayNode people(Req r, List<ObjectNode> rows, String who, ObjectNode me) {
        List<ObjectNode> alive = new ArrayList<ObjectNode>();
        for (ObjectNode row : rows) {
            if (st.member(s(row, who)) != null) {
                alive.add(row);
            }
        }
        ArrayNode out = arr();
        for (ObjectNode row : r.page(alive)) {
            ObjectNode u = st.user(st.member(s(row, who)), me, r);
            ObjectNode item = st.pick(u, PERSON).put("user_avatar", s(u, "avatar"));
            item.setAll(st.pick(st.pub(row), "id time"));
            item.put("create_time", s(row, "time"));
            out.add(item);
        }
        return out;
    }

    /** 按记录 id 或对方 uid 删除自己的拉黑、屏蔽记录 */
    private Object undo(Req r, String table, String ids, String msg) {
        String uid = s(r.me(), "uid");
        for (String id : ids.split(",")) {
            st.remove(table, "owner", uid, "id", id.trim());
            st.remove(table, "owner", uid, "target", id.trim());
        }
        return new Reply(0, msg);
    }

    private Object invites(Req r) {
        ObjectNode me = r.me();
        boolean sent = !"1".equals(r.p("type"));
        List<ObjectNode> rows = st.all("invites", sent ? "from" : "to", s(me, "uid"));
        ArrayNode out = people(r, rows, sent ? "to" : "from", me);
        for (JsonNode item : out) {
            ObjectNode invite = st.first("invites", "id", s(item, "id"));
            ((ObjectNode) item).setAll(st.pick(invite, "is_success request_status"));
        }
        return out;
    }

    /** 被邀请的人接受或拒绝，邀请的人取消 */
    private Object answer(Req r) {
        String uid = s(r.me(), "uid");
        ObjectNode invite = st.first("invites", "id", r.p("id", ""));
        String type = r.p("type", "");
        boolean open = invite != null && i(invite, "is_success") == 0 && i(invite, "request_status") == 0;
        if (open && type.equals("cancel") && s(invite, "from").equals(uid)) {
            invite.put("request_status", -1);
        } else if (open && type.matches("accept|refuse") && s(invite, "to").equals(uid)) {
            invite.put("is_success", type.equals("accept") ? 1 : -1);
        } else {
            throw new Reply(1, "该邀约无法" + (type.equals("cancel") ? "取消" : "处理"));
        }
        return null;
    }

    private Object chatStatus(Req r) {
        ObjectNode me = r.me();
        ObjectNode him = target(r, "to_uid");
        ObjectNode mine = st.first("invites", "from", s(me, "uid"), "to", s(him, "uid"));
        ObjectNode his = st.first("invites", "from", s(him, "uid"), "to", s(me, "uid"));
        return obj().put("lunch_status", mine == null ? 0 : 1).put("lunch_time", s(mine, "time"))
                .put("is_success", i(mine, "is_success")).put("is_me", 1)
                .put("lunch_status_two", his == null ? 0 : 1).put("lunch_time_two", s(his, "time"))
                .put("is_success_two", i(his, "is_success")).put("is_me_two", 0)
                .put("me_vip", st.vip(me) ? 1 : 0).put("he_vip", st.vip(him) ? 1 : 0).put("time_status", 0);
    }

    /** 交换微信：对方同意且留了微信号时才给出 */
    private Object swap(Req r) {
        ObjectNode me = r.me();
        st.gate(me);
        ObjectNode him = target(r, "to_uid");
        if (!st.vip(me)) {
            throw new Reply(406, "开通会员才能交换微信");
        }
        if (s(me, "wx").isEmpty()) {
            throw new Reply(407, "请先填写您的微信号");
        }
        ObjectNode swap = st.first("swaps", "from", s(me, "uid"), "to", s(him, "uid"));
        if (swap == null) {
            swap = st.add("swaps", "from", s(me, "uid"), "to", s(him, "uid"), "is_agree", 0);
        }
        boolean agreed = i(swap, "is_agree") == 1 && !s(him, "wx").isEmpty();
        return new Reply(0, "", obj().put("to_name", s(him, "name")).put("to_weixin", agreed ? s(him, "wx") : "")
                .put("is_agree", agreed ? 1 : 0).put("weixin", s(me, "wx"))).with("single_price", s(st.seed, "single_price"));
    }

    private Object acceptSwap(Req r) {
        ObjectNode me = r.me();
        ObjectNode him = target(r, "to_uid");
        if (s(me, "wx").isEmpty()) {
            throw new Reply(407, "请先填写您的微信号");
        }
        ObjectNode swap = st.first("swaps", "from", s(him, "uid"), "to", s(me, "uid"));
        if (swap == null) {
            swap = st.add("swaps", "from", s(him, "uid"), "to", s(me, "uid"));
        }
        swap.put("is_agree", 1);
        return new Reply(0, "", obj().put("to_name", s(him, "name")).put("to_weixin", s(him, "wx"))
                .put("is_agree", 1).put("weixin", s(me, "wx"))).with("single_price", s(st.seed, "single_price"));
    }

    private Object confess(Req r) {
        ObjectNode me = r.me();
        st.gate(me);
        ObjectNode him = target(r, "to_uid");
        if (!st.vip(me)) {
            throw new Reply(-1021, "开通会员才能寄出告白信");
        }
        int today = 0;
        for (ObjectNode letter : st.all("letters", "from", s(me, "uid"))) {
            today += s(letter, "time").startsWith(Store.time(System.currentTimeMillis()).substring(0, 10)) ? 1 : 0;
        }
        if (today >= DAILY_LETTERS) {
            throw new Reply(-1022, "今天的告白信已经寄完了，明天再来吧");
        }
        if (!r.has("content")) {
            throw new Reply(1, "请写下告白的内容");
        }
        st.add("letters", "from", s(me, "uid"), "to", s(him, "uid"), "content", r.p("content").trim(),
                "is_sms", r.i("is_sms", 0), "is_read", 0);
        return new Reply(0, "告白信已寄出");
    }

    /** 收到的信（type=1 为寄出的） */
    private Object letters(Req r) {
        ObjectNode me = r.me();
        boolean sent = "1".equals(r.p("type"));
        ArrayNode out = people(r, st.all("letters", sent ? "from" : "to", s(me, "uid")), sent ? "to" : "from", me);
        for (JsonNode item : out) {
            ((ObjectNode) item).setAll(st.pick(st.first("letters", "id", s(item, "id")), "content is_sms is_read"));
            ((ObjectNode) item).put("is_send", sent ? 1 : 0);
        }
        return out;
    }

    private Object letter(Req r) {
        ObjectNode me = r.me();
        ObjectNode letter = st.first("letters", "id", r.p("id", ""));
        boolean mine = letter != null && s(letter, "to").equals(s(me, "uid"));
        if (letter == null || !(mine || s(letter, "from").equals(s(me, "uid")))) {
            throw new Reply(1, "信件不存在");
        }
        if (mine) {
            letter.put("is_read", 1);
        }
        ObjectNode other = st.member(s(letter, mine ? "from" : "to"));
        ObjectNode out = other == null ? obj() : st.pick(st.user(other, me, r), PERSON);
        out.setAll(st.pick(letter, "id time content is_sms is_read"));
        return out.put("is_send", mine ? 0 : 1);
    }
}
