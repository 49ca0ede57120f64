/*
 * Lets the user review and resubmit vehicle verification: a vehicle-situation choice, a vehicle
 * count, a free-text field and up to two photos. init fills the screen from the CarInfo passed in
 * the intent. The photo grid, mPhotosAdapter from the base class, holds the photos plus an add
 * tile for as long as the record's status leaves it unlocked. Tapping submit runs validate, which
 * turns every photo into a local File in cards. uploadIdentityCard then compresses and uploads
 * those files, and on success commit sends the returned URLs with the form text as an edit-profile
 * request. The loading dialog opened at submit stays up across both requests and is hidden when
 * either one fails or commit completes.
 */
package com.mu.lunch.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.ArrayRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BasePhotoActivity;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.bean.CarInfo;
import com.mu.lunch.mine.bean.Photo;
import com.mu.lunch.mine.bean.StatefulPhotoModel;
import com.mu.lunch.mine.bean.VerificationPhoto;
import com.mu.lunch.mine.event.AddPreviewDeleteEvent;
import com.mu.lunch.mine.request.EditUserInfoRequest;
import com.mu.lunch.mine.response.EditUserInfoResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.KeyboardHelper;
import com.mu.lunch.util.LoadingDialogHelper;
import com.mu.lunch.util.PictureUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.NoFlexibleGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.photoselector.model.PhotoModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 汽车认证
 *
 */
public class CarAuthActivity extends BasePhotoActivity implements AdapterView.OnItemClickListener {

