/*
 * Single callback that receives a View; implementers decide what reclaiming it does.
 */
package com.mu.lunch.netease.nim.uikit.common.adapter;

import android.view.View;

public interface IViewReclaimer {
    void reclaimView(View view);
}
