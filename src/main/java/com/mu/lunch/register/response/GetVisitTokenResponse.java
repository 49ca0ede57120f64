/*
 * The token sits one level down: data is a TokenInfo, so the token string is read as
 * getData().getToken().
 */
package com.mu.lunch.register.response;

import com.mu.lunch.base.response.BaseResponse;

/**
 * 游客注册：data.token 为游客 token（含 "LUNCH"）。
 */
public class GetVisitTokenResponse extends BaseResponse {
    private TokenInfo data;

    public TokenInfo getData() {
        return data;
    }

    public static class TokenInfo {
        private String token;

        public String getToken() {
            return token;
        }
    }
}
