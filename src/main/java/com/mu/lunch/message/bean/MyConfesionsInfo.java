package com.mu.lunch.message.bean;

/**
 * 告白信列表的一项。
 */
public class MyConfesionsInfo {
}
