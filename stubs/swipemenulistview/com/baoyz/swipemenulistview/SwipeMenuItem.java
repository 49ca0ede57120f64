/*
 * Stand-in for SwipeMenuListView's SwipeMenuItem (not served by any registry): one button of a
 * row's swipe menu, with its background, width in pixels, title, title colour and size in sp.
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {

    Context mContext;
    Drawable background;
    int width;
    String title;
    int titleColor = Color.WHITE;
    int titleSize = 14;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }
}
