/*
 * Stand-in for the pull-to-refresh fork's ObservableScrollView (the served library 2.1.1 has
 * none): the ScrollView that the app's own scroll views extend; they watch the scrolling
 * themselves through ScrollView's hooks.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
