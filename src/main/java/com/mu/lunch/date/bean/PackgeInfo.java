package com.mu.lunch.date.bean;

/**
 * 商家套餐。
 */
public class PackgeInfo {
}
