/*
 * Stand-in for Huawei HMS's com.huawei.hms.support.api.entity.pay.PayReq (stubs/hms): the payment
 * request the app fills from the server's order (api/pay_vip), field by field.
 */
package com.huawei.hms.support.api.entity.pay;

public class PayReq {

    public String productName;
    public String productDesc;
    public String applicationID;
    public String requestId;
    public String amount;
    public String merchantId;
    public String serviceCatalog;
    public String merchantName;
    public int sdkChannel;
    public String url;
    public String sign;
    public String currency;
    public String country;
    public String urlVer;
}
