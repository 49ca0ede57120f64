package com.mu.lunch.mine.request;

import com.mu.lunch.base.request.PageRequest;

/**
 * 我的照片；limit 为 -1 时不限数量。
 */
public class GetPhotosRequest extends PageRequest {
}
