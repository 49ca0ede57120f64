/*
 * Response body whose JSON "data" object is bound by Jackson into a ServerConfig, next to whatever
 * BaseResponse carries.
 */
package com.mu.lunch.register.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.register.bean.ServerConfig;

/**
 * ClassName: ServerConfigResponse
 */

public class ServerConfigResponse extends BaseResponse{


    /**
     * The JSON key differs from the field name, so this annotation is what fills config.
     */
    @JsonProperty("data")
    private ServerConfig config;

    public ServerConfig getConfig() {
        return config;
    }

    public void setConfig(ServerConfig config) {
        this.config = config;
    }
}
