/*
 * Stand-in for the GuideView library's Component (not served by any registry): the piece of a
 * guide overlay that supplies the tip view and where it sits next to the highlighted view.
 */
package com.blog.www.guideview;

import android.view.LayoutInflater;
import android.view.View;

public interface Component {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
