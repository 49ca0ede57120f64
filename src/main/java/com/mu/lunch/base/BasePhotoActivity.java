/*
 * Base activity that lets subclasses collect photos from the camera or an album picker into a
 * grid, with a trailing "+" item that opens the chooser. A subclass must call setContentView with
 * a layout containing gv_photos, which creates the adapter and the "+" item before any other
 * method here is used. showSelectPicWindow opens a bottom popup whose buttons start the camera or
 * picker for a result. onActivityResult then removes the "+", appends the new photos, re-adds the
 * "+" while below getMaxCount(), and shows or hides the grid. cameraImageUri is kept in the saved
 * instance state so a camera result survives recreation of the activity.
 */
package com.mu.lunch.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mu.lunch.R;
import com.mu.lunch.mine.MYPhotoPreviewActivity;
import com.mu.lunch.mine.adapter.PhotosAdapter;
import com.mu.lunch.mine.bean.MYPhotoModel;
import com.mu.lunch.mine.bean.StatefulPhotoModel;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.ImageUtil;
import com.mu.lunch.util.Mapper;
import com.mu.lunch.util.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 带拍照,相册选择的activity
 */
public abstract class BasePhotoActivity extends BaseActivity implements PhotosAdapter.OnUploadErrorClickListener {
    protected static final int REQUEST_CAMERA_PHOTO = 0x0000043c;//拍照后返回
    protected static final int REQUEST_CODE_SEL_PHOTO = 0x0000043d;//相册选择图片
    private static final int DEFAULT_MAX_COUNT = 5;
    /**
     * Created in setContentView; it is kept as the last adapter item only while the photo count is
     * below the maximum.
     */
    public StatefulPhotoModel addSpm;//在图片List后面添加的"+"号,用来启动拍照或相册
    protected GridView mGvPhotos;
    protected PhotosAdapter mPhotosAdapter;
    /**
     * Set before launching the camera and read back in onActivityResult, because the camera writes
     * to this location instead of always returning the image in the result intent.
     */
    protected Uri cameraImageUri;
    public ArrayList<MYPhotoModel> photoModels;
    PopupWindow photoPopupWindow;

    protected int getPicFromLayout() {
        return R.layout.camera_or_pic_layout;
    }

