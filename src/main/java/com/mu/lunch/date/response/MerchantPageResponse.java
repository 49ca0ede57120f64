package com.mu.lunch.date.response;

import com.mu.lunch.base.response.PageResponse;
import com.mu.lunch.date.bean.Merchant;

/***
 * 商家列表 返回
 *
 */
@SuppressWarnings("unused")
public class MerchantPageResponse extends PageResponse<Merchant> {
}
