/*
 * Two callbacks, reclaim and onImmutable, tied to scrolling and to scroll stopping.
 */
package com.mu.lunch.netease.nim.uikit.common.adapter;

public interface IScrollStateListener {
    void reclaim(); // 在滑动状态监听回调，或介入回收操作
    void onImmutable(); // 在滑动停止状态监听回调, 或介入恢复/停止回收操作
}
