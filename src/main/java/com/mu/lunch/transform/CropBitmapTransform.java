package com.mu.lunch.transform;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * ClassName: CropBitmapTransform
 */

public class CropBitmapTransform extends BitmapTransformation{


    private float mRatio;            // 宽高缩放比例

    public CropBitmapTransform(Context context) {
        this(context, 1f);

    }

    public CropBitmapTransform(Context context, float ratio) {
        super(context);
        this.mRatio = ratio;
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return crop(pool, toTransform);
    }

    private Bitmap crop(BitmapPool pool, Bitmap source) {

        Bitmap result = null;
        if(source == null) return result;
        int sourceWidth = source.getWidth();    //图片原宽度
        int sourceHeight = source.getHeight();  //图片原长度
        // Crop height equals width times the ratio, capped at the source height; e.g. for 1080x1920
        // at ratio 1, y=1080 and ty=(960-540)=420, keeping rows 420 to 1499.
        int y = Math.min((int) (sourceWidth * mRatio), sourceHeight);
        float ty = (float) ((sourceHeight / 2f) - (y / 2f));
        int x = 0;

        // y is capped at sourceHeight, so ty never goes negative and the crop stays within the
        // source bounds.
        result = Bitmap.createBitmap(source, x, (int)ty, sourceWidth, y);  //按比例 居中裁掉上下两端
        return result;
    }

    @Override
    public String getId() {
        // Used as the cache key, so the ratio is included to keep crops at different ratios apart.
        return getClass().getName() + mRatio;
    }
}
