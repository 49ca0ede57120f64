/*
 * Fragment base that inflates the layout its subclass names in getLayoutRes().
 */
package com.mu.lunch.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Subclasses supply only the layout; onCreateView inflates it afresh for each new view.
 */
public abstract class AbsBaseFragment extends BaseFragment {

    protected abstract int getLayoutRes();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutRes(), container, false);
    }
}
