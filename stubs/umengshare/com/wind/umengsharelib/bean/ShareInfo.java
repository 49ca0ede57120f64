/*
 * Stand-in for the in-house share module's com.wind.umengsharelib.bean.ShareInfo
 * (stubs/umengshare): what a page offers to share (title, text, link, icon). Serializable, as it
 * travels inside H5Param to H5Activity.
 */
package com.wind.umengsharelib.bean;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    private String title;
    private String content;
    private String share_url;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
