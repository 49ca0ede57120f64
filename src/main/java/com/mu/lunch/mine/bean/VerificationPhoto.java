/*
 * Read-only path holder. Because it is Serializable, instances can go through Java serialization,
 * for example into a Bundle.
 */
package com.mu.lunch.mine.bean;

import java.io.Serializable;

/**
 * 认证资料照片的地址。
 */
public class VerificationPhoto implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }
}
