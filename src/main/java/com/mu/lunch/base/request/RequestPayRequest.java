/*
 * Each field has only a setter. A caller sets whichever id the payment is for.
 */
package com.mu.lunch.base.request;

/**
 * 支付请求：会员或认证费用的商品 id，或约会套餐 id。
 */
public class RequestPayRequest extends BaseRequest {
    private String goods_id;
    private String package_id;

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
}
