/*
 * Collects a school name and up to two certificate photos for education verification, and submits
 * them in two network steps. init prefills both from an EducationInfo extra; a status of 1 or 2
 * marks the record passed, which turns off delete controls and the add tile. On submit, validate
 * builds the list of local files, uploadIdentityCard uploads them, and on success commit sends the
 * returned photo references with the school name. Photo deletions arrive as AddPreviewDeleteEvent,
 * so EventBus registration in onCreate and unregistration in onDestroy must bracket the screen's
 * life. The loading dialog shown at submit is hidden on every failure path and after commit
 * succeeds.
 */
package com.mu.lunch.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BasePhotoActivity;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.bean.EducationInfo;
import com.mu.lunch.mine.bean.Photo;
import com.mu.lunch.mine.bean.StatefulPhotoModel;
import com.mu.lunch.mine.bean.VerificationPhoto;
import com.mu.lunch.mine.event.AddPreviewDeleteEvent;
import com.mu.lunch.mine.request.EditUserInfoRequest;
import com.mu.lunch.mine.response.EditUserInfoResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.LoadingDialogHelper;
import com.mu.lunch.util.PictureUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.NoFlexibleGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EducationAuthActivity extends BasePhotoActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key holding the EducationInfo that init reads to prefill the screen.
     */
    public static final String HOUSE_AUTH = "house_auth";
    @BindView(R.id.gv_photos)
    NoFlexibleGridView gridView;
    @BindView(R.id.edit_text)
    EditText editText;
    /**
     * Files to upload, rebuilt by validate on every submit; remote photos are replaced by their
     * cached local copies.
     */
    private List<StatefulPhotoModel> cards;
    private int checkItemPosition;
    /**
     * True when the saved record has status 1 or 2; it disables deletion and suppresses the add
     * tile.
     */
    boolean isPassed;
    private static final int MAX_COUNT = 2;

    @Override
    public void setTitle() {
        tvTitle.setText("学历信息");
        tvRight.setText("提交");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.education_auth_activity);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void init() {
        EducationInfo educationInfo = (EducationInfo) getIntent().getSerializableExtra(HOUSE_AUTH);
        isPassed = false;
        // Builds the colour string "#ff000000", which parses to opaque black.
        mPhotosAdapter.setTextColor(Color.parseColor("#ff" + "000000"));
        editText.setText(educationInfo != null ? educationInfo.getFinish_school() : null);
        if (educationInfo != null && educationInfo.getEducational_status() == 1) {
            isPassed = true;
        }
        setPhotos(educationInfo);
        mPhotosAdapter.setNeedText(false);
        mGvPhotos.setOnItemClickListener(this);
        showOrHideGv();
    }

    private void setPhotos(EducationInfo educationInfo) {
        // The add tile is removed first so it can be appended after the photos, keeping it last in
        // the grid.
        if (mPhotosAdapter.getData().contains(addSpm)) {
            mPhotosAdapter.remove(addSpm);
        }
        List<Photo> identityPhotos = new ArrayList<>();
        if (educationInfo != null) {
            for (VerificationPhoto photo : educationInfo.getEducational_path()) {
                Photo newPhoto = new Photo();
                newPhoto.setUrl(photo.getPath());
                identityPhotos.add(newPhoto);
            }
        }
        if (identityPhotos != null && !identityPhotos.isEmpty()) {
            List<StatefulPhotoModel> identityPhotoModels = new ArrayList<>();
            for (Photo photo : identityPhotos) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setOriginalPath(photo.getUrl());
                StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoModel);
                // Photos loaded from the record are marked for a watermark; the add tile from
                // getAddPhotoModel is not.
                statefulPhotoModel.setNeedWatermark(true);
                identityPhotoModels.add(statefulPhotoModel);
            }
            mPhotosAdapter.addAll(identityPhotoModels);
        }
        if (educationInfo != null && educationInfo.getEducational_status() == 2) {
            isPassed = true;
        }
        if (isPassed) {
            mPhotosAdapter.setNeedDel(false);
        } else {
            mPhotosAdapter.setNeedDel(true);
        }
        // The add tile is appended only while there is room and the record is not passed; e.g. one
        // existing photo yields [photo, add].
        if (mPhotosAdapter.getCount() < 2 && !isPassed) {
            mPhotosAdapter.add(addSpm);
        }
        showOrHideGv();
    }


    @Override
    public void onUploadErrorClick(StatefulPhotoModel item) {

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        hideKeyBoard();
        // The add tile is always the last item, so tapping it opens the picker with the remaining
        // slots: 2 - count + 1, where count includes the tile. With one photo plus the tile, count
        // 2 gives 1 slot; with the tile alone, 2 slots.
        if (position == mPhotosAdapter.getCount() - 1 && mPhotosAdapter.contains(addSpm)) {
            showSelectPicWindow(2 - mPhotosAdapter.getCount() + 1);
        } else {
            preview(position);
        }
    }


    @Override
    protected StatefulPhotoModel getAddPhotoModel() {
        // Placeholder item for the add tile: a path with the drawable: prefix instead of a file,
        // and no watermark.
        PhotoModel photoMode = new PhotoModel();
        String addpath = "drawable:my_auth_add_photo";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    @OnClick({R.id.iv_left, R.id.tv_right})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                // validate fills cards, so the file list built here holds only local paths and
                // never the add tile.
                if (validate()) {
                    LoadingDialogHelper.showOpLoading(this);
                    List<File> files = new ArrayList<>();
                    for (StatefulPhotoModel statefulPhotoModel : cards) {
                        files.add(new File(statefulPhotoModel.getPhotoModel().getOriginalPath()));
                    }

                    uploadIdentityCard(files);
                }
                break;
        }
    }


    /**
     * 图片上传接口
     */
    public void uploadIdentityCard(final List<File> imgs) {
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {
            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                // On success the returned photo references go to commit, and the loading dialog
                // stays up until commit finishes; otherwise it is hidden and the server message is
                // shown, or a fallback text if that message is empty.
                if (result.getCode() == 0) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (String item : result.getPhotoList()) {
                        strings.add(item);
                    }

                    commit(strings);
                } else {
                    LoadingDialogHelper.hideOpLoading();
                    if (TextUtils.isEmpty(result.getMsg())) {
                        ToastUtil.showToast("图片上传失败！");
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                LoadingDialogHelper.hideOpLoading();
            }

            @Override
            protected PhotoUploadResponse run(Void... params) {
                List<File> newFileList = new ArrayList<>();
                for (File file : imgs) {
                    try {
                        // Each file is reprocessed through PictureUtil before upload. A file that
                        // throws IOException is uploaded as it is.
                        String path = PictureUtil.bitmapToPath(file.getAbsolutePath());

                        newFileList.add(new File(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                        newFileList.add(file);
                    }
                }

                // Uploads the processed files in the same order as the selected photos.
                return HttpRequestUtil.getInstance().uploadPhoto(newFileList);
            }
        }.execute();
    }

    /**
     * 删除图片
     *
     * @param event 点击事件
     */
    @Subscribe
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        // Removes the deleted photo, then restores the add tile if it had been dropped at the
        // limit; e.g. deleting one of two photos leaves one, below MAX_COUNT, so the tile returns.
        mPhotosAdapter.remove(event.getPosition());

        if (mPhotosAdapter.getCount() < getMaxCount() && !mPhotosAdapter.contains(addSpm)) {
            mPhotosAdapter.add(addSpm);
        }

        showOrHideGv();
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    private void commit(final ArrayList<String> strings) {
        new BaseHttpAsyncTask<Void, Void, EditUserInfoResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(EditUserInfoResponse response) {
                // A code of 0 means the data was accepted for review; the screen closes and the
                // loading dialog is hidden.
                if (response.getCode() == 0) {
                    showToast("您的信息已提交审核");
                    EducationAuthActivity.this.finish();
                    LoadingDialogHelper.hideOpLoading();
                } else {
                    showToast(response.getMsg());
                    LoadingDialogHelper.hideOpLoading();
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                LoadingDialogHelper.hideOpLoading();
            }

            @Override
            protected EditUserInfoResponse run(Void... params) {
                EditUserInfoRequest request = buildAddPhotoRequest(strings);
                return HttpRequestUtil.getInstance().editUserInfo(request);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }

    /**
     * Joins the uploaded photo references with commas and removes the trailing comma, e.g.
     * ["a","b"] becomes "a,b". It expects at least one reference, because the last character is
     * removed unconditionally. The school name is sent untrimmed from the field.
     */
    private EditUserInfoRequest buildAddPhotoRequest(ArrayList<String> strings) {
        EditUserInfoRequest request = new EditUserInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(this).getToken());
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            stringBuffer.append(strings.get(i) + ",");
        }

        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        request.setFinish_school(editText.getText().toString());
        request.setSchool_path(stringBuffer.toString());
        // The type value "educational" marks this edit as the education record.
        request.setType("educational");
        return request;

    }


    /**
     * Checks run in order: a non-blank school name, then at least one real photo, since a grid
     * holding only the add tile counts as empty. Then each photo before the add tile is collected
     * into cards.
     */
    private boolean validate() {
        cards = new ArrayList<>();
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入学校名称");
            return false;
        } else if (mPhotosAdapter.getCount() == 0) {
            ToastUtil.showToast(this, "请上传学历认证照片");
            return false;
        } else if (mPhotosAdapter.getCount() == 1 && mPhotosAdapter.contains(addSpm)) {
            ToastUtil.showToast(this, "请上传学历认证照片");
            return false;
        } else {
            List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
            int count = mPhotosAdapter.getCount();
            // The add tile, when present, is last, so lowering count by one excludes it from the
            // loop.
            if (mPhotosAdapter.contains(addSpm)) {
                count = mPhotosAdapter.getCount() - 1;
            }
            for (int i = 0; i < count; i++) {
                // Photos loaded from the server have http paths, so their image loader disk-cache
                // files are uploaded instead; if a cached file is missing, submission stops with a
                // retry message.
                if (statefulPhotoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                    File file = ImageLoader.getInstance().getDiskCache().get(statefulPhotoModels.get(i).getPhotoModel().getOriginalPath());
                    if (file != null && file.exists()) {
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setOriginalPath(file.getPath());
                        StatefulPhotoModel newStatefulPhotoModel = new StatefulPhotoModel(photoModel);
                        cards.add(newStatefulPhotoModel);
                    } else {
                        ToastUtil.showToast(this, "图片加载失败，请重试");
                        return false;
                    }
                } else {
                    // Locally picked photos already have file paths and are used as they are.
                    cards.add(statefulPhotoModels.get(i));
                }
            }
            return true;
        }
    }
}
