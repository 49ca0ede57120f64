package com.mu.lunch.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

/**
 * Base fragment of the UIKit screens.
 */
public abstract class TFragment extends Fragment {
}
