/*
 * Fragment base whose isFinish is true when detached or its activity is finishing.
 */
package com.mu.lunch.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public boolean isFinish() {
        return getActivity() == null || getActivity().isFinishing();
    }

}