    /**
     * 弹出生成"照相"或"从相册选取"的window
     *
     * @param maxCount
     */
    protected void showSelectPicWindow(final int maxCount) {
        // Subclasses can supply a different layout through getPicFromLayout, but it must still
        // contain tv_camera, tv_album and tv_cancel.
        View v = LayoutInflater.from(this).inflate(getPicFromLayout(), null, false);
        v.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
                // A file named by the current time in milliseconds gives each capture its own
                // target file.
                File file = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
                cameraImageUri = Uri.fromFile(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, REQUEST_CAMERA_PHOTO);

            }

        });
        v.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
                Intent intent = new Intent(BasePhotoActivity.this, PhotoSelectorActivity.class);
                // The picker gets only the remaining slots, so the selection cannot add more than
                // maxCount photos.
                intent.putExtra("key_max", maxCount);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, REQUEST_CODE_SEL_PHOTO);

            }

        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();

            }

        });
        photoPopupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Dims the whole activity window to 20% opacity while the popup is shown; the dismiss
        // listener restores it.
        changeBackground(0.2f);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(false);
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Every way of closing the popup, including the three buttons that call dismiss,
                // passes through here, so the window is always restored to full opacity.
                changeBackground(1f);

            }

        });
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        photoPopupWindow.setBackgroundDrawable(dw);
        // tvTitle from the base activity is only the anchor view; Gravity.BOTTOM places the popup
        // at the bottom of the screen.
        photoPopupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Works out the free slots by ignoring the "+" item, e.g. 3 photos plus "+" gives a count of
     * 4, reduced to 3, and with a maximum of 5 the picker is allowed 2.
     */
    protected void showSelectPicWindow() {
        int count = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm)) {
            count--;
        }
        showSelectPicWindow(getMaxCount() - count);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending camera target, since the activity may be destroyed while the camera
        // app is in front.
        outState.putParcelable("camera_image_uri", cameraImageUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the URI only when it is not already set, so a value held in memory is not
        // overwritten.
        if (cameraImageUri == null) {
            cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
        }
    }

    /**
     * 背景颜色改变方法
     *
     * @param bgAlpha
     */
    private void changeBackground(float bgAlpha) {
        // Changes the alpha of the activity's own window, not of the popup.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 拍照后调用
     * <p/>
     * 根据ImageUri返回一个StatefulPhotoModel
     *
     * @param uri 拍照后返回的URI
     * @return StatefulPhotoModel
     */
    protected StatefulPhotoModel buildPhotoModelFromCamera(Uri uri) {
        String path = ImageUtil.getRealPath(this, uri);
        ImageUtil.getBitmapDegree(path);
        PhotoModel photoMode = new PhotoModel();
        photoMode.setOriginalPath(path);
        StatefulPhotoModel spm = new StatefulPhotoModel(photoMode);
        // Subclasses decide through setWatermark whether each new photo gets a watermark.
        setWatermark(spm);
        return spm;
    }

    /**
     * 拍照,相册选取后,为PhotoModel增加水印,默认使用水印
     * <p/>
     * 子类根据业务情况修改本方法
     *
     * @param spm
     */
    protected void setWatermark(StatefulPhotoModel spm) {
        spm.setNeedWatermark(true);
    }

    /**
     * 从相册选取后调用
     *
     * @param data
     */
    protected List<StatefulPhotoModel> buildPhotoModelFromAlbum(Intent data) {
        @SuppressWarnings("unchecked")
        List<PhotoModel> tmpList = (List<PhotoModel>) data.getExtras().getSerializable(
                "photos");
        List<StatefulPhotoModel> filterdList = new ArrayList<StatefulPhotoModel>();
        boolean contains = false;//true表示包含不符合条件的图片,若选取了不符合条件的图片,提示一下
        if (tmpList != null && !tmpList.isEmpty()) {
            for (int i = 0; i < tmpList.size(); i++) {
                PhotoModel pm = tmpList.get(i);
                StatefulPhotoModel spm = new StatefulPhotoModel(pm);
                setWatermark(spm);
                filterdList.add(spm);
            }
            if (contains) {
                ToastUtil.showToast(this, "过滤了大于5M的图片");
            }
        }
        return filterdList;
    }

    /**
     * Subclasses override this to change the limit; it is used both to size the picker and to
     * decide whether the "+" is re-added.
     */
    protected int getMaxCount() {
        return DEFAULT_MAX_COUNT;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            // Runs before any photo is added, and only for successful results.
            preAddPhoto();
            switch (requestCode) {
                case REQUEST_CAMERA_PHOTO:
                    // The "+" is removed first so new photos are appended after the existing ones
                    // and the "+" can go back at the end.
                    if (mPhotosAdapter.contains(addSpm)) {
                        mPhotosAdapter.remove(addSpm);
                    }
                    // Some camera apps return the image URI in the result intent; it is preferred
                    // over the stored target when present.
                    if (data != null && data.getData() != null) {
                        cameraImageUri = data.getData();
                    }
                    if (cameraImageUri != null) {
                        StatefulPhotoModel spm = buildPhotoModelFromCamera(cameraImageUri);
                        mPhotosAdapter.add(spm);
                    }
                    // With 4 photos plus "+", removing the "+" and adding the new photo gives 5,
                    // which is not below 5, so the "+" is not added back.
                    if (mPhotosAdapter.getCount() < getMaxCount()) {
                        mPhotosAdapter.add(addSpm);
                    }
                    break;
                case REQUEST_CODE_SEL_PHOTO:
                    // A result without extras changes nothing, and the "+" stays in place.
                    if (data != null && data.getExtras() != null) {
                        if (mPhotosAdapter.contains(addSpm)) {
                            mPhotosAdapter.remove(addSpm);
                        }
                        mPhotosAdapter.addAll(buildPhotoModelFromAlbum(data));
                        if (mPhotosAdapter.getCount() < getMaxCount()) {
                            mPhotosAdapter.add(addSpm);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Hides the grid when the adapter is empty.
            showOrHideGv();
        }
    }

    /**
     * 在添加照片前做些什么,由子类实现
     */
    public void preAddPhoto() {

    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The adapter and the "+" item exist only after this call, so the other methods depend on
        // it having run.
        mGvPhotos = (GridView) findViewById(R.id.gv_photos);
        mPhotosAdapter = new PhotosAdapter(this, getAdapterLayout());
        mPhotosAdapter.setOnUploadErrorClickListener(this);
        mGvPhotos.setAdapter(mPhotosAdapter);
        // Only after the layout is set does this field hold the instance that later contains and
        // remove checks compare against.
        addSpm = getAddPhotoModel();
    }

    public int getAdapterLayout() {
        return R.layout.item_photo;
    }

    /**
     * 在图片List后面添加的"+"号,用来启动拍照或相册
     * @return 加号图片
     */
    protected StatefulPhotoModel getAddPhotoModel() {
        PhotoModel photoMode = new PhotoModel();
        String addpath = "drawable:base_profile_id_auth_photo_add";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        // The "+" item is not a real photo, so it never gets a watermark.
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    public void showOrHideGv() {
        if (mPhotosAdapter.getCount() > 0) {
            mGvPhotos.setVisibility(View.VISIBLE);
        } else {
            mGvPhotos.setVisibility(View.GONE);
        }
    }

    /**
     * 预览已选图片,不包含"+"号
     *
     * @param position
     */
    protected void preview(int position) {
        Bundle bundle = new Bundle();
        photoModels = new ArrayList<MYPhotoModel>();
        int count = mPhotosAdapter.getCount();
        // Leaves out the "+" from the count, which relies on the "+" always being the last adapter
        // item.
        if (mPhotosAdapter.contains(addSpm)) {
            count = mPhotosAdapter.getCount() - 1;
        }
        for (int i = 0; i < count; i++) {
            // Converts each photo model into the model type that the preview screen receives.
            MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(mPhotosAdapter.getData().get(i).getPhotoModel());
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", position);
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(BasePhotoActivity.this, MYPhotoPreviewActivity.class, bundle);
    }
}
