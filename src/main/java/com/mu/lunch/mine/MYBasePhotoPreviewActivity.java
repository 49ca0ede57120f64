/*
 * Shows a list of photos full screen in a ViewPager and, by the mode number in the launch intent,
 * offers local or server deletion, a square crop uploaded as the cover photo, a download icon, or
 * no actions. onCreate reads the mode, the canDelete flag and the user info and sets which buttons
 * show; photos and current must be set before bindData attaches the adapter. Paging keeps current
 * in step, and the crop and delete actions read the photo at that index. A crop runs from the
 * click through onActivityResult to uploadAvatar and then setAvatar, while each deletion ends in
 * deletePhotoSuccess.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.bean.MYPhotoModel;
import com.mu.lunch.mine.event.AddPreviewDeleteEvent;
import com.mu.lunch.mine.event.CoverChangeEvent;
import com.mu.lunch.mine.event.DeletePhotoEvent;
import com.mu.lunch.mine.request.DeleteOrSetRequest;
import com.mu.lunch.mine.response.DeleteOrSetResponse;
import com.mu.lunch.register.request.CompleteInfoRequest;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.ImageUtil;
import com.mu.lunch.util.PictureUtil;
import com.mu.lunch.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoPreview;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 照片预览
 *
 */
public class MYBasePhotoPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * 所有的图片
     */
    protected List<PhotoModel> photos;

    /**
     * 当前的位置
     */
    protected int current;

    protected boolean isUp;
    /**
     * 标题栏
     */
    private RelativeLayout layoutTop;
    /**
     * 返回按钮
     */
    private ImageButton btnBack;
    /**
     * 显示当前index
     */
    private TextView tvPercent;
    /**
     * 预览View
     */
    private ViewPager mViewPager;
    /**
     * 照片操作按钮（删除/裁剪）
     */
    protected ImageView iv_op1, iv_op2;
    private ImageView back_to_b;
    private LinearLayout ll_photo_content;

    protected ImageView iv_top_del;// 左上角执行操作的button

    /**
     * Compared with the canDelete extra, which defaults to 0 when absent, so photos stay deletable
     * unless the caller passes 1.
     */
    public static final int CAN_NOT_DELETE = 1;

    /*不能删除*/
    int canDelete;

    public static final int ADD_PHOTOT_PREVIEW = 1;//添加并预览我的照片(可添加/删除)

    public static final int MINE_PHOTOT_PREVIEW = 2;//预览我的个人资料页照片面(只能删除或设为形象照)

    public static final int TA_PHOTOT_PREVIEW = 3;//预览TA的个资料片（无任何操作）

    public static final int ADD_COVER_PHOTOT_PREVIEW = 4;//选择形象照上传图片预览

    public static final int CHAT_PHOTOT_PREVIEW = 5;//聊天点击预览图片

    public static final int DYNAMIC_PREVIEW = 6;//查看动态图片

    /**
     * Holds one of the *_PREVIEW codes from the TYPE extra; an absent extra gives 0, which no case
     * in onCreate matches, so every button keeps its layout visibility.
     */
    protected int type;

    public static final String TYPE = "type";
    /**
     * user_info key
     */
    public static final String EXTRA_KEY_USER_INFO = "user_info";

    protected UserInfo mUserInfo;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_activity_photo_preview);
        // The launching intent must carry an extras bundle, as all three reads go through
        // getExtras().
        this.canDelete = getIntent().getExtras().getInt("canDelete", 0);
        this.type = getIntent().getExtras().getInt(TYPE);
        mUserInfo = (UserInfo) getIntent().getExtras().getSerializable(EXTRA_KEY_USER_INFO);
        ll_photo_content = (LinearLayout) findViewById(R.id.ll_photo_content);
        iv_top_del = (ImageView) findViewById(R.id.iv_top_del);
        back_to_b = (ImageView) findViewById(R.id.back_to_b);
        back_to_b.setOnClickListener(this);
        iv_op1 = (ImageView) findViewById(R.id.iv_op1);
        iv_op2 = (ImageView) findViewById(R.id.iv_op2);

        switch (type) {
            case ADD_PHOTOT_PREVIEW:
            // Both add modes hide the bottom action bar; the top-left delete button shows unless
            // the caller passed canDelete 1, and updatePercent later hides it again for
            // placeholder items.
            case ADD_COVER_PHOTOT_PREVIEW:
                ll_photo_content.setVisibility(View.GONE);
                if (canDelete == CAN_NOT_DELETE) {
                    iv_top_del.setVisibility(View.GONE);
                } else {
                    iv_top_del.setVisibility(View.VISIBLE);
                }
                break;
            // On the own-profile view the bottom bar with the delete and crop buttons is shown and
            // the top-left button hidden.
            case MINE_PHOTOT_PREVIEW:
                ll_photo_content.setVisibility(View.VISIBLE);
                iv_top_del.setVisibility(View.GONE);
                break;
            // Only the two bottom buttons are hidden here; the bar and the top-left button keep
            // their layout visibility.
            case TA_PHOTOT_PREVIEW:
                iv_op1.setVisibility(View.GONE);
                iv_op2.setVisibility(View.GONE);
                break;
            // The top-left button is reused with a download icon, and onClick skips the local
            // delete for this mode.
            case CHAT_PHOTOT_PREVIEW:
                ll_photo_content.setVisibility(View.GONE);
                iv_top_del.setVisibility(View.GONE);
                iv_top_del.setImageResource(R.drawable.my_download);
                iv_top_del.setVisibility(View.VISIBLE);
                break;
            case DYNAMIC_PREVIEW:
                ll_photo_content.setVisibility(View.GONE);
                iv_top_del.setVisibility(View.GONE);
                iv_top_del.setVisibility(View.GONE);
                break;
        }
        iv_top_del.setOnClickListener(this);

        layoutTop = (RelativeLayout) findViewById(R.id.layout_top_app);
        btnBack = (ImageButton) findViewById(R.id.btn_back_app);

        tvPercent = (TextView) findViewById(R.id.tv_percent_app);
        mViewPager = (ViewPager) findViewById(R.id.vp_base_app);

        iv_op1.setOnClickListener(this);
        iv_op2.setOnClickListener(this);

        btnBack.setOnClickListener(this);


        // Page changes go to onPageSelected, which keeps current and the counter in step with the
        // visible page.
        mViewPager.setOnPageChangeListener(this);
    }

    protected void bindData() {

        // The adapter must be attached before setCurrentItem so the requested index exists in the
        // pager; photos and current have to be set by then.
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setCurrentItem(current);
    }

    /**
     * Pages are built from photos on demand; the page view itself serves as the key object, which
     * is why isViewFromObject compares identities.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {

            return photos == null ? 0 : photos.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoPreview photoPreview = new PhotoPreview(getApplicationContext());
            container.addView(photoPreview);
            // Every entry of photos must be a MYPhotoModel, or this cast throws.
            MYPhotoModel photoModel = (MYPhotoModel) photos.get(position);
            photoPreview.loadImage(photoModel);
            // Both branches hide the watermark; they differ only in whether the preview intercepts
            // touches and which of its click hooks gets the close listener.
            if (photoModel.isNeedWatermark()) {
                photoPreview.setIntercept(true);
                photoPreview.setWatermarkVisiable(View.GONE);
                photoPreview.setOnClickListener(photoItemClickListener);
            } else {
                photoPreview.setIntercept(false);
                photoPreview.setWatermarkVisiable(View.GONE);
                photoPreview.setOnClickListeneriv(photoItemClickListener);
            }
            return photoPreview;

        }

        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which
        // deletePhotoSuccess relies on so later photos move into the removed slot.
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private View.OnClickListener photoItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            setResult(RESULT_OK);
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        // Both back buttons are caught here, before the switch, and end the activity with
        // RESULT_OK.
        if (v.getId() == R.id.btn_back_app || v.getId() == R.id.back_to_b) {
            setResult(RESULT_OK);
            finish();
        } else {
            // The photo at current is read before the switch for every other button, so the list
            // must not be empty when they are tapped.
            MYPhotoModel myPhotoModel = (MYPhotoModel) photos.get(current);
            switch (v.getId()) {
                case R.id.back_to_b:
                    onBackPressed();
                    break;
                case R.id.iv_op1:
                    switch (type) {
                        case MINE_PHOTOT_PREVIEW://个人资料页

                            // This call shows no dialog: it sends the delete request for this
                            // photo straight away.
                            showDeleteConfirmDialog(myPhotoModel);

                            break;
                    }
                    break;
                case R.id.iv_op2:
                    // 从图片缓存中取出原图并裁剪为正方形
                    File file = ImageLoader.getInstance().getDiskCache().get(myPhotoModel.getImageWall().getUrl());
                    if (file.exists()) {
                        Uri sourceUri = Uri.fromFile(file);
                        picId = myPhotoModel.getImageWall().getId();
                        // The crop output goes to a new file named by the current time in
                        // milliseconds; outUri is kept in a field because onActivityResult needs
                        // it to find the cropped image.
                        final File outFile = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
                        outUri = Uri.fromFile(outFile);
                        // The crop library starts its activity with its own Crop.REQUEST_CROP
                        // code, which onActivityResult handles.
                        Crop.of(sourceUri, outUri).asSquare().start(this);
                    }

                    break;
                case R.id.iv_top_del:
                    // Outside chat mode this removes the photo only locally and through events,
                    // with no server request.
                    if (type != CHAT_PHOTOT_PREVIEW) {
                        deletePhotoSuccess();
                    }
                    break;
            }
        }
    }

    private Uri outUri;
    private static final int REQUEST_CODE_CROP = 1024;
    private String picId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed crop returns another result code and nothing is uploaded.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_CROP://裁剪之后的回调
                    if (outUri != null) {
                        // The output URI is turned back into a file path and sent as a one-element
                        // list.
                        String results1 = ImageUtil.getRealPath(this, outUri);
                        List<File> files = new ArrayList<File>();
                        files.add(new File(results1));
                        uploadAvatar(files);
                    }
                    break;
                case REQUEST_CODE_CROP:
                    if (outUri != null) {
                        String results1 = ImageUtil.getRealPath(this, outUri);
                        List<File> files = new ArrayList<File>();
                        files.add(new File(results1));
                        uploadAvatar(files);
                    }
                    break;
            }
        }
    }

    private void uploadAvatar(final List<File> imgs) {

        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {

            @Override
            protected void onCompleteTask(final PhotoUploadResponse result) {
                // On code 0 the first URL in the reply becomes mAvatarUrl and setAvatar runs next,
                // so the profile update starts only after the upload has finished.
                if (result.getCode() == 0) {
                    String avatarUrl = result.getPhotoList().get(0);
                    mAvatarUrl = avatarUrl;
                    setAvatar();
                } else {
                    // A fixed message is shown when the server sends none.
                    if (TextUtils.isEmpty(result.getMsg()))
                        ToastUtil.showToast("图片上传失败！");
                    else
                        ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            protected PhotoUploadResponse run(Void... params) {

                // A file that throws IOException while converting is sent as it is, so every
                // chosen file is uploaded.
                List<File> newFileList = new ArrayList<>();
                for (File file : imgs) {
                    try {
                        // Each file is first converted by PictureUtil and the resulting path is
                        // uploaded in its place.
                        String newFile = PictureUtil.bitmapToPath(file.getAbsolutePath());
                        newFileList.add(new File(newFile));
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
     * 上传后得到的头像地址
     */
    private String mAvatarUrl;

    /**
     * Sends mAvatarUrl as the profile path; on success a CoverChangeEvent with the new URL and an
     * empty second value tells subscribers the cover photo changed.
     */
    private void setAvatar() {

        new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), false) {

            @Override
            protected void onCompleteTask(BaseResponse response) {
                if (response.getCode() == 0) {
                    EventBus.getDefault().post(new CoverChangeEvent(mAvatarUrl, ""));
                    showToast("形象照设置成功");
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected BaseResponse run(Void... voids) {
                CompleteInfoRequest completeInfoRequest = new CompleteInfoRequest();
                completeInfoRequest.setPath(mAvatarUrl);
                return HttpRequestUtil.getInstance().complteInfo(completeInfoRequest);
            }
        }.execute();
    }

    private DeleteOrSetRequest buildDeletePhotoRequest() {

        DeleteOrSetRequest deletePhotoRequest = new DeleteOrSetRequest();
        deletePhotoRequest.setAccess_token(UserRepo.getInstance().get(this).getToken());
        deletePhotoRequest.setType("picture");
        deletePhotoRequest.setPath(mAvatarUrl);
        return deletePhotoRequest;
    }

    /**
     * 发送删除照片请求
     */
    private void showDeleteConfirmDialog(final MYPhotoModel myPhotoModel) {
        // The request deletes the photo by its image-wall id; only code 0 leads to the same local
        // removal that the top-left button performs.
        new BaseHttpAsyncTask<Void, Void, DeleteOrSetResponse>(this.getActivity(), false) {
            @Override
            protected void onCompleteTask(DeleteOrSetResponse deletePhotoResponse) {
                if (deletePhotoResponse.getCode() == 0) {
                    deletePhotoSuccess();
                } else {
                    showToast(deletePhotoResponse.getMsg());
                }
            }

            @Override
            protected DeleteOrSetResponse run(Void... voids) {
                DeleteOrSetRequest deletePhotoRequest = buildDeletePhotoRequest(myPhotoModel.getImageWall().getId());
                return HttpRequestUtil.getInstance().deletePic(deletePhotoRequest);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
            }
        }.execute();
    }

    /**
     * Used for deletion by id: the type is "delete" and the access token comes from the stored
     * user.
     */
    private DeleteOrSetRequest buildDeletePhotoRequest(String id) {

        DeleteOrSetRequest deletePhotoRequest = new DeleteOrSetRequest();
        deletePhotoRequest.setAccess_token(UserRepo.getInstance().get(this).getToken());
        deletePhotoRequest.setType("delete");
        deletePhotoRequest.setId(id);
        return deletePhotoRequest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Keeping current in step matters because the crop, delete and counter all act on the photo at
     * that index.
     */
    @Override
    public void onPageSelected(int arg0) {
        current = arg0;
        updatePercent();
    }

    /**
     * 更新页码
     */
    protected void updatePercent() {
        // In both add modes the top-left button hides for placeholder items whose original path
        // starts with "drawable"; the canDelete check comes after it, so canDelete 1 hides the
        // button on every page.
        switch (type) {
            case ADD_COVER_PHOTOT_PREVIEW:
            case ADD_PHOTOT_PREVIEW:
                if (photos.size() > 0) {
                    if (photos.get(current).getOriginalPath().startsWith("drawable")) {
                        iv_top_del.setVisibility(View.GONE);
                    } else {
                        iv_top_del.setVisibility(View.VISIBLE);
                    }
                    if (canDelete == CAN_NOT_DELETE) {
                        iv_top_del.setVisibility(View.GONE);
                    }
                }
                break;
        }
        // The counter is 1-based: index 0 of three photos shows 1/3.
        tvPercent.setText(current + 1 + "/" + photos.size());
    }

    @Override
    public void setTitle() {
    }

    /**
     * Called once a photo is deleted, either after a successful server reply or straight from the
     * top-left button.
     */
    public void deletePhotoSuccess() {
        ToastUtil.showToast(MYBasePhotoPreviewActivity.this, "删除照片成功");
        MYPhotoModel myPhotoModel = (MYPhotoModel) photos.get(current);
        // Only the add and own-profile modes post an event, each with the model and the index it
        // had before the removal; other modes change only this screen's list.
        switch (type) {
            case ADD_PHOTOT_PREVIEW:
                EventBus.getDefault().post(new AddPreviewDeleteEvent(myPhotoModel, current));
                break;
            case MINE_PHOTOT_PREVIEW:
                EventBus.getDefault().post(new DeletePhotoEvent(myPhotoModel, current));
                break;
        }
        photos.remove(current);
        // When the last page was removed, current steps back: with three photos and current 2,
        // removal leaves two and current becomes 1; removing index 0 of several keeps current 0.
        if (current > 0 && current >= photos.size())
            current--;
        if (photos.size() == 0)
            finish();// 没有照片时关闭预览
        else {
            mPagerAdapter.notifyDataSetChanged();
            mViewPager.setCurrentItem(current);
            // updatePercent also re-checks whether the top-left button should show for the photo
            // now at current.
            updatePercent();
        }
    }
}
