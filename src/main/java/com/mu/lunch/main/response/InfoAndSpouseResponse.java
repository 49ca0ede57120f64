/*
 * Maps the JSON data field onto infoAndSpouse through Jackson's @JsonProperty, so callers read the
 * bean with getInfoAndSpouse.
 */
package com.mu.lunch.main.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.InfoAndSpouse;

/**
 * 基本资料和择偶条件。
 */
public class InfoAndSpouseResponse extends BaseResponse {
    @JsonProperty("data")
    private InfoAndSpouse infoAndSpouse;

    public InfoAndSpouse getInfoAndSpouse() {
        return infoAndSpouse;
    }
}
