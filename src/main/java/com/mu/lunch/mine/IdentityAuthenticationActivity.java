/*
 * Lets the user pick up to two ID card photos in a grid, preview them, and submit them for review.
 * init reads the intent extras, wires the skip and submit buttons, and loads any previously
 * uploaded photos from IdentityInfo into the grid. Submitting first runs validate, which builds
 * cards from the grid. uploadIdentityCard then sends the files, and on success commit sends the
 * returned paths in an edit-user-info request. While photos can still be added, the grid ends with
 * an add tile, addSpm, which validate, preview and onItemClick skip or detect. isPassed, true when
 * idcard_status is 1, turns off grid deletion and the add tile and lets back finish without
 * asking.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BasePhotoActivity;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.mine.bean.MYPhotoModel;
import com.mu.lunch.mine.bean.Photo;
import com.mu.lunch.mine.bean.StatefulPhotoModel;
import com.mu.lunch.mine.bean.VerificationPhoto;
import com.mu.lunch.mine.event.AddPreviewDeleteEvent;
import com.mu.lunch.mine.request.EditUserInfoRequest;
import com.mu.lunch.mine.request.SkipAuthRequst;
import com.mu.lunch.mine.response.EditUserInfoResponse;
import com.mu.lunch.mine.response.SkipAuthResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.LoadingDialogHelper;
import com.mu.lunch.util.Mapper;
import com.mu.lunch.util.PictureUtil;
import com.mu.lunch.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.photoselector.model.PhotoModel;
import com.photoselector.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IdentityAuthenticationActivity extends BasePhotoActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent extra key under which the caller passes a Serializable IdentityInfo holding the ID
     * card status and any uploaded photo paths.
     */
    public static final String INDETITY_INFO = "indentity_info";
    /**
     * Photo limit returned by getMaxCount; onEventMainThread compares the grid count against it
     * when deciding whether to restore the add tile.
     */
    private static final int MAX_COUNT = 2;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    /**
     * Boolean intent extra key read into comeFrom; when true the bottom skip/submit bar is hidden
     * and submitting moves to the title bar's right text.
     */
    public static final String COMEFROM_FLAG="comefrom";


    private Boolean comeFrom=false;  //默认false
    @BindView(R.id.title_bar)
    View title_bar;

    @BindView(R.id.jump_btn)
    TextView jumpBtn;

    @BindView(R.id.commit_btn)
    TextView commitBtn;

    private ArrayList<Integer> authList;
    /**
     * Photos to upload, rebuilt by each validate call; remote photos are swapped for their
     * ImageLoader disk cache files so each entry has a local path.
     */
    private List<StatefulPhotoModel> cards;
    /**
     * Set from idcard_status == 1 in init and setPhotos, and read by back handling, grid taps and
     * preview.
     */
    boolean isPassed;
    /**
     * Universal Image Loader options that show the add-photo drawable while loading, on failure
     * and for an empty URI, decode as RGB_565 and cache on disk.
     */
    DisplayImageOptions opts = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_add_id_photo)
            .showImageOnFail(R.drawable.my_add_id_photo)
            .showImageOnLoading(R.drawable.my_add_id_photo)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    @Override
    public void setTitle() {
        tvTitle.setText("身份认证");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_identity_authentication);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so an AddPreviewDeleteEvent from the
        // preview screen reaches onEventMainThread while this screen exists.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        //get intent value
        comeFrom=getIntent().getBooleanExtra(COMEFROM_FLAG,false);
        // setFlags replaces the whole flag set with just the underline flag, so anti-aliasing has
        // to be turned back on in the next line.
        jumpBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        jumpBtn.getPaint().setAntiAlias(true);
        jumpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 提交到服务器，is_skip=1
                skipAuth("1");
                // The skip request runs in the background and is not awaited; the certificate
                // screen opens right away.
                startActivity(new Intent(IdentityAuthenticationActivity.this, Apply4CertActivity.class));

            }
        });

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validate must run first: it rebuilds cards, which the loop below reads, and it
                // rejects an empty grid or a remote photo that is not cached.
                if (!validate()) {
                    return;
                }

                // 提交到服务器，is_skip=0
                skipAuth("0");

                // The loading dialog stays up across both the upload and the commit request; each
                // failure path of those requests hides it.
                LoadingDialogHelper.showOpLoading(IdentityAuthenticationActivity.this);
                List<File> files = new ArrayList<File>();
                for (StatefulPhotoModel item : cards) {
                    files.add(new File(item.getPhotoModel().getOriginalPath()));
                }
                uploadIdentityCard(files);
            }
        });
        // The extra may be absent; in that case the grid starts without saved photos and isPassed
        // stays false.
        IdentityInfo identityInfo = (IdentityInfo) getIntent().getSerializableExtra(INDETITY_INFO);
        isPassed = false;
        // 改变掉点文字的颜色
        mPhotosAdapter.setTextColor(Color.parseColor("#ff000000"));
        if (identityInfo != null && identityInfo.getIdcard_status() == 1) {
            isPassed = true;
        }
        if (identityInfo != null) {
            setPhotos(identityInfo);
        }
        // With comeFrom set, the bottom bar is hidden. An unpassed user then submits through the
        // title's right text, which validates and uploads like the commit button but sends no
        // skip-flag request.
        if(comeFrom){
            bottomLayout.setVisibility(View.GONE);

            if(!isPassed){
                tvRight.setText("提交");
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!validate()) {
                            return;
                        }
                        LoadingDialogHelper.showOpLoading(IdentityAuthenticationActivity.this);
                        List<File> files = new ArrayList<File>();
                        for (StatefulPhotoModel item : cards) {
                            files.add(new File(item.getPhotoModel().getOriginalPath()));
                        }
                        uploadIdentityCard(files);
                    }
                });
            }
        }

        mPhotosAdapter.setNeedText(false);
        // Grid taps go to onItemClick below, which chooses between opening the picker and
        // previewing.
        mGvPhotos.setOnItemClickListener(this);
        showOrHideGv();
    }

    //设置显示已经上传过的身份证照片
    private void setPhotos(IdentityInfo identityInfo) {
        //显示图片--->图片拼接
        if (mPhotosAdapter.getData().contains(addSpm)) {
            // The add tile is taken out first, so the server photos are appended ahead of it and
            // it can be re-added last.
            mPhotosAdapter.remove(addSpm);
        }

        List<Photo> identityPhotos = new ArrayList<Photo>();

        if (identityInfo.getIdcard_path() != null && !identityInfo.getIdcard_path().isEmpty()) {
            for (VerificationPhoto photo : identityInfo.getIdcard_path()) {
                Photo photo1 = new Photo();
                // Each server path becomes a PhotoModel whose original path is the URL; validate
                // later swaps such http paths for cached files.
                photo1.setUrl(photo.getPath());
                identityPhotos.add(photo1);
            }
        }

        if (identityPhotos != null && !identityPhotos.isEmpty()) {
            List<StatefulPhotoModel> identityPhotoModels = new ArrayList<StatefulPhotoModel>();
            for (Photo photo : identityPhotos) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setOriginalPath(photo.getUrl());
                StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoModel);
                // Server photos get the watermark flag, the same as newly picked ones.
                statefulPhotoModel.setNeedWatermark(true);
                identityPhotoModels.add(statefulPhotoModel);
            }
            mPhotosAdapter.addAll(identityPhotoModels);
        }

        if (identityInfo.getIdcard_status() == 1) {
            isPassed = true;
        }
        // The grid offers deletion only while the card is not yet passed.
        if (isPassed) {
            mPhotosAdapter.setNeedDel(false);
        } else {
            mPhotosAdapter.setNeedDel(true);
        }

        // The add tile returns only when fewer than two server photos were added and the card is
        // not passed; with two photos the grid is full.
        if (mPhotosAdapter.getCount() < 2 && !isPassed) {
            mPhotosAdapter.add(addSpm);
        }
        showOrHideGv();
    }

    @Override
    protected void setWatermark(StatefulPhotoModel statefulPhotoModel) {
        // Every photo chosen on this screen is marked for a watermark.
        statefulPhotoModel.setNeedWatermark(true);
    }

    @Override
    protected StatefulPhotoModel getAddPhotoModel() {
        // Builds the add tile. Its path is a drawable reference rather than a file and it has no
        // watermark, so validate and preview must count it out.
        PhotoModel photoMode = new PhotoModel();
        String addpath = "drawable:my_auth_add_photo";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    @Subscribe
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        // Removes the photo deleted in the preview screen by position, then restores the add tile
        // if the grid is below MAX_COUNT and has none. For example, deleting one of two photos
        // leaves one photo plus the add tile.
        mPhotosAdapter.remove(event.getPosition());
        if (mPhotosAdapter.getCount() < getMaxCount()) {
            if (!mPhotosAdapter.contains(addSpm)) {
                mPhotosAdapter.add(addSpm);
            }
        }
        showOrHideGv();
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @OnClick({R.id.iv_left})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left: {
                onBackPressed();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Before the card is passed, leaving asks for confirmation. The dialog's cancel callback
        // finishes the screen, and its confirm callback does nothing, so the user stays.
        if (!isPassed) {
            showConfirmDialog();
        } else {
            finish();
        }
    }

    private void showConfirmDialog() {
        String msg = "提交身份证才能遇到同样身份已认证的TA";
        String leftBtn = "狠心离开";
        String rightBtn = "继续提交";
        AppDialogHelper.showNormalDialog(this, msg, leftBtn, rightBtn, new AppDialogHelper.DialogOperCallback() {
            @Override
            public void onDialogCancelClick() {
                finish();
            }

            @Override
            public void onDialogConfirmClick() {
            }
        });
    }

    // 上传图片
    public void uploadIdentityCard(final List<File> imgs) {
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {
            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                // On success the returned server paths are copied into a new list and passed to
                // commit, which hides the loading dialog when it ends. On failure the dialog is
                // hidden here and the server message, or a fixed text when it is empty, is
                // toasted.
                if (result.getCode() == 0) {
                    ArrayList<String> strings = new ArrayList<String>();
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
                // A connection failure also hides the loading dialog, so the screen is not left
                // blocked.
                super.onConnectFailed();
                LoadingDialogHelper.hideOpLoading();
            }

            @Override
            protected PhotoUploadResponse run(Void... params) {
                // Each file is re-encoded through PictureUtil before upload. A file that throws
                // IOException is sent as it is, so every selected file is sent.
                List<File> newFileList = new ArrayList<>();
                for (File file : imgs) {
                    try {
                        String path = PictureUtil.bitmapToPath(file.getAbsolutePath());
                        newFileList.add(new File(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                        newFileList.add(file);
                    }
                }
                return HttpRequestUtil.getInstance().uploadPhoto(newFileList);
            }
        }.execute();
    }

    /**
     * Sends the is_skip flag as a post request: "1" from the skip button and "0" from the bottom
     * commit button. Nothing is done with the response.
     */
    private void skipAuth(final String isSkip) {
        new BaseHttpAsyncTask<Void, Void, SkipAuthResponse>(this, false) {
            @Override
            protected void onCompleteTask(SkipAuthResponse result) {
                if (result.getCode() == 0) {

                }
            }

            @Override
            protected SkipAuthResponse run(Void... params) {
                SkipAuthRequst skipAuthRequest = new SkipAuthRequst();
                skipAuthRequest.setType("post");

                skipAuthRequest.setIs_skip(isSkip);
                return HttpRequestUtil.getInstance().sendSmsCode(skipAuthRequest);
            }
        }.execute();

    }

    private void commit(final ArrayList<String> strings) {
        // Sends the uploaded server paths as the ID card field of an edit-user-info request of
        // type "idcard".
        new BaseHttpAsyncTask<Void, Void, EditUserInfoResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(EditUserInfoResponse response) {
                if (response.getCode() == 0) {
                    showToast("您的信息已提交审核");
                    LoadingDialogHelper.hideOpLoading();
                    // The certificate application screen opens only when comeFrom is not set and
                    // the stored user's auth_fees_status is not 1; this screen finishes either
                    // way.
                    if (!comeFrom&&UserRepo.getInstance().get(IdentityAuthenticationActivity.this).getAuth_fees_status()!=1) {
                        startActivity(new Intent(IdentityAuthenticationActivity.this, Apply4CertActivity.class));
                    }
                    finish();
                } else {
                    LoadingDialogHelper.hideOpLoading();
                    showToast(response.getMsg());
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

    private EditUserInfoRequest buildAddPhotoRequest(ArrayList<String> strings) {
        EditUserInfoRequest request = new EditUserInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(this).getToken());
        // Joins the paths by appending a comma after each one and deleting the last character, so
        // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg".
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            stringBuffer.append(strings.get(i) + ",");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        request.setIdcard_path(stringBuffer.toString());
        request.setType("idcard");
        return request;
    }

    private boolean validate() {
        // cards is reset on each call. A failed validation returns false with cards empty or
        // partly filled, and the callers return before reading it.
        cards = new ArrayList<>();
        // A grid holding nothing, or only the add tile, counts as having no photo.
        if (mPhotosAdapter.getCount() == 0) {
            ToastUtil.showToast(this, "请上传身份证照片");
        } else {
            if (mPhotosAdapter.getCount() == 1 && mPhotosAdapter.contains(addSpm)) {
                ToastUtil.showToast(this, "请上传身份证照片");
            } else {
                List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
                // The add tile is taken to be the last item, so dropping one from the count skips
                // it: two photos plus the tile gives count 2.
                int count = mPhotosAdapter.getCount();
                if (mPhotosAdapter.contains(addSpm)) {
                    count = mPhotosAdapter.getCount() - 1;
                }
                for (int i = 0; i < count; i++) {
                    //提交认证之前，查看图片是否为本地图片
                    if (statefulPhotoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                        // A remote photo must already be in the ImageLoader disk cache under its
                        // URL; its cached file is wrapped in a new PhotoModel so the upload reads
                        // a local file.
                        File file = ImageLoader.getInstance().getDiskCache().get(statefulPhotoModels.get(i).getPhotoModel().getOriginalPath());
                        if (file == null || !file.exists()) {
                            ToastUtil.showToast(this, "图片加载失败，请重试");
                            return false;
                        }
                        PhotoModel photoModel = new PhotoModel();
                        photoModel.setOriginalPath(file.getPath());
                        StatefulPhotoModel newStatefulPhotoModel = new StatefulPhotoModel(photoModel);
                        cards.add(newStatefulPhotoModel);
                    } else {
                        // Local photos are passed on as they are.
                        cards.add(statefulPhotoModels.get(i));
                    }
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel item) {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isPassed) {
            // Tapping the last cell opens the picker only when that cell is the add tile. The
            // allowance is 2 - count + 1, so one photo plus the tile (count 2) allows 1 more, and
            // the tile alone allows 2.
            if (position == mPhotosAdapter.getCount() - 1) {
                if (mPhotosAdapter.contains(addSpm)) {
                    showSelectPicWindow(2 - mPhotosAdapter.getCount() + 1);
                } else {
                    preview(position);
                }
            } else {
                preview(position);
            }
        } else {
            // A passed card can only be previewed.
            preview(position);
        }
    }

    @Override
    protected void preview(int position) {
        Bundle bundle = new Bundle();
        // Rebuilds photoModels from the grid without the add tile, mapping each photo to a
        // watermarked MYPhotoModel, and opens the preview at the tapped position.
        photoModels = new ArrayList<>();

        int count = mPhotosAdapter.getCount();
        if (mPhotosAdapter.contains(addSpm)) {
            count = mPhotosAdapter.getCount() - 1;
        }

        for (int i = 0; i < count; i++) {
            MYPhotoModel myPhotoModel = Mapper.tranlateToMYPhotoModel(mPhotosAdapter.getData().get(i).getPhotoModel());
            myPhotoModel.setNeedWatermark(true);
            photoModels.add(myPhotoModel);
        }
        bundle.putSerializable("photos", photoModels);
        bundle.putSerializable("position", position);
        // canDelete is put as 1 only when the card is passed; type is set to 1 in every case.
        if (isPassed) {
            bundle.putInt("canDelete", 1);
        }
        bundle.putInt("type", 1);
        CommonUtils.launchActivity(this, MYPhotoPreviewActivity.class, bundle);
    }
}
