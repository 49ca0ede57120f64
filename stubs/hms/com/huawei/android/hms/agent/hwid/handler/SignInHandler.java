/*
 * Stand-in for the Huawei HMS agent's SignInHandler (stubs/hms): result of HMSAgent.Hwid.signIn
 * (0 = signed in) with the account.
 */
package com.huawei.android.hms.agent.hwid.handler;

import com.huawei.hms.support.api.hwid.SignInHuaweiId;

public interface SignInHandler {

    void onResult(int rtnCode, SignInHuaweiId signInResult);
}
