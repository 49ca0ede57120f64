/*
 * Read-only bundle of the values a payment request is built from, each with a getter and no
 * setter. They are product name and description, application and merchant ids, request id, amount,
 * service catalog, merchant name, SDK channel, url, sign, currency, country and urlver.
 */
package com.mu.lunch.mine.bean;

/**
 * 华为支付 PayReq 的参数。
 */
public class PayFromInfo {
    private String productName;
    private String productDesc;
    private String applicationID;
    private String requestId;
    private String amount;
    private String merchantId;
    private String serviceCatalog;
    private String merchantName;
    /**
     * The only numeric field. amount stays a string, so code that computes with it must parse it
     * first.
     */
    private int sdkChannel;
    private String url;
    private String sign;
    private String currency;
    private String country;
    private String urlver;

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAmount() {
        return amount;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getServiceCatalog() {
        return serviceCatalog;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getSdkChannel() {
        return sdkChannel;
    }

    public String getUrl() {
        return url;
    }

    public String getSign() {
        return sign;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCountry() {
        return country;
    }

    public String getUrlver() {
        return urlver;
    }
}
