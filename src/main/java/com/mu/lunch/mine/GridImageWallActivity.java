/*
 * Shows the signed-in user's photo wall as a paged grid and lets the user add photos from the
 * camera or a picker, or replace the tile at position 0 through a separate single-photo flow.
 * loadPhotos fetches num items at offset (page-1)*num, appends them to the adapter, and rebuilds
 * photoList from everything the adapter holds, which the preview screen later receives. New photos
 * go through uploadAvatar and then commitPic. The position-0 flow goes through uploadAvatarSec and
 * then setAvatar. Each chain ends by resetting page to 1, clearing the adapter and reloading. The
 * fields page, isLoadMore, photoList and cameraImageUri are shared by the network callbacks, the
 * pull-to-refresh listeners and onActivityResult, while grid taps arrive as PhotoItemClickEvent
 * over EventBus.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.GalleryFinal;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.adapter.OneNPhotoAdapter;
import com.mu.lunch.mine.bean.ImageWall;
import com.mu.lunch.mine.bean.MYPhotoModel;
import com.mu.lunch.mine.bean.PhotoInfo;
import com.mu.lunch.mine.event.PhotoItemClickEvent;
import com.mu.lunch.mine.request.AddPhotoRequest;
import com.mu.lunch.mine.request.GetPhotosRequest;
import com.mu.lunch.mine.response.AddPhotosResonse;
import com.mu.lunch.mine.response.GetPhotoResponse;
import com.mu.lunch.register.request.CompleteInfoRequest;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AlbumUtil;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.GalleryHelper;
import com.mu.lunch.util.ImageUtil;
import com.mu.lunch.util.PictureUtil;
import com.mu.lunch.util.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import ezy.ui.layout.LoadingLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GridImageWallActivity extends BaseActivity {

    /**
     * Request code given to GalleryFinal.openCamera for the position-0 camera flow. Its result
     * comes back through the GalleryFinal callback, not onActivityResult, unlike
     * REQUEST_CAMERA_PHOTO.
     */
    public static final int REQUEST_CODE_CAMERA = 1010;
    public static final String EXTRA_KEY_USER_INFO = "extra_key_user_info";

    /**
     * Holds the grid items. Its full data list is the source that photoList is rebuilt from after
     * each load.
     */
    OneNPhotoAdapter mAdapter;
    public static final String TAG = "GridImageWallActivity";
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.loading_layout)
    LoadingLayout mLayoutManager;
    @BindView(R.id.rv)
    PullToRefreshRecyclerView rv_photos;
    public static final String INTENT_FROM = "intent_from";
    private String mIntentFrom = "";

    private UserInfo userInfo;
    /**
     * Rebuilt after every successful load from all adapter items, not just the newest page, so its
     * indexes line up with grid positions when it is passed to the preview screen.
     */
    private ArrayList<MYPhotoModel> photoList;
    /**
     * One-based page number used with num to compute the request offset. For example, page 3 with
     * num 9 gives offset 18.
     */
    private int page = 1;
    private int num = 9;

    public static final int REQUEST_CODE_GRIDWALL = 7022;
    PopupWindow photoPopupWindow;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT. It is saved in onSaveInstanceState so it
     * survives if the activity is recreated while the camera is in front.
     */
    protected Uri cameraImageUri;
    protected static final int REQUEST_CAMERA_PHOTO = 1084;
    protected static final int REQUEST_CODE_SEL_PHOTO = 1085;
    protected static final int REQUEST_COVER_CAMERA_PHOTO = 1086;
    protected static final int REQUEST_COVER_CODE_SEL_PHOTO = 1087;
    /**
     * Copied from each PhotoItemClickEvent.
     */
    private boolean isCover;
    private int mType;

    /**
     * Receives the output URI returned by AlbumUtil.startPhotoCrop for the cover cases.
     */
    Uri outUri;
    private static final int REQUEST_CODE_CROP = 1024;

    /**
     * True while a pull-up page request is in flight, so only one next-page load runs at a time.
     * Failure handlers also read it to decide whether to undo the page increment.
     */
    private boolean isLoadMore;
    /**
     * Written on the main thread by uploadAvatarSec's callback, then read by setAvatar's
     * worker-thread run.
     */
    private String mAvatarUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_image_wall);
        // Views must be bound before initView and initData, which touch tvRight, rv_photos and
        // mLayoutManager.
        ButterKnife.bind(this);
        // Registration lets onEventMainThread receive grid click events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // The loading view stays up until the first load returns.
        mLayoutManager.showLoading();
        // Restores the camera target so a camera result that arrives after recreation can still
        // locate the captured file.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate under the same key.
        outState.putParcelable("camera_image_uri", cameraImageUri);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep a reference to this destroyed activity and
        // keep delivering clicks to it.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {

        // tvTitle is assigned in initView, so onCreate must call initView before initData.
        tvTitle.setText("我的照片");
        tvRight.setVisibility(View.VISIBLE);
        Drawable drawable = getResources().getDrawable(R.drawable.person_icon_tj_zp);
        tvRight.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The top-right button opens the camera/album popup with a picker limit of 9.
                showSelectPicWindow(9);
            }
        });
        // The adapter has to exist before loadPhotos, because the load callback writes into
        // mAdapter.
        initRecyclerView();
        loadPhotos(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The request is built and sent in run on the worker thread, and onCompleteTask handles the
     * result afterwards. Codes 0 and 200 are both handled as success, and 200 also toasts the
     * server message. Any other code, or a connection failure, undoes page++ if the load was a
     * pull-up, then stops the spinner and shows content.
     */
    public void loadPhotos(final boolean pullToRefresh) {
        new BaseHttpAsyncTask<Void, Void, GetPhotoResponse>(this, false) {

            @Override
            protected void onCompleteTask(GetPhotoResponse re) {
                // Code 0 is the plain success path. The server's path list is mapped one-to-one
                // into ImageWall items carrying each photo's path as url and its id.
                if (re.getCode() == 0) {
                    List<PhotoInfo> photos =
                            re.getData().getPath();
                    List<ImageWall> imageWalls = new ArrayList<ImageWall>();
                    for (int i = 0; i < photos.size(); i++) {
                        ImageWall imageWall = new ImageWall();
                        imageWall.setUrl(photos.get(i).getPath());
                        imageWall.setId(photos.get(i).getId());
                        imageWalls.add(imageWall);
                    }
                    // addAll appends, so every caller that starts again from page 1 clears the
                    // adapter before calling loadPhotos.
                    mAdapter.addAll(imageWalls);

                    // Clearing the flag here lets the next pull-up request another page. A failed
                    // response clears it in the error branch.
                    isLoadMore = false;
                    // For example, after two full pages photoList has 18 entries, covering all
                    // loaded items and not only the 9 that just arrived.
                    photoList = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        MYPhotoModel photoModel = new MYPhotoModel();
                        photoModel.setOriginalPath(mAdapter.getData().get(i).getUrl());
                        photoModel.setImageWall(mAdapter.getData().get(i));
                        photoList.add(photoModel);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Runs on both success branches so the pull-to-refresh spinner always stops
                    // after a good response. The error branch calls it too.
                    rv_photos.onRefreshComplete();
                    mLayoutManager.showContent();
                } else if (re.getCode() == 200) {
                    List<PhotoInfo> photos =
                            re.getData().getPath();
                    List<ImageWall> imageWalls = new ArrayList<ImageWall>();
                    for (int i = 0; i < photos.size(); i++) {
                        ImageWall imageWall = new ImageWall();
                        imageWall.setUrl(photos.get(i).getPath());
                        imageWall.setId(photos.get(i).getId());
                        imageWalls.add(imageWall);
                    }
                    mAdapter.addAll(imageWalls);

                    isLoadMore = false;
                    photoList = new ArrayList<>();
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        MYPhotoModel photoModel = new MYPhotoModel();
                        photoModel.setOriginalPath(mAdapter.getData().get(i).getUrl());
                        photoModel.setImageWall(mAdapter.getData().get(i));
                        photoList.add(photoModel);
                    }
                    mAdapter.notifyDataSetChanged();
                    rv_photos.onRefreshComplete();
                    mLayoutManager.showContent();
                    showToast(re.getMsg());
                } else {
                    // Undoes the increment made by onPullUpToRefresh. For example, a failed page 2
                    // goes back to page 1, so the next pull-up asks for page 2 again.
                    if (isLoadMore) {
                        page--;
                    }
                    isLoadMore = false;
                    rv_photos.onRefreshComplete();
                    mLayoutManager.showContent();
                    showToast(re.getMsg());
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                // Connection failures roll back the page the same way as error codes.
                if (isLoadMore) {
                    page--;
                }
                isLoadMore = false;
                rv_photos.onRefreshComplete();
                mLayoutManager.showContent();
            }


            @Override
            protected GetPhotoResponse run(Void... params) {
                // The request reads page at the moment the worker runs, so page must already hold
                // its new value before execute is called.
                GetPhotosRequest request = buildMyPhotoRequest();
                GetPhotoResponse response = HttpRequestUtil
                        .getInstance().getMyPhotoInfo(request);

                return response;
            }

            /**
             * 任务结束后，无论成功还是失败都会执行
             */
            @Override
            protected void finallyRun() {
                super.finallyRun();
            }

        }.execute();
    }

    /**
     * The offset is sent as a string. For example, page 2 with a limit of 9 gives (2-1)*9 = "9",
     * and page 1 always gives "0".
     */
    private GetPhotosRequest buildMyPhotoRequest() {
        GetPhotosRequest request = new GetPhotosRequest();
        // Each request carries the access token of the user stored in UserRepo.
        request.setAccess_token(UserRepo.getInstance().get(this).getToken());
        request.setLimit(num);
        int offset = (page - 1) * (request.getLimit());
        request.setOffset(offset + "");
        return request;
    }

    private void initRecyclerView() {

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        rv_photos.getRefreshableView().setLayoutManager(layoutManager);
        final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        rv_photos.getRefreshableView().setRecycledViewPool(viewPool);
        // Allows up to 20 recycled views of view type 0 to be kept in the shared pool.
        viewPool.setMaxRecycledViews(0, 20);
        // The adapter receives the same VirtualLayoutManager that was set on the RecyclerView.
        mAdapter = new OneNPhotoAdapter(this, layoutManager);
        rv_photos.getRefreshableView().setAdapter(mAdapter);
        rv_photos.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down sets page back to 1 and clears the adapter before the first page loads.
                page = 1;
                mAdapter.itemsClear();
                mAdapter.notifyDataSetChanged();
                loadPhotos(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Ignores pull-ups while an earlier next-page request is still pending.
                if (!isLoadMore) {
                    isLoadMore = true;
                    // The page is advanced before the request. The failure handlers in loadPhotos
                    // roll it back.
                    page++;
                    loadPhotos(true);
                }
            }
        });
    }

    private void initView() {
      // Must run before initData, which sets the title text on tvTitle.
      tvTitle= (TextView) findViewById(R.id.tv_title);
    }

    @Subscribe
    public void onEventMainThread(PhotoItemClickEvent event) {
        isCover = event.isCover();
        boolean isAdd = event.isAdd();
        int position = event.getPosition();
        if (isAdd) {
            showSelectPicWindow(9);
        } else {
            // Tile 0 offers camera or album through a dialog. The chosen single photo is uploaded
            // with uploadAvatarSec instead of being added to the wall.
            if (position == 0) {
                AppDialogHelper.showAvatarSelectDialog(this, new AppDialogHelper.DialogPhotoSelectCallback() {
                    @Override
                    public void onDialogCameraClick() {
                        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {
                                List<File> files = new ArrayList<>();
                                // Only the first returned photo is used.
                                files.add(new File(resultList.get(0).getPhotoPath()));
                                uploadAvatarSec(files);

                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }


                        });

                    }

                    @Override
                    public void onDialogAlbumClick() {
                        GalleryHelper.singleOpenGallery(new GalleryFinal.OnHanlderResultCallback() {
                            @Override
                            public void onHanlderSuccess(int reqeustCode, List<cn.finalteam.galleryfinal.model.PhotoInfo> resultList) {

                                // The extension check is lower-cased with Locale.ROOT, so "A.GIF"
                                // is rejected as well. Rejected picks only show a toast and
                                // nothing is uploaded.
                                if (resultList.get(0).getPhotoPath().toLowerCase(Locale.ROOT).endsWith(".gif")) {
                                    ToastUtil.showToast(getActivity(), "图片格式不支持");
                                } else {
                                    List<File> files = new ArrayList<>();
                                    files.add(new File(resultList.get(0).getPhotoPath()));
                                    uploadAvatarSec(files);
                                }
                            }

                            @Override
                            public void onHanlderFailure(int requestCode, String errorMsg) {

                            }


                        });
                    }
                });

            } else {
                // Passes the whole photoList along with the tapped grid position. Returning with
                // RESULT_OK under REQUEST_CODE_GRIDWALL makes onActivityResult reload the wall.
                Bundle bundle = new Bundle();
                bundle.putSerializable("photos", photoList);
                bundle.putSerializable("position", position);
                bundle.putInt("type", 2);
                bundle.putSerializable("user_info", userInfo);
                Intent intent = new Intent(this, MYPhotoPreviewActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_GRIDWALL);
            }
        }
    }

    /**
     * Layout used for the popup. Subclasses can override it, but the new layout must still contain
     * tv_camera, tv_album and tv_cancel.
     */
    protected int getPicFromLayout() {
        return R.layout.camera_or_pic_layout;
    }

    /**
     * Every option dismisses the popup first. Dismissing triggers the listener that restores
     * window brightness.
     */
    protected void showSelectPicWindow(final int maxCount) {

        View content = LayoutInflater.from(this).inflate(getPicFromLayout(), null, false);
        content.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
                // The file is named with the current millis so each capture gets a new file.
                // cameraImageUri is set before launch so onActivityResult knows where the camera
                // wrote the image.
                File file = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
                cameraImageUri = Uri.fromFile(file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
                startActivityForResult(intent, REQUEST_CAMERA_PHOTO);
            }
        });
        content.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
                Intent intent = new Intent(GridImageWallActivity.this, PhotoSelectorActivity.class);
                // maxCount is passed to the picker under "key_max".
                intent.putExtra("key_max", maxCount);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(intent, REQUEST_CODE_SEL_PHOTO);
            }
        });
        content.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                photoPopupWindow.dismiss();
            }
        });

        photoPopupWindow = new PopupWindow(content, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        photoPopupWindow.setAnimationStyle(R.style.popupAnimation);
        // Dims the activity window to 0.2 alpha while the popup is visible. The dismiss listener
        // sets it back to 1.
        changeBackground(0.2f);
        photoPopupWindow.setFocusable(true);
        photoPopupWindow.setOutsideTouchable(false);
        photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                changeBackground(1f);
            }
        });
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        photoPopupWindow.setBackgroundDrawable(dw);
        // Uses tvTitle only for its window token and shows the popup at the bottom of the screen.
        photoPopupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Sets the alpha of the whole activity window, not just one view.
     */
    private void changeBackground(float value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = value;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are cancelled or not OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_PHOTO:
                    // A camera that returns a URI in the intent takes priority. Otherwise the file
                    // URI chosen before launch is used.
                    if (data != null && data.getData() != null) {
                        cameraImageUri = data.getData();
                    } else if (data != null) {
                        data.setData(cameraImageUri);
                    }

                    if (data == null) {
                        data = new Intent();
                        data.setData(cameraImageUri);
                    }
                    // Resolves the URI to a file path so the captured photo can be uploaded as a
                    // File.
                    final String tempPath = ImageUtil.getRealPath(this, cameraImageUri);
                    List<File> files = new ArrayList<File>();
                    files.add(new File(tempPath));
                    // The camera photo goes through the same multi-photo path as picker results:
                    // upload, then commitPic.
                    uploadAvatar(files);
                    break;
                case REQUEST_CODE_SEL_PHOTO:
                    if (data != null && data.getExtras() != null) {
                        // The picker returns its selection as a serializable "photos" list. Each
                        // item's original path becomes one file to upload.
                        List<PhotoModel> photos = (List<PhotoModel>) data
                                .getExtras().getSerializable("photos");

                        List<File> filesSec = new ArrayList<File>();
                        for (int i = 0; i < photos.size(); i++) {
                            filesSec.add(new File(photos.get(i).getOriginalPath()));
                        }
                        uploadAvatar(filesSec);
                    }
                    break;
                case REQUEST_COVER_CAMERA_PHOTO:
                    if (data != null && data.getData() != null) {
                        cameraImageUri = data.getData();
                    }
                    // The cover cases start a crop with REQUEST_CODE_CROP and keep the crop's
                    // output URI in outUri.
                    outUri = AlbumUtil.startPhotoCrop(this, cameraImageUri, REQUEST_CODE_CROP);
                    break;
                case REQUEST_COVER_CODE_SEL_PHOTO:
                    Uri returi = data.getData();
                    outUri = AlbumUtil.startPhotoCrop(this, returi, REQUEST_CODE_CROP);
                    break;
                // Coming back from the preview screen reloads the wall from page 1 with the
                // loading view shown.
                case REQUEST_CODE_GRIDWALL:
                    page = 1;
                    mAdapter.itemsClear();
                    mAdapter.notifyDataSetChanged();
                    mLayoutManager.showLoading();
                    isLoadMore = false;
                    loadPhotos(false);
                    break;
            }
        }
    }

    /**
     * 上传形象照
     */
    private void uploadAvatarSec(final List<File> imgs) {
        // Uploads the chosen file and keeps only the first returned URL in mAvatarUrl before
        // calling setAvatar.
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {
            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                if (result.getCode() == 0) {
                    // Assumes the server returns at least one URL when the code is 0.
                    String url = result.getPhotoList().get(0);
                    mAvatarUrl = url;
                    setAvatar();
                } else {
                    // Falls back to a fixed failure toast when the server sends no message.
                    if (TextUtils.isEmpty(result.getMsg())) {
                        ToastUtil.showToast("图片上传失败！");
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected PhotoUploadResponse run(Void... params) {
                PhotoUploadResponse response = HttpRequestUtil
                        .getInstance().uploadPhoto(imgs);
                return response;
            }

        }.execute();
    }

    /**
     * Sends mAvatarUrl as the path of a CompleteInfoRequest. On success the wall is cleared and
     * reloaded from page 1, because tile 0 now shows the new image.
     */
    private void setAvatar() {

        new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(BaseResponse response) {
                if (response.getCode() == 0) {
                    page = 1;
                    mAdapter.itemsClear();
                    mAdapter.notifyDataSetChanged();
                    loadPhotos(true);
                    showToast("形象照保存成功");
                } else {
                    showToast(response.getMsg());
                }
            }


            @Override
            protected BaseResponse run(Void... voids) {
                CompleteInfoRequest completeInfoRequest = new CompleteInfoRequest();
                completeInfoRequest.setPath(mAvatarUrl);
                BaseResponse response = HttpRequestUtil.getInstance().complteInfo(completeInfoRequest);
                return response;
            }
        }.execute();
    }

    /**
     * 上传图片
     */
    private void uploadAvatar(final List<File> imgs) {
        // Compresses or re-encodes each file through PictureUtil.bitmapToPath on the worker
        // thread, uploads the results, and then hands every returned URL to commitPic.
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {
            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                if (result.getCode() == 0) {
                    ArrayList<String> strings = new ArrayList<String>();
                    // Copies every returned URL, in order, into the list that commitPic joins.
                    for (String item : result.getPhotoList()) {
                        strings.add(item);
                    }
                    commitPic(strings);
                } else {
                    if (TextUtils.isEmpty(result.getMsg())) {
                        ToastUtil.showToast("图片上传失败！");
                    } else {
                        ToastUtil.showToast(result.getMsg());
                    }
                }
            }

            @Override
            protected PhotoUploadResponse run(Void... params) {
                List<File> newFileList = new ArrayList<File>();
                for (File file : imgs) {
                    try {
                        String path = PictureUtil.bitmapToPath(file.getAbsolutePath());
                        newFileList.add(new File(path));
                    } catch (IOException e) {
                        e.printStackTrace();
                        newFileList.add(file);
                    }
                }
                PhotoUploadResponse response = HttpRequestUtil
                        .getInstance().uploadPhoto(newFileList);

                return response;
            }

        }.execute();
    }

    /**
     * Registers the uploaded URLs with the user's photo set. On success the wall restarts from
     * page 1.
     */
    private void commitPic(final ArrayList<String> strings) {
        new BaseHttpAsyncTask<Void, Void, AddPhotosResonse>(getActivity(), false) {

            @Override
            protected void onCompleteTask(AddPhotosResonse re) {
                if (re.getCode() == 0) {
                    page = 1;
                    // The adapter is cleared and redrawn here before loadPhotos refills it.
                    mAdapter.itemsClear();
                    mAdapter.notifyDataSetChanged();
                    // Reset so a pull-up that was pending before the commit does not block loading
                    // after the reload.
                    isLoadMore = false;
                    loadPhotos(false);
                } else {
                    showToast(re.getMsg());
                }
            }

            @Override
            protected AddPhotosResonse run(Void... params) {
                // The request is built on the worker thread from the URL list captured by the
                // closure.
                AddPhotoRequest request = buildAddPhotoRequest(strings);
                AddPhotosResonse response = HttpRequestUtil
                        .getInstance().addPhoto(request);
                return response;
            }

            /**
             * 任务结束后，无论成功还是失败都会执行
             */
            @Override
            protected void finallyRun() {
                super.finallyRun();
            }

        }.execute();
    }


    /**
     * Joins the URLs with commas and then removes the trailing one. For example, ["a","b"] becomes
     * "a,b," and then "a,b". The list must not be empty, because deleteCharAt(-1) throws
     * StringIndexOutOfBoundsException.
     */
    private AddPhotoRequest buildAddPhotoRequest(List<String> strings) {
        AddPhotoRequest request = new AddPhotoRequest();
        // Uses the same stored access token as buildMyPhotoRequest.
        request.setAccess_token(UserRepo.getInstance().get(this).getToken());
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            stringBuffer.append(strings.get(i) + ",");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        request.setPaths(stringBuffer.toString());
        return request;
    }
}
