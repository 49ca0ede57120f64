/*
 * Holds the id the server returns for a newly published date.
 */
package com.mu.lunch.date.bean;

/**
 * 发布约会的结果：约会 id。
 */
public class PublicInfo {
    private String id;

    public String getId() {
        return id;
    }
}
