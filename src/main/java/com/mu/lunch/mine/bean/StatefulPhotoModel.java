/*
 * Wraps a selected PhotoModel with the bookkeeping for its upload: a state drawn from four
 * constants, progress, the resulting url, a temp path and a description. It also carries a flag, a
 * colour string, a crop bitmap and a watermark flag. The constructor takes the photo and setters
 * fill in the rest; two helpers read the state.
 */
package com.mu.lunch.mine.bean;

import com.photoselector.model.PhotoModel;

public class StatefulPhotoModel {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_UPLOAD_SUCCESS = 1;
    public static final int STATE_UPLOAD_ERROR = 2;
    public static final int STATE_UPLOADING = 3;
    private PhotoModel photoModel;
    private String tempPath;
    /**
     * Starts at 0, which is STATE_NORMAL, so a new model counts as neither finished nor uploaded.
     */
    private int uploadState;
    private int progress;
    private String url;
    private String desc;
    private int flag;
    /**
     * Defaults to the text "FFFFFF", with no leading #, rather than null.
     */
    private String color = "FFFFFF";
    private CropBitmap cropBitmap;
    private boolean needWatermark;

    public StatefulPhotoModel(PhotoModel photoModel) {
        this.photoModel = photoModel;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public PhotoModel getPhotoModel() {
        return photoModel;
    }

    public void setPhotoModel(PhotoModel photoModel) {
        this.photoModel = photoModel;
    }

    public String getTempPath() {
        return tempPath;
    }

    public void setTempPath(String tempPath) {
        this.tempPath = tempPath;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public CropBitmap getCropBitmap() {
        return cropBitmap;
    }

    public void setCropBitmap(CropBitmap cropBitmap) {
        this.cropBitmap = cropBitmap;
    }

    /**
     * True once the state has left both NORMAL and UPLOADING. SUCCESS (1) and ERROR (2) both give
     * true, so a failed photo counts as finished, and any other value besides 0 and 3 also gives
     * true.
     */
    public boolean isUploadFinish() {
        return getUploadState() != STATE_UPLOADING && getUploadState() != STATE_NORMAL;
    }
    /**
     * Only STATE_UPLOAD_SUCCESS gives true, and it checks this one photo, not a group.
     */
    public boolean isAllUploaded() {
        return getUploadState() == STATE_UPLOAD_SUCCESS;
    }

    public boolean isNeedWatermark() {
        return needWatermark;
    }

    public void setNeedWatermark(boolean needWatermark) {
        this.needWatermark = needWatermark;
    }
}
