/*
 * Window enter and return transitions of a screen, inflated from transition resources.
 */
package com.mu.lunch.util;

import android.app.Activity;
import android.transition.TransitionInflater;

public class TransitionCompat {

    public static void setGroupTransition(Activity activity, int enterTransitionRes, int returnTransitionRes) {
        TransitionInflater inflater = TransitionInflater.from(activity);
        activity.getWindow().setEnterTransition(inflater.inflateTransition(enterTransitionRes));
        activity.getWindow().setReturnTransition(inflater.inflateTransition(returnTransitionRes));
    }
}
