/*
 * Supplies the overlay view for a guide highlight: a vertical LinearLayout holding one tip image,
 * and tapping the image runs the Runnable given to the constructor. getView stores the inflater's
 * Context, and getXOffset and getYOffset use it to convert 5 and 15 dp into pixels. So the guide
 * library must call getView before it asks for either offset.
 */
package com.mu.lunch.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blog.www.guideview.Component;
import com.mu.lunch.R;
import com.wind.baselib.utils.DisplayUtil;

public class BuyRecordGuideComponent implements Component {
    /**
     * Runs on every tap of the tip image; the component never calls it any other way.
     */
    private Runnable mRunnable;
    private Context mContext;
    public BuyRecordGuideComponent(Runnable runnable) {
        mRunnable = runnable;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // Kept so the offset getters can convert dp to pixels; it stays null until getView has
        // run.
        mContext = inflater.getContext();
        LinearLayout ll = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setLayoutParams(param);
        ImageView iv = new ImageView(inflater.getContext());
        iv.setImageResource(R.drawable.lu_tip_buy_record);
        ll.addView(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRunnable.run();
            }
        });
        return ll;
    }

    @Override
    public int getAnchor() {
        return 1;
    }

    @Override
    public int getFitPosition() {
        return 16;
    }

    @Override
    public int getXOffset() {
        return DisplayUtil.dip2px(mContext, 5.0F);
    }

    @Override
    public int getYOffset() {
        return DisplayUtil.dip2px(mContext, 15.0F);
    }
}
