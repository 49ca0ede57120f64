/*
 * Part of the backend replacement (stubs/server): content and money — splash ads, the server switch,
 * promotions, VIP plans and certification fees, orders for VIP, the certification fee, the single
 * guarantee deposit and merchant packages, purchase records and their redemption codes, and the
 * reset hook ("truncate"). An order is paid only when the payment side calls back api/pay_notify
 * (the notify url handed out with the order); nothing here pays by itself.
 */
package stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;

class ShopApi extends Api {
    ShopApi(Store st) {
        super(st);
    }

    @Override
    Object handle(String route, Req r) {
        switch (route) {
            case "GET api/banner":
                ArrayNode ads = arr();
                for (JsonNode ad : st.seed.path("ads")) {
                    if (s(ad, "type").equals(r.p("type", "3"))) {
                        ads.add(st.pub(ad));
                    }
                }
                return ads;
            case "GET api/switch":
                return st.pub(st.seed.path("config"));
            case "GET api/activity_get":
            case "GET api/pop_get":
                boolean all = route.endsWith("activity_get");
                List<JsonNode> shown = new ArrayList<JsonNode>();
                for (JsonNode a : st.seed.path("activities")) {
                    if (all || a.path("_pop").asInt() == 1) {
                        shown.add(st.pub(a));
                    }
                }
                return all ? r.page(shown) : shown;
            case "GET api/vip_meal":
                ObjectNode vip = st.pub(st.seed.path("vip"));
                vip.set("package", st.pubAll(st.seed.path("vip").path("package")));
                return vip.put("vip_status", r.viewer() != null && st.vip(r.viewer()) ? 1 : 0);
            case "GET apiv2/cost_get":
                ObjectNode cost = obj();
                cost.set("list", st.pubAll(st.seed.path("cert_fees")));
                return cost;
            case "GET api/pay_vip":
                return payVip(r);
            case "POST api/pay_single":
                ObjectNode single = order(r.me(), "single", "", "诚信保证金", s(st.seed, "single_price"));
                return st.base + "api/return_pay?order_id=" + s(single, "id");
            case "GET api/return_single":
                ObjectNode me = r.me();
                if (i(me, "single_status") != 1) {
                    throw new Reply(1, "您没有可退还的保证金");
                }
                me.put("single_status", 0).put("single_attes_status", 0);
                return new Reply(0, "保证金将原路退回");
            case "POST api/buy_package":
                return buyPackage(r, r.p("package_id", ""));
            case "POST api/repeat_buy_merchant":
                ObjectNode old = st.first("orders", "id", r.p("order_id", ""), "uid", s(r.me(), "uid"));
                return buyPackage(r, s(old, "goods_id"));
            case "GET api/buy_package":
                ObjectNode charge = st.first("orders", "id", r.p("id", ""), "uid", s(r.me(), "uid"));
                return charge == null ? new Reply(1, "订单不存在") : st.pick(charge, "id order_no amount");
            case "GET api/my_buy_list":
                return records(r);
            case "GET api/qr_code":
                ObjectNode bought = st.first("orders", "id", r.p("order_id", ""), "uid", s(r.me(), "uid"),
                        "kind", "package", "status", 1);
                if (bought == null) {
                    throw new Reply(1, "订单不存在或未支付");
                }
                return obj().put("url", st.base + "api/use_code?order_no=" + s(bought, "order_no"));
            case "POST api/pay_notify":
                return paid(r);
            case "GET truncate":
                st.reset();
                return null;
            default:
                return NONE;
        }
    }

    private ObjectNode order(ObjectNode me, String kind, String goodsId, String title, String amount) {
        return st.add("orders", "uid", s(me, "uid"), "kind", kind, "goods_id", goodsId, "title", title,
                "amount", amount, "status", 0, "order_no", "LO" + System.currentTimeMillis());
    }

