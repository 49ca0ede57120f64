/*
 * Binds a list of StatefulPhotoModel tiles for picking and uploading photos. Each tile gets an
 * image loaded from a web URL, a named drawable resource or a local file, plus an optional hint
 * text, watermark badge and delete button. Hint text, text colour and delete visibility are
 * adapter-wide settings, while the watermark follows each item. A tap on delete posts an
 * AddPreviewDeleteEvent to EventBus instead of removing the item here. The upload callbacks only
 * redraw, and isAllUploaded and isUploadFinish summarise the items' upload states.
 */
package com.mu.lunch.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mu.lunch.R;
import com.mu.lunch.base.adapter.BaseAdapterHelper;
import com.mu.lunch.base.adapter.QuickAdapter;
import com.mu.lunch.mine.MYPhotoPreviewActivity;
import com.mu.lunch.mine.bean.MYPhotoModel;
import com.mu.lunch.mine.bean.StatefulPhotoModel;
import com.mu.lunch.mine.event.AddPreviewDeleteEvent;
import com.mu.lunch.util.Mapper;
import com.mu.lunch.util.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotosAdapter extends QuickAdapter<StatefulPhotoModel> {

    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loadfailed).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();
    @Override
    public void addAll(List<StatefulPhotoModel> elem) {
        super.addAll(elem);
    }

    /**
     * Filled by preview() with converted copies of every item.
     */
    ArrayList<MYPhotoModel> photoModels;
    boolean needText = true;
    boolean needDel = false;
    /**
     * An empty value keeps the hint text from the layout.
     */
    String mTipText = "";
    boolean needWatermark = false;

    /**
     * 控制照片添加框中是否显示提示语
     */
    public void setNeedText(boolean needText) {
        this.needText = needText;
    }

    public void setNeedDel(boolean needDel) {
        this.needDel = needDel;
    }

    public void setTipText(String text) {
        mTipText = text;
    }
    public void setNeedWatermark(boolean needWatermark){
        this.needWatermark=needWatermark;
    }

    public PhotosAdapter(Context context, int layoutResId, List<StatefulPhotoModel> data) {
        super(context, layoutResId, data);
    }

    public PhotosAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final StatefulPhotoModel item) {
        // The hint shows only on the first tile; the second keeps its space with INVISIBLE, and
        // later tiles collapse with GONE.
        if (needText) {
            // Exceptions while styling the hint are printed and ignored, so the rest of the tile
            // still binds.
            try {
                TextView tv_disc = helper.getView(R.id.tv_disc);
                if (!TextUtils.isEmpty(mTipText)) {
                    tv_disc.setText(mTipText);
                }
                // 0 means no colour was set, and the layout's colour stays.
                if (mTextColor != 0) {
                    tv_disc.setTextColor(mTextColor);
                }
                if (helper.getPosition() == 0) {
                    helper.getView(R.id.tv_disc).setVisibility(View.VISIBLE);
                } else if (helper.getPosition() == 1) {
                    helper.getView(R.id.tv_disc).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.tv_disc).setVisibility(View.GONE);

                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } else {
            helper.getView(R.id.tv_disc).setVisibility(View.GONE);
        }
        ImageView iv_watermark = helper.getView(R.id.iv_watermark);
        // The null checks let layouts that lack the watermark or delete view reuse this adapter.
        if(iv_watermark!=null){
            if(item.isNeedWatermark()){
                iv_watermark.setVisibility(View.VISIBLE);
            }else {
                iv_watermark.setVisibility(View.GONE);
            }
        }
        ImageView iv = helper.getView(R.id.iv);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView iv_del = helper.getView(R.id.iv_del);
        if (iv_del != null) {
            iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(item.getPhotoModel());
                    // The position is read when the delete button is clicked, and the model is
                    // converted to MYPhotoModel for the event.
                    EventBus.getDefault().post(new AddPreviewDeleteEvent(myPhotoModel, helper.getPosition()));
                }
            });
            if (needDel) {
                iv_del.setVisibility(View.VISIBLE);
            } else {
                iv_del.setVisibility(View.GONE);
            }
        }

        if (item.getPhotoModel().getOriginalPath().startsWith("http")) {
            ImageLoader.getInstance().displayImage(item.getPhotoModel().getOriginalPath(), iv, imageOptions);
        } else if (item.getPhotoModel().getOriginalPath().startsWith("drawable")) {
            if (iv_del != null) {
                iv_del.setVisibility(View.GONE);
            }
            // Strips the "drawable:" prefix to get a resource name (e.g. "drawable:ic_add" gives
            // "ic_add") and resolves it to an id in the app package. These tiles stretch with
            // FIT_XY, hide the delete button and load without imageOptions.
            String res = item.getPhotoModel().getOriginalPath().substring("drawable:".length());
            int resId = SystemUtil.getCompentID("com.mu.lunch", "drawable", res);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().displayImage("drawable" + "://" + resId, iv);
        } else {
            ImageLoader.getInstance().displayImage("file://" + item.getPhotoModel().getOriginalPath(), iv, imageOptions);
        }
    }

    /**
     * Converts every item to MYPhotoModel and opens MYPhotoPreviewActivity in type 1 at the index
     * stored in the view's tag, which must be an Integer or the cast throws.
     */
    private void preview(View v) {
        Bundle bundle = new Bundle();
        photoModels = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(getData().get(i).getPhotoModel());
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", ((Integer) v.getTag()).intValue());
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(context, MYPhotoPreviewActivity.class, bundle);
    }


    private int mTextColor;

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }


    public interface OnUploadErrorClickListener {
        void onUploadErrorClick(StatefulPhotoModel photoModel);
    }

    private OnUploadErrorClickListener onUploadErrorClickListener;

    public void setOnUploadErrorClickListener(OnUploadErrorClickListener onUploadErrorClickListener) {
        this.onUploadErrorClickListener = onUploadErrorClickListener;
    }

    /**
     * The three upload callbacks only redraw the list; the upload state itself is kept in each
     * StatefulPhotoModel.
     */
    public void updateProgress() {
        notifyDataSetChanged();
    }

    public void onUploadSuccess() {
        notifyDataSetChanged();
    }

    public void onUploadError() {
        notifyDataSetChanged();
    }

    /**
     * True only when every item has state 1; an empty list returns true.
     */
    public boolean isAllUploaded() {
        for (StatefulPhotoModel model : data) {
            if (model.getUploadState() != 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * False as soon as any item has state 0 or 3; all other states count as finished, and an empty
     * list returns true.
     */
    public boolean isUploadFinish() {
        for (StatefulPhotoModel model : data) {
            if (model.getUploadState() == 3 || model.getUploadState() == 0) {
                return false;
            }
        }
        return true;
    }
}
