/*
 * Maps the server's path array onto photoList through JsonProperty; it is null when the key is
 * missing.
 */
package com.mu.lunch.main.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 相册。
 */
public class Album {
    @JsonProperty("path")
    private List<Photo> photoList;

    public List<Photo> getPhotoList() {
        return photoList;
    }
}
