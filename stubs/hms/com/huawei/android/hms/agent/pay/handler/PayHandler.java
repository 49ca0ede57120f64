/*
 * Stand-in for the Huawei HMS agent's PayHandler (stubs/hms): result of HMSAgent.Pay.pay
 * (0 = paid) with the pay result.
 */
package com.huawei.android.hms.agent.pay.handler;

import com.huawei.hms.support.api.pay.PayResultInfo;

public interface PayHandler {

    void onResult(int rtnCode, PayResultInfo payInfo);
}
