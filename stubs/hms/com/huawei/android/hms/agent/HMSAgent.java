/*
 * Stand-in for the Huawei HMS agent's com.huawei.android.hms.agent.HMSAgent (stubs/hms; README
 * names it). There is no Huawei service here: connect and the update check answer at once (connect
 * with 0; the check finds no update), sign-in answers at once with a fixed test account, and pay
 * answers unpaid (PAY_CANCELED, with a message), as billing stand-ins must.
 * Test switch: Pay.paidForTests. Only test code may set it (nothing in the app does); while it is
 * true, pay answers 0 (paid).
 */
package com.huawei.android.hms.agent;

import android.app.Activity;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.hwid.handler.SignInHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {

    public static void connect(Activity activity, ConnectHandler handler) {
        handler.onConnect(0);
    }

    public static void checkUpdate(Activity activity) {
        // 没有应用市场：没有新版本
    }

    public static final class Hwid {

        // 固定的测试帐号
        private static final String TEST_OPEN_ID = "hw-test-openid-0001";
        private static final String TEST_DISPLAY_NAME = "华为测试用户";

        public static void signIn(boolean forceLogin, SignInHandler handler) {
            handler.onResult(0, new SignInHuaweiId(TEST_OPEN_ID, TEST_DISPLAY_NAME, ""));
        }
    }

    public static final class Pay {

        // 支付取消
        private static final int PAY_CANCELED = 30000;

        /** Test switch: only test code sets it; true makes pay answer 0 (paid). */
        public static boolean paidForTests = false;

        public static void pay(PayReq request, PayHandler handler) {
            PayResultInfo result = new PayResultInfo();
            if (paidForTests) {
                result.setErrMsg("success");
                handler.onResult(0, result);
            } else {
                result.setErrMsg("payment is not available here: unpaid");
                handler.onResult(PAY_CANCELED, result);
            }
        }
    }
}
