/*
 * 统计埋点. The app reports what the user taps on each page to an analytics service; that service
 * is not part of this build, so each event is written to the log under its name (page_action).
 */
package com.mu.lunch.util;

import android.content.Context;
import android.util.Log;

public class EventUtil {

    /**
     * Every public method ends up here, and the event only reaches the debug log under the tag
     * EventUtil. The context argument is not used.
     */
    private static void onEvent(Context context, String eventId) {
        Log.d("EventUtil", eventId);
    }

    /**
     * Each nested class groups the events of one page. Each method sends a fixed id made of the
     * page prefix and the action; for example, HomePage.filter logs home_page_filter.
     */
    public static class LogRegPage {
        public static void enter(Context context) {
            onEvent(context, "log_reg_page_enter");
        }
        public static void getCode(Context context) {
            onEvent(context, "log_reg_page_get_code");
        }
    }

    public static class CompleteInfoPage {
        public static void back(Context context) {
            onEvent(context, "complete_info_page_back");
        }
        public static void commit(Context context) {
            onEvent(context, "complete_info_page_commit");
        }
        public static void uploadAvatar(Context context) {
            onEvent(context, "complete_info_page_upload_avatar");
        }
    }

    public static class HomePage {
        public static void filter(Context context) {
            onEvent(context, "home_page_filter");
        }
        /**
         * The logged id comes only from the string literal, not the method name, so renaming a
         * method leaves the logged id unchanged.
         */
        public static void huodong(Context context) {
            onEvent(context, "home_page_huodong");
        }
        public static void nearby(Context context) {
            onEvent(context, "home_page_nearby");
        }
    }

    public static class FilterPage {
        public static void vipDialogCancel(Context context) {
            onEvent(context, "filter_page_vip_dialog_cancel");
        }
        public static void vipDialogConfirm(Context context) {
            onEvent(context, "filter_page_vip_dialog_confirm");
        }
    }

    public static class TaPage {
        public static void guaranteeDialogConfirm(Context context) {
            onEvent(context, "ta_page_guarantee_dialog_confirm");
        }
        public static void openVip(Context context) {
            onEvent(context, "ta_page_open_vip");
        }
    }

    public static class ChatPage {
        public static void exchangeWechat(Context context) {
            onEvent(context, "chat_page_exchange_wechat");
        }
    }

    public static class DatePage {
        public static void signup(Context context) {
            onEvent(context, "date_page_signup");
        }
    }

    /**
     * Prefix and action are both "click" here, giving public_click_click.
     */
    public static class PublicClick {
        public static void click(Context context) {
            onEvent(context, "public_click_click");
        }
    }

    /**
     * Both methods share the guarantee_page prefix and differ only in the action part of the id.
     */
    public static class GuaranteePage {
        public static void back(Context context) {
            onEvent(context, "guarantee_page_back");
        }
        public static void pay(Context context) {
            onEvent(context, "guarantee_page_pay");
        }
    }
}
