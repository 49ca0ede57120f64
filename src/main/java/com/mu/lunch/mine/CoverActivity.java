/*
 * Shows a user's full-size cover photo passed in the intent, lets the signed-in owner replace it,
 * and lets anyone save it to the device. Replacing runs as a chain: a dialog picks camera or album
 * through GalleryFinal, uploadAvatar uploads the file, then setAvatar sends the returned URL to
 * the server. On success setAvatar displays the new image, records it in mShownUrl and posts a
 * CoverChangeEvent. Saving reads mShownUrl, so it targets the image set most recently, and copies
 * that image out of the image loader's disk cache on a background job. Network work runs in
 * BaseHttpAsyncTask subclasses whose results come back in onCompleteTask.
 */
package com.mu.lunch.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.executor.JobExecutor;
import com.mu.lunch.executor.UIThread;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.event.CoverChangeEvent;
import com.mu.lunch.mine.request.DeleteOrSetRequest;
import com.mu.lunch.mine.response.DeleteOrSetResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.GalleryHelper;
import com.mu.lunch.util.ImageUtil;
import com.mu.lunch.util.PictureUtil;
import com.mu.lunch.util.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CoverActivity extends BaseActivity {
    public static String ACTIVITY_NAME = "CoverActivity";
    /**
     * Request code passed to GalleryFinal.openCamera.
     */
    public final static int REQUEST_CODE_CAMERA = 1010;
    private static final int REQUEST_CODE_IMAGE_WALL = 1024 * 2;
    @BindView(R.id.iv_cover)
    ImageView   iv_cover;
    @BindView(R.id.tv_save)
    TextView    tv_save;
    @BindView(R.id.tv_change_cover)
    TextView    tv_change_cover;
    @BindView(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;
    /**
     * URL returned by the latest successful upload. setAvatar and buildDeletePhotoRequest read it
     * from here rather than from an argument, so it must be set before setAvatar runs.
     */
    private String      mAvatarUrl;
    /**
     * URL of the cover now on screen. It starts as the intent user's avatar and is replaced only
     * after the server accepts a new one.
     */
    private String      mShownUrl;
    private UserInfo userInfo;
    public static final  String EXTRA_USER_INFO = "extra_user_info";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_cover);
        ButterKnife.bind(this);
        // The intent must carry a UserInfo under EXTRA_USER_INFO; its avatar and uid are read
        // straight away.
        userInfo = (UserInfo) getIntent().getSerializableExtra(EXTRA_USER_INFO);
        mShownUrl = userInfo.getAvatar();
        // Compares the shown user's uid with the signed-in user's. For someone else, the change
        // button is hidden and Save gets the gold style; for the owner, Save gets the bordered
        // white style.
        if (!userInfo.getUid().equals(UserRepo.getInstance().get(this).getUid())) {
            tv_change_cover.setVisibility(View.GONE);
            tv_save.setTextColor(Color.WHITE);
            tv_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.gold_with_corner_bg));
        }else {
            tv_save.setBackgroundDrawable(getResources().getDrawable(R.drawable.while_solid_dbdbdb_stroke_bg));
        }

        // Gender 0 selects the man placeholders and any other value the woman ones. Both option
        // sets keep images on disk, which downloadPic depends on.
        if (userInfo.getGender() == 0) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv_cover, manimageOptions);
        }else{
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), iv_cover, womenimageOptions);
        }

    }

    /**
     * Tapping the back arrow or the cover image both close the screen.
     */
    @OnClick({R.id.iv_back, R.id.iv_cover, R.id.tv_change_cover, R.id.tv_save})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                finish();
                break;
            case R.id.tv_change_cover:
                //选择照片来源
                AppDialogHelper.showAvatarSelectDialog(this, new AppDialogHelper.DialogPhotoSelectCallback() {
                    @Override
                    public void onDialogCameraClick() {
                        //相机
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                // Only the first photo of the result is uploaded, wrapped in a
                                // list because uploadAvatar takes one.
                                List<File> files = new ArrayList<File>();
                                files.add(new File(resultList.get(0).getPhotoPath()));
                                uploadAvatar(files);
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }
                        });

                    }

                    @Override
                    public void onDialogAlbumClick() {
                        //相册
                        GalleryHelper.singleOpenGallery(new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                // GIFs from the album are rejected by the ".gif" suffix check,
                                // which ignores case.
                                if (resultList.get(0).getPhotoPath().toLowerCase(Locale.ROOT).endsWith(".gif")) {
                                    ToastUtil.showToast(getActivity(), "图片格式不支持");
                                }else {
                                    List<File> files = new ArrayList<File>();
                                    files.add(new File(resultList.get(0).getPhotoPath()));
                                    uploadAvatar(files);
                                }
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }
                        });
                    }
                });
                break;
            case R.id.tv_save:
                // Saves the image URL currently shown, because the download looks it up in the
                // disk cache under that key.
                downloadPic(mShownUrl);
                break;
            default:
                break;
        }
    }

    //上传图片
    private void uploadAvatar(List<File> imgs) {
        // Uploads on a background task. On code 0, the first returned URL is stored in mAvatarUrl
        // and handed to setAvatar. Otherwise the server message is toasted, or a generic failure
        // text when that message is empty.
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {
            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                if (result.getCode() == 0) {
                    String url = result.getPhotoList().get(0);
                    mAvatarUrl = url;
                    setAvatar(url);
                }else {
                    if (TextUtils.isEmpty(result.getMsg())) {
                        ToastUtil.showToast("图片上传失败！");
                    }
                    else {
                        ToastUtil.showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected PhotoUploadResponse run(Void... params) {
                List<File> newFileList = new ArrayList<>();
                // A file whose conversion throws IOException is sent as it is, so every picked
                // file is uploaded.
                for (File file : imgs) {
                    try {
                        // PictureUtil.bitmapToPath yields a new file path from the picked file,
                        // and that file is uploaded in place of the original.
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

    //设置形象照
    private void setAvatar(final String url) {
        // Sends a request of type "picture" carrying mAvatarUrl through HttpRequestUtil.deletePic.
        // Only a code 0 reply swaps the displayed cover and posts CoverChangeEvent with the new
        // URL and an empty second value for subscribers.
        new BaseHttpAsyncTask<Void, Void, DeleteOrSetResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(DeleteOrSetResponse response) {
                if (response.getCode() == 0) {
                    //修改个人头像大图地址
                    if (userInfo.getGender() == 0) {
                        ImageLoader.getInstance().displayImage(mAvatarUrl, iv_cover, manimageOptions);
                    }else {
                        ImageLoader.getInstance().displayImage(mAvatarUrl, iv_cover, womenimageOptions);
                    }
                    // Updated only here after success, so a failed set leaves Save pointing at the
                    // previous image.
                    mShownUrl = mAvatarUrl;
                    EventBus.getDefault().post(new CoverChangeEvent(mAvatarUrl,""));
                    showToast("形象照保存成功");

                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected DeleteOrSetResponse run(Void... params) {
                DeleteOrSetRequest request = buildDeletePhotoRequest();
                return HttpRequestUtil.getInstance().deletePic(request);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }

    /**
     * Builds the request from the stored session token, the fixed type "picture" and mAvatarUrl,
     * so it reflects the last upload.
     */
    private DeleteOrSetRequest buildDeletePhotoRequest() {
        DeleteOrSetRequest request = new DeleteOrSetRequest();
        request.setAccess_token(UserRepo.getInstance().get(this).getToken());
        request.setType("picture");
        request.setPath(mAvatarUrl);
        return request;
    }


    /**
     * Display options for gender 0. The same man placeholder covers empty URI, loading and
     * failure; scaling is EXACTLY, EXIF orientation is applied, and disk caching is on with memory
     * caching off.
     */
    public static DisplayImageOptions manimageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_750_cover_man)
            .showImageOnLoading(R.drawable.my_default_750_cover_man)
            .showImageOnFail(R.drawable.my_default_750_cover_man)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
    /**
     * Same settings as the man options, with the woman placeholder in all three states.
     */
    public static DisplayImageOptions womenimageOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnLoading(R.drawable.my_default_covr_750_cover_woman)
            .showImageOnFail(R.drawable.my_default_covr_750_cover_woman)
            .bitmapConfig(Bitmap.Config.ARGB_8888)
            .considerExifParams(true)
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    /**
     * Runs on JobExecutor's background thread and looks up the disk-cache file keyed by url. If
     * present, it copies the file into C.Folder.APP_FOLDER under the cache file's own name and
     * tells the media store about the copy. It then posts the success toast to the UI thread while
     * the activity is still open.
     */
    public void downloadPic(final String url) {
        JobExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                File dfile = ImageLoader.getInstance().getDiskCache().get(url);
                // When the image is not in the disk cache, a failure toast is posted instead of
                // copying.
                if(dfile.exists()) { // 图片已经存在

                    try {
                        String  fileName = C.Folder.APP_FOLDER + dfile.getName();
                        CommonUtil.copyToLocal(new FileInputStream(dfile),
                                fileName);
                        ImageUtil.notifyAlbumInsertToContentProvider(CoverActivity.this, new File(fileName));
                        // notify photo album to scan
                        if (!isFinishing()) {
                            UIThread.getInstance().post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadImageSuccess();
                                }
                            });
                        }
                    } catch (FileNotFoundException e) {
                        // A FileNotFoundException is only logged, so the user sees neither the
                        // success nor the failure toast.
                        e.printStackTrace();
                    }

                }
                else {
                    UIThread.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // isFinishing is checked on the UI thread just before showing, so no
                            // toast appears after the screen has started closing.
                            if (!isFinishing()) {
                                showToast("图片加载失败！");
                            }
                        }
                    });
                }


            }
        });
    }

    /**
     * Runs on the UI thread, posted from downloadPic after the copy and media-store notice.
     */
    private void downloadImageSuccess() {
        ToastUtil.showToast(this, "图片已保存到本地");
    }

    /**
     * Left empty, so this screen sets no title text.
     */
    @Override
    public void setTitle() {

    }
}
