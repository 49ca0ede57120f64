/*
 * Stand-in for the photo selector module's PhotoPreview (an in-house module no registry serves):
 * one page of a photo preview, the photo shown whole through Universal Image Loader (a URL as is,
 * a file path as file://) with a watermark label over it. With setIntercept(true) the whole view
 * takes the taps (its own click listener), otherwise the photo does (setOnClickListeneriv).
 */
package com.photoselector.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

public class PhotoPreview extends FrameLayout {

    private ImageView iv_content;
    private TextView tv_watermark;
    private boolean mIntercept;

    public PhotoPreview(Context context) {
        super(context);
        iv_content = new ImageView(context);
        iv_content.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iv_content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv_watermark = new TextView(context);
        tv_watermark.setText("仅供认证使用");
        tv_watermark.setTextColor(Color.argb(128, 255, 255, 255));
        addView(tv_watermark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void loadImage(PhotoModel photoModel) {
        String path = photoModel.getOriginalPath();
        ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, iv_content);
    }

    public void setIntercept(boolean intercept) {
        mIntercept = intercept;
    }

    public void setWatermarkVisiable(int visibility) {
        tv_watermark.setVisibility(visibility);
    }

    public void setOnClickListeneriv(OnClickListener listener) {
        iv_content.setOnClickListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIntercept || super.onInterceptTouchEvent(ev);
    }
}
