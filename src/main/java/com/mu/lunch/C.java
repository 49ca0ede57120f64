/*
 * App constants: the in-app web pages (on the same host as the backend, HttpRequestUtil.getServer()),
 * the attribute names of chat messages that carry an invitation or a WeChat exchange, and the
 * folder where pictures are saved.
 */
package com.mu.lunch;

import android.net.Uri;
import android.os.Environment;

import com.mu.lunch.http.HttpRequestUtil;

public class C {

    public static class URL {

        private static String page(String path) {
            return HttpRequestUtil.getServer() + "h5/" + path;
        }

        /** 置顶页 */
        public static String getTopUrl(String uid) {
            return page("top?uid=" + uid);
        }

        /** 会员中心 */
        public static String getOpenVipUrl(String token) {
            return page("vip?token=" + token);
        }

        /** 单身认证（诚信保证金） */
        public static String getSingleGuaranteeUrl(String uid) {
            return page("single_guarantee?uid=" + uid);
        }

        /** 单身认证求助，分享出去的页面 */
        public static String getSingleShareUrl(String uid, String name) {
            return page("single_help?uid=" + uid + "&name=" + Uri.encode(name));
        }

        /** 保证金退还规则 */
        public static String getRefundRuleUrl() {
            return page("refund_rule");
        }

        /** 商家详情 */
        public static String getMerchantDetail(String merchantId, String token) {
            return page("merchant_detail?id=" + merchantId + "&token=" + token);
        }

        /** 咖啡圈详情，调用方拼上 ?id=&uid= */
        public static String getCoffeeDetailUrl() {
            return page("coffee_detail");
        }

        public static String getAboutUrl() {
            return page("about");
        }

        public static String getOpenHelpUrl() {
            return page("help");
        }

        /** 分享 app 的下载页 */
        public static String getShareUrl() {
            return page("download");
        }
    }

    /**
     * 消息扩展属性
     */
    public static class PREF {
        /** 交换微信的消息 */
        public static final String ATTR_EXCHANGE_WX = "attr_exchange_wx";
        /** 可以同意交换微信 */
        public static final String ATTR_EXCHANGE_WX_ENABLE = "attr_exchange_wx_enable";
        /** 交换微信聊天页展示内容 */
        public static final String ATTR_EXCHANGE_WX_TEXT = "attr_exchange_wx_text";
        /** 咖啡约会邀请的消息 */
        public static final String ATTR_INVITE_CAFE = "attr_invite_cafe";
        public static final String ATTR_INVITE_CAFE_ENABLE = "attr_invite_cafe_enable";
        public static final String ATTR_INVITE_CAFE_ID = "attr_invite_cafe_id";
    }

    public static class Folder {
        /** 保存到相册的图片目录 */
        public static final String APP_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lunch/";
    }
}
