/*
 * Read-only bean. EnvelopeListFragment puts name in the dialog title and content in the dialog
 * body.
 */
package com.mu.lunch.message.bean;

/**
 * 告白信详情：对方的昵称和信的内容。
 */
public class ConfesionDetailInfo {
    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
