/*
 * Stand-in for Huawei HMS's com.huawei.hms.support.api.pay.PayResultInfo (stubs/hms): the result
 * of a payment, with its message.
 */
package com.huawei.hms.support.api.pay;

public class PayResultInfo {

    private String errMsg;

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