    /**
     * Photo limit for this screen; getMaxCount returns it, and a deletion checks it to decide
     * whether the add tile comes back.
     */
    private static final int MAX_COUNT = 2;
    @BindView(R.id.gv_photos)
    NoFlexibleGridView gridView;
    /**
     * Intent extra key under which the caller passes the CarInfo that init reads.
     */
    public static final String HOUSE_AUTH = "house_auth";

    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.house_text)
    TextView houseText;
    @BindView(R.id.house_num)
    TextView houseNum;

    @BindView(R.id.house_num_btn)
    RelativeLayout houseNumBtn;
    @BindView(R.id.house_btn)
    RelativeLayout houseBtn;

    /**
     * Labels from R.array.car_state and R.array.car_num, loaded in init; the dialog listener
     * indexes them with the tapped position.
     */
    private String[] states;
    private String[] nums;
    /**
     * Preselected row of the situation dialog. init points it at the stored situation and a tap
     * there overwrites it; the count dialog preselects the count shown.
     */
    private int checkItemPosition = 0;
    /**
     * True when the stored status locks the photos; setPhotos then hides the delete buttons and
     * leaves out the add tile.
     */
    boolean isPassed;
    /**
     * Local files to upload, rebuilt by each validate call and read only after validate returns
     * true.
     */
    private List<StatefulPhotoModel> cards;


    @Override
    public void setTitle() {
        tvTitle.setText("车辆信息");
        tvRight.setText("提交");


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_auth_activity);
        ButterKnife.bind(this);
        // Registered before init so that preview deletions posted as AddPreviewDeleteEvent reach
        // onEventMainThread; onDestroy removes the subscription.
        EventBus.getDefault().register(this);

        init();
    }

    /**
     * 当Activity销毁的时候，从EventBus的订阅者列表中移除当前对象
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        CarInfo carInfo = (CarInfo) getIntent().getSerializableExtra(HOUSE_AUTH);
        isPassed = false;
        mPhotosAdapter.setTextColor(Color.parseColor("#ff000000"));
        houseText.setText(carInfo.getCar_remark());

        // A stored number of "0" leaves houseNum with its layout text, so only a nonzero count is
        // shown.
        if (!carInfo.getCar_number().equals("0")) {
            houseNum.setText(carInfo.getCar_number());
        }

        editText.setText(carInfo.getCar_view());

        // Status 1 locks the record here; setPhotos also locks it on status 2.
        if (carInfo != null && carInfo.getCar_status() == 1) {
            isPassed = true;
        }

        // Runs after isPassed is set, because setPhotos uses it to decide whether delete buttons
        // and the add tile appear.
        setPhotos(carInfo);


        mPhotosAdapter.setNeedText(false);
        mGvPhotos.setOnItemClickListener(this);

        showOrHideGv();

        states = getResources().getStringArray(R.array.car_state);
        nums = getResources().getStringArray(R.array.car_num);

        // Finds the stored situation among the labels so the situation dialog opens with it
        // checked. If it matches none, checkItemPosition stays 0; if it matches several, the last
        // match wins.
        for (int i = 0; i < states.length; i++) {
            if (TextUtil.notNull(carInfo.getCar_remark())) {
                if (carInfo.getCar_remark().equals(states[i])) checkItemPosition = i;
            }
        }
    }

    /**
     * Builds the add tile shown as the last grid cell. Its path uses a drawable: prefix rather
     * than a file, and it is never watermarked.
     */
    @Override
    protected StatefulPhotoModel getAddPhotoModel() {
        PhotoModel photoMode = new PhotoModel();
        String addpath = "drawable:" + "my_auth_add_photo";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }


    /**
     * Shows a single-choice list for either the situation button or the count button, told apart
     * by viewId, and writes the tapped label into the matching TextView.
     */
    private void showSelectDialog(@ArrayRes int itemsId, final int viewId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setSingleChoiceItems(itemsId, viewId == R.id.house_btn ? checkItemPosition : Arrays.asList(nums).indexOf(houseNum.getText().toString()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (viewId) {
                    case R.id.house_btn:
                        checkItemPosition = which;
                        switch (itemsId) {
                            case R.array.car_state:
                                houseText.setText(states[which]);

                                // Situation rows 0 to 3 set the count to 1 and show the count
                                // button, row 4 sets 1 but hides the button, and any later row
                                // sets 0 and hides it. For example, tapping row 5 makes submit
                                // send car_number 0.
                                if (which == 0 || which == 1 || which == 2 || which == 3) {
                                    houseNum.setText("1");
                                    houseNumBtn.setVisibility(View.VISIBLE);
                                    dialog.dismiss();
                                } else if (which == 4) {
                                    houseNumBtn.setVisibility(View.INVISIBLE);
                                    houseNum.setText("1");
                                    dialog.dismiss();
                                } else {
                                    houseNumBtn.setVisibility(View.INVISIBLE);
                                    houseNum.setText("0");
                                    dialog.dismiss();
                                }

                                break;

                            default:
                                dialog.dismiss();
                                break;
                        }
                        // Returns because every branch above has already dismissed the dialog, so
                        // the shared dismiss below is skipped.
                        return;
                    case R.id.house_num_btn:
                        // Writes the label at the tapped position of nums, then falls through to
                        // the shared dismiss.
                        houseNum.setText(nums[which]);
                        break;


                    default:
                        break;
                }

                dialog.dismiss();
            }
        });
        builder.show().show();
    }

    /**
     * Handles a photo deleted from preview: removes it by position, then restores the add tile if
     * the grid has dropped below MAX_COUNT and no longer holds it.
     */
    @Subscribe
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        mPhotosAdapter.remove(event.getPosition());
        if (mPhotosAdapter.getCount() < getMaxCount()) {
            if (!mPhotosAdapter.contains(addSpm)) {
                mPhotosAdapter.add(addSpm);
            }
        }
        showOrHideGv();
    }


    /**
     * Loads the record's server photos into the grid as watermarked items. Any add tile is removed
     * first so that it can be re-appended last.
     */
    private void setPhotos(CarInfo carInfo) {
        if (mPhotosAdapter.getData().contains(addSpm)) {
            mPhotosAdapter.remove(addSpm);
        }
        List<Photo> identityPhotos = new ArrayList<>();

        // Each remote path becomes a Photo and then a StatefulPhotoModel whose original path is
        // the URL; validate later resolves these http paths through the image cache.
        for (VerificationPhoto photo : carInfo.getCar_path()) {
            Photo photo1 = new Photo();
            photo1.setUrl(photo.getPath());
            identityPhotos.add(photo1);
        }

        if (identityPhotos != null && !identityPhotos.isEmpty()) {
            List<StatefulPhotoModel> identityPhotoModels = new ArrayList<>();
            for (Photo photo : identityPhotos) {
                PhotoModel photoModel = new PhotoModel();
                photoModel.setOriginalPath(photo.getUrl());
                StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoModel);
                statefulPhotoModel.setNeedWatermark(true);
                identityPhotoModels.add(statefulPhotoModel);
            }
            mPhotosAdapter.addAll(identityPhotoModels);
        }
        if (carInfo.getCar_status() == 2) {
            isPassed = true;
        }
        // A locked record hides the delete button on every item.
        if (isPassed) {
            mPhotosAdapter.setNeedDel(false);
        } else {
            mPhotosAdapter.setNeedDel(true);
        }
        // With fewer than two items and an unlocked record, the add tile goes at the end. For
        // example, one stored photo gives photo, add tile.
        if (mPhotosAdapter.getCount() < 2) {
            if (!isPassed) mPhotosAdapter.add(addSpm);

        }
        showOrHideGv();
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel item) {

    }

    /**
     * The add tile is always last when present, so a tap on the last cell while the tile exists
     * opens the picker. The argument 2 - count + 1 is the number of free slots: 2 with only the
     * tile, 1 with one photo plus the tile. Any other cell opens the preview.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position == mPhotosAdapter.getCount() - 1
                && mPhotosAdapter.contains(addSpm)) {
            showSelectPicWindow(2 - mPhotosAdapter.getCount() + 1);
        } else {
            preview(position);
        }
    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.house_btn, R.id.house_num_btn})
    public void onViewClick(View v) {


        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;

            case R.id.tv_right:

                // validate fills cards with local files, so the upload starts only once every
                // remote photo has been found on disk.
                if (validate()) {
                    LoadingDialogHelper.showOpLoading(this);
                    List<File> files = new ArrayList<>();
                    for (StatefulPhotoModel statefulPhotoModel : cards) {
                        files.add(new File(statefulPhotoModel.getPhotoModel().getOriginalPath()));
                    }

                    uploadIdentityCard(files);

                }
                break;
            case R.id.house_btn:
                // Hides the soft keyboard that editText may have left open before the dialog is
                // shown.
                KeyboardHelper.hideKeyBoard(getActivity());
                showSelectDialog(R.array.car_state, R.id.house_btn);
                break;

            case R.id.house_num_btn:
                KeyboardHelper.hideKeyBoard(getActivity());
                showSelectDialog(R.array.car_num, R.id.house_num_btn);
                break;

        }
    }

    /**
     * Compresses and uploads the files off the main thread, then hands the returned URLs to
     * commit.
     */
    public void uploadIdentityCard(final List<File> imgs) {

        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(CarAuthActivity.this, false) {
            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                // On success the loading dialog is left open, because commit hides it when the
                // edit request ends. On failure it is hidden here and the server message, or a
                // fallback text, is shown.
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
                // Each file is compressed through PictureUtil.bitmapToPath. A file that throws
                // IOException is uploaded as it is, so every selected photo is sent.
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
     * Sends the edit request with the uploaded URLs. Success shows a confirmation and closes the
     * screen, failure shows the server message, and both hide the loading dialog.
     */
    private void commit(final ArrayList<String> strings) {

        new BaseHttpAsyncTask<Void, Void, EditUserInfoResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(EditUserInfoResponse response) {
                if (response.getCode() == 0) {
                    showToast("您的信息已提交审核");
                    CarAuthActivity.this.finish();
                } else {
                    showToast(response.getMsg());
                }
                LoadingDialogHelper.hideOpLoading();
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
     * Joins the URLs with commas and drops the last character: [a, b] gives "a,b," and then "a,b".
     * The list therefore needs at least one URL. The free text goes into car_remark and the
     * situation label into car_status, with type car and car_need_keep 1.
     */
    private EditUserInfoRequest buildAddPhotoRequest(ArrayList<String> strings) {
        EditUserInfoRequest request = new EditUserInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(this).getToken());
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            stringBuffer.append(strings.get(i) + ",");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        request.setCar_path(stringBuffer.toString());
        request.setCar_remark(editText.getText().toString());
        request.setCar_need_keep("1");

        request.setCar_number(houseNum.getText().toString());

        request.setCar_status(houseText.getText().toString());
        request.setType("car");
        return request;
    }

    /**
     * Checks that a situation is chosen and that at least one real photo exists, then builds
     * cards. Local paths are used as they are, and http URLs are replaced by their file in the
     * ImageLoader disk cache. A URL that is not cached yet fails validation, so the user can retry
     * once it has loaded.
     */
    private boolean validate() {
        cards = new ArrayList<>();
        if (TextUtils.isEmpty(houseText.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择购车情况");
            return false;
        } else if (mPhotosAdapter.getCount() == 0) {
            ToastUtil.showToast(this, "请上传车辆认证照片");
            return false;
        } else if (mPhotosAdapter.getCount() == 1
                && mPhotosAdapter.contains(addSpm)) {
            ToastUtil.showToast(this, "请上传购车辆证照片");
            return false;
        } else {
            List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
            int count = mPhotosAdapter.getCount();
            // The add tile is last, so lowering the count by one leaves it out of the loop.
            if (mPhotosAdapter.contains(addSpm)) {
                count = mPhotosAdapter.getCount() - 1;
            }
            for (int i = 0; i < count; i++) {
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
                    cards.add(statefulPhotoModels.get(i));
                }
            }
            return true;
        }
    }

}