    /** 会员套餐或认证费的订单，附上华为支付要的参数 */
    private Object payVip(Req r) {
        ObjectNode me = r.me();
        String goods = r.p("goods_id", "");
        ObjectNode order = null;
        for (JsonNode p : st.seed.path("vip").path("package")) {
            if (s(p, "goods_id").equals(goods)) {
                order = order(me, "vip", goods, s(p, "title"), s(p, "package_price"));
            }
        }
        for (JsonNode p : st.seed.path("cert_fees")) {
            if (s(p, "goods_id").equals(goods)) {
                order = order(me, "auth", goods, s(p, "package_title"), s(p, "package_price"));
            }
        }
        if (order == null) {
            throw new Reply(1, "商品不存在");
        }
        ObjectNode data = obj().put("order_id", s(order, "id"));
        data.putObject("from").put("productName", s(order, "title")).put("productDesc", s(order, "title"))
                .put("applicationID", s(st.seed.path("config"), "_app_id")).put("requestId", s(order, "id"))
                .put("amount", s(order, "amount")).put("merchantId", s(st.seed.path("config"), "_merchant_id"))
                .put("serviceCatalog", "X6").put("merchantName", s(st.seed.path("config"), "_merchant_name"))
                .put("sdkChannel", 1).put("url", st.base + "api/pay_notify").put("sign", "")
                .put("currency", "CNY").put("country", "CN").put("urlver", "2");
        return data;
    }

    private Object buyPackage(Req r, String packageId) {
        ObjectNode me = r.me();
        for (ObjectNode shop : st.t("merchants")) {
            for (JsonNode p : shop.path("_packages")) {
                if (s(p, "id").equals(packageId)) {
                    if (s(p, "validity").compareTo(Store.time(System.currentTimeMillis()).substring(0, 10)) < 0) {
                        throw new Reply(-1330, "套餐已过期");
                    }
                    ObjectNode order = order(me, "package", packageId, s(p, "name"), s(p, "price"));
                    order.put("merchant_id", s(shop, "id"));
                    return obj().put("htmlCode", st.base + "api/return_pay?order_id=" + s(order, "id"));
                }
            }
        }
        throw new Reply(1, "套餐不存在");
    }

    /** 已付款的套餐订单 */
    private Object records(Req r) {
        ArrayNode out = arr();
        String today = Store.time(System.currentTimeMillis()).substring(0, 10);
        for (ObjectNode order : r.page(st.all("orders", "uid", s(r.me(), "uid"), "kind", "package", "status", 1))) {
            ObjectNode shop = st.merchant(s(order, "merchant_id"));
            JsonNode pkg = null;
            for (JsonNode p : shop.path("_packages")) {
                pkg = s(p, "id").equals(s(order, "goods_id")) ? p : pkg;
            }
            out.add(obj().put("order_id", s(order, "id")).put("order_no", s(order, "order_no"))
                    .put("order_status", s(pkg, "validity").compareTo(today) < 0 ? 4 : 1)
                    .put("merchant_name", s(shop, "name")).put("package_first_image", s(pkg, "image"))
                    .put("name", s(pkg, "name")).put("price", s(pkg, "price")).put("validity", s(pkg, "validity"))
                    .put("users_id", s(shop, "users_id")));
        }
        return out;
    }

    /** 支付结果通知：订单付清后开通会员、认证服务、诚信保证金，或让套餐出现在购买记录里 */
    private Object paid(Req r) {
        ObjectNode order = st.first("orders", "id", r.p("order_id", r.p("requestId", "")), "status", 0);
        if (order == null) {
            throw new Reply(1, "订单不存在或已支付");
        }
        order.put("status", 1);
        ObjectNode m = st.member(s(order, "uid"));
        String kind = s(order, "kind");
        if (m != null && kind.equals("vip")) {
            for (JsonNode p : st.seed.path("vip").path("package")) {
                if (s(p, "goods_id").equals(s(order, "goods_id"))) {
                    int days = p.path("_days").asInt();
                    // 当天算第一天
                    long from = Math.max(System.currentTimeMillis() - Store.DAY,
                            st.vip(m) ? Store.parse(s(m, "_vip_end")) : 0);
                    m.put("_vip_end", days == 0 || s(m, "_vip_end").contains("终身") ? "终身会员"
                            : Store.time(from + days * Store.DAY).substring(0, 10));
                }
            }
        } else if (m != null && kind.equals("auth")) {
            m.put("auth_fees_status", 1);
        } else if (m != null && kind.equals("single")) {
            m.put("single_status", 1).put("single_attes_status", 1);
        }
        return null;
    }
}
