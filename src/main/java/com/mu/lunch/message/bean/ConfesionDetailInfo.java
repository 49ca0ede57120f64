package com.mu.lunch.message.bean;

/**
 * 告白信详情。
 */
public class ConfesionDetailInfo {
}
