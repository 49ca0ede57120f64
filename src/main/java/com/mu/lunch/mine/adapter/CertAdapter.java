package com.mu.lunch.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mu.lunch.R;
import com.mu.lunch.base.adapter.BaseAdapterHelper;
import com.mu.lunch.base.adapter.QuickAdapter;
import com.mu.lunch.mine.MYPhotoPreviewActivity;
import com.mu.lunch.mine.bean.MYPhotoModel;
import com.mu.lunch.mine.bean.StatefulPhotoModel;
import com.mu.lunch.util.Mapper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class CertAdapter extends QuickAdapter<StatefulPhotoModel> {
    /**
     * Rebuilt from scratch on each image tap and passed to the preview screen in the bundle.
     */
    ArrayList<MYPhotoModel> photoModels;

    private OnUploadErrorClickListener onUploadErrorClickListener;

    @Override
    public void addAll(List<StatefulPhotoModel> elem) {
        super.addAll(elem);
    }

    public CertAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * Shared by all instances. It shows placeholders while loading and on failure, caches in
     * memory and on disk, applies EXIF orientation, and decodes as RGB_565, which uses two bytes
     * per pixel instead of four.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loadfailed)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    @Override
    protected void convert(BaseAdapterHelper helper, final StatefulPhotoModel item) {
        final ImageView iv = helper.getView(R.id.iv);
        // preview reads this position back to open at the tapped photo, so the tag is refreshed on
        // every bind.
        iv.setTag(helper.getPosition());

        if (item.getPhotoModel().getOriginalPath().startsWith("http")) {
            ImageLoader.getInstance().displayImage(item.getPhotoModel().getOriginalPath(), iv, imageOptions);

        } else {
            ImageLoader.getInstance().displayImage("file://" + item.getPhotoModel().getOriginalPath(), iv, imageOptions);
        }

        helper.setOnClickListener(R.id.iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preview(v);
            }
        });

        // Each bind installs a new listener that captures this bind's item, so delete removes that
        // instance rather than whatever occupies the position later.
        helper.setOnClickListener(R.id.iv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(item);
            }
        });





        // States are 0 idle, 1 uploaded, 2 failed and 3 uploading; any other value leaves the
        // progress bar and status text as they were on the reused view.
        switch (item.getUploadState()) {
            case 0: // idle
                helper.getView(R.id.progress_bar).setVisibility(View.GONE);
                helper.getView(R.id.tv_upload_state).setVisibility(View.GONE);

                break;
            case 1: // uploaded
                helper.getView(R.id.progress_bar).setVisibility(View.GONE);
                helper.getView(R.id.tv_upload_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_upload_state, "上传成功");
                // Clearing the listener stops a view that last showed a failed photo from firing a
                // retry for this one.
                helper.setOnClickListener(R.id.tv_upload_state, null);

                break;
            case 2: // upload failed
                helper.getView(R.id.progress_bar).setVisibility(View.GONE);
                helper.getView(R.id.tv_upload_state).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_upload_state, "上传失败,点击重试");
                helper.setOnClickListener(R.id.tv_upload_state, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener has to be set before a failed row is tapped; it receives
                        // the item so the caller can restart that photo's upload.
                        onUploadErrorClickListener.onUploadErrorClick(item);
                    }
                });

                break;
            case 3: // uploading
                helper.getView(R.id.progress_bar).setVisibility(View.VISIBLE);
                helper.setProgress(R.id.progress_bar, item.getProgress());
                helper.getView(R.id.tv_upload_state).setVisibility(View.GONE);

                break;
        }
    }

    private void preview(View v) {
        Bundle bundle = new Bundle();
        photoModels = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            // Every item is mapped, not just the tapped one, so the preview receives the whole set
            // in adapter order.
            MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(getData().get(i).getPhotoModel());
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        // Only the image click calls preview, so v is always the R.id.iv view whose Integer tag
        // was set in convert.
        bundle.putSerializable("position", (int) v.getTag());
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(context, MYPhotoPreviewActivity.class, bundle);
    }

    public void setOnUploadErrorClickListener(OnUploadErrorClickListener onUploadErrorClickListener) {
        this.onUploadErrorClickListener = onUploadErrorClickListener;
    }

    /**
     * 更新进度
     */
    public void updateProgress() {
        notifyDataSetChanged();
    }

    /**
     * 上传成功
     */
    public void onUploadSuccess() {
        notifyDataSetChanged();
    }

    /**
     * 提示上传错误
     */
    public void onUploadError() {
        notifyDataSetChanged();
    }

    /**
     * 是否已全部上传成功了
     */
    public boolean isAllUploaded() {

        boolean isAllUploaded = true;
        // An empty list counts as all uploaded, because the loop never runs.
        for (StatefulPhotoModel photo : data) {
            if (photo.getUploadState() != 1) {
                isAllUploaded = false;
                break;
            }
        }
        return isAllUploaded;

    }

    public boolean isUploadFinish() {
        boolean isUploadFinish = true;
        for (StatefulPhotoModel photo : data) {
            // Only idle (0) and uploading (3) count as unfinished, so a mix of uploaded and failed
            // photos counts as finished; for example, states [1, 2, 1] give true here but false
            // from isAllUploaded.
            if (photo.getUploadState() == 3 || photo.getUploadState() == 0) {
                isUploadFinish = false;
                break;
            }
        }

        return isUploadFinish;
    }

    public interface OnUploadErrorClickListener {
        void onUploadErrorClick(StatefulPhotoModel photo);
    }
}
