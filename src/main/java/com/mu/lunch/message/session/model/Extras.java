/*
 * Adds string keys, on top of the inherited UI kit session keys, for passing session data such as
 * account, nickname and message source through extras.
 */
package com.mu.lunch.message.session.model;

/**
 * 会话配置扩展
 *
 */

public interface Extras extends com.mu.lunch.netease.nim.uikit.session.constant.Extras {

    String EXTRA_FROM = "from";

    /**
     * 自定义字段
     */
    String EXTRA_DATA = "data";

    String EXTRA_ACCOUNT = "account";

    String EXTRA_NICKNAME = "nickName";

    String EXTRA_FROM_NOTIFICATION = "from_notification";

    String EXTRA_JUMP_P2P = "EXTRA_JUMP_P2P";
}
