/*
 * Maps the JSON data object to an Album through @JsonProperty, read back with getAlbum.
 */
package com.mu.lunch.main.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.main.bean.Album;

/**
 * 他人相册。
 */
public class PhotosResponse extends BaseResponse {
    @JsonProperty("data")
    private Album album;

    public Album getAlbum() {
        return album;
    }
}
