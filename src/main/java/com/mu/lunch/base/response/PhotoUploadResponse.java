/*
 * Jackson maps the JSON data array onto photoList. Callers read the uploaded addresses through
 * getPhotoList.
 */
package com.mu.lunch.base.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 图片上传结果：每个文件一个地址，顺序与上传相同。
 */
public class PhotoUploadResponse extends BaseResponse {
    @JsonProperty("data")
    private List<String> photoList;

    public List<String> getPhotoList() {
        return photoList;
    }
}
