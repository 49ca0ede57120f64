/*
 * All three fields are plain strings with setters only, including the SMS flag. The flag is
 * therefore passed as text rather than as a boolean.
 */
package com.mu.lunch.main.request;

import com.mu.lunch.base.request.BaseRequest;

/**
 * 告白信：收信人、内容、是否短信通知（"1"/"0"）。
 */
public class SendGbRequest extends BaseRequest {
    private String to_uid;
    private String content;
    private String is_sms;

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_sms(String is_sms) {
        this.is_sms = is_sms;
    }
}
