package com.mu.lunch.netease.nim.uikit;

/**
 * 图片加载接口实现: the image loader the UIKit uses, set up by the app (Universal Image Loader).
 */
public class ImageLoaderKit {
}
