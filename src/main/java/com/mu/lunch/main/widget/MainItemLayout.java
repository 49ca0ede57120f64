/*
 * A card of the home header's zone pager: the zone's picture with its title over it.
 */
package com.mu.lunch.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mu.lunch.main.bean.MainDateInfo;

public class MainItemLayout extends FrameLayout {

    private final ImageView imageView;
    private final TextView titleView;

    /**
     * Builds both children in code, with no layout resource. The picture fills the frame, and the
     * title is added second, so it draws over the picture's bottom edge.
     */
    public MainItemLayout(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        // A translucent black strip keeps the white title readable on any picture.
        titleView.setBackgroundColor(0x66000000);
        // Padding is given in raw pixels, not dp.
        titleView.setPadding(16, 8, 16, 8);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * Fills the card from a MainDateInfo, and Glide loads image_url into the picture view
     * asynchronously.
     */
    public void inflate(MainDateInfo info) {
        titleView.setText(info.getTitle());
        Glide.with(getContext()).load(info.getImage_url()).into(imageView);
    }
}
