package com.mu.lunch.base.event;

/**
 * 添加照片完成后要刷新个人资料页照片
 */
public class FreshPhotosEvent {
}
