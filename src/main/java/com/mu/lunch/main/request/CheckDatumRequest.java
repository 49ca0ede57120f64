/*
 * type is free text; nothing here limits it to the three values the class doc lists.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 查看私密资料前检查自己是否已填写同类资料（family_desc、profession_plan、emotion_experience）。
 */
public class CheckDatumRequest extends BaseRequest {
    private String type;

    public void setType(String type) {
        this.type = type;
    }
}
