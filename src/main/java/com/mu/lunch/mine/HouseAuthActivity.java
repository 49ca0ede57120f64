/*
 * Shows and submits the user's house verification: a chosen house state, a house number, a
 * free-text field and up to two photos in a grid. init fills the views from a HouseInfo passed in
 * the intent, turns its photo paths into grid items and picks the state list by the user's gender.
 * On submit, validate collects the photos into cards, uploadIdentityCard uploads them, and commit
 * sends the returned photo URLs with the form values in an edit request. One loading dialog spans
 * both network steps. The activity is registered with EventBus from onCreate to onDestroy so
 * preview deletions can update the grid.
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
import com.mu.lunch.mine.bean.HouseInfo;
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

public class HouseAuthActivity extends BasePhotoActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra key; init reads it and casts the value to HouseInfo.
     */
    public static final String HOUSE_AUTH = "house_auth";
    /**
     * Grid cap counting the add placeholder: setPhotos and the delete handler add the placeholder
     * only while fewer than two items are shown.
     */
    private static final int MAX_COUNT = 2;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.house_text)
    TextView houseText;
    @BindView(R.id.gv_photos)
    NoFlexibleGridView gridView;
    @BindView(R.id.house_btn)
    RelativeLayout houseBtn;
    @BindView(R.id.house_num)
    TextView houseNum;
    @BindView(R.id.house_num_btn)
    RelativeLayout houseNumBtn;
    /**
     * Set when the stored status is 1 (init) or 2 (setPhotos); then photos cannot be deleted and
     * no add placeholder is shown.
     */
    boolean isPassed;
    /**
     * Index into states of the chosen state, preselected when the state dialog opens; stays 0 when
     * the stored remark matches no entry.
     */
    private int checkItemPosition;
    private String states[];
    private String nums[];
    /**
     * Rebuilt by each validate call with the photos to upload, remote ones replaced by cached
     * local files; the submit click reads it right after.
     */
    private List<StatefulPhotoModel> cards;

    @Override
    public void setTitle() {
        tvTitle.setText("房产信息");
        tvRight.setText("提交");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_auth_activity);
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
        HouseInfo houseInfo = (HouseInfo) getIntent().getSerializableExtra(HOUSE_AUTH);
        isPassed = false;
        mPhotosAdapter.setTextColor(Color.parseColor("#ff000000"));
        houseText.setText(houseInfo.getHouse_remark());
        // A stored number of "0" leaves the number view as laid out instead of showing 0.
        if (!houseInfo.getHouse_number().equals("0")) {
            houseNum.setText(houseInfo.getHouse_number());
        }

        editText.setText(houseInfo.getHouse_view());
        if (houseInfo != null && houseInfo.getHouse_status() == 1) {
            isPassed = true;
        }
        setPhotos(houseInfo);
        mPhotosAdapter.setNeedText(false);
        mGvPhotos.setOnItemClickListener(this);
        showOrHideGv();
        // Gender 0 picks the male list, any other value the female list; onViewClick uses the same
        // rule, so states and the dialog items come from the same array.
        if (UserRepo.getInstance().get(this).getGender() == 0) {
            states = getResources().getStringArray(R.array.male_house_state);
        } else {
            states = getResources().getStringArray(R.array.female_house_state);
        }
        nums = getResources().getStringArray(R.array.house_num);
        // There is no break, so if an entry appears twice the last matching index is kept.
        for (int i = 0; i < states.length; i++) {
            if (TextUtil.notNull(houseInfo.getHouse_remark()) && houseInfo.getHouse_remark().equals(states[i])) {
                checkItemPosition = i;
            }
        }

    }


    /**
     * itemsId is the array shown; viewId is the button that opened the dialog and decides which
     * view takes the choice.
     */
    private void showSelectDialog(@ArrayRes final int itemsId, final int viewId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // checkItemPosition tracks the state dialog only. The house-number dialog opens
        // preselected at the number currently shown, or with nothing selected if it is not in the
        // list.
        builder.setSingleChoiceItems(itemsId, viewId == R.id.house_btn ? checkItemPosition : Arrays.asList(nums).indexOf(houseNum.getText().toString()), new DialogInterface.OnClickListener() {//添加单选框
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (viewId) {
                    case R.id.house_btn:
                        checkItemPosition = which;
                        switch (itemsId) {
                            case R.array.male_house_state:
                            case R.array.female_house_state:
                                houseText.setText(states[which]);
                                // Worked cases: picking index 2 sets the number to "1" and shows
                                // the number button; index 4 sets "1" but hides it; index 5 or
                                // higher hides it and sets "0". Each branch dismisses and returns,
                                // skipping the shared dismiss below.
                                if (which == 0 || which == 1 || which == 2 || which == 3) {
                                    houseNum.setText("1");
                                    houseNumBtn.setVisibility(View.VISIBLE);

                                    dialog.dismiss();
                                    return;
                                } else if (which == 4) {
                                    houseNumBtn.setVisibility(View.INVISIBLE);
                                    houseNum.setText("1");
                                    dialog.dismiss();
                                    return;
                                } else {
                                    houseNumBtn.setVisibility(View.INVISIBLE);
                                    houseNum.setText("0");
                                    dialog.dismiss();
                                    return;
                                }
                            default:
                                break;
                        }
                        break;
                    // The number dialog only updates houseNum, then reaches the shared dismiss
                    // after the switch.
                    case R.id.house_num_btn:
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

    private void setPhotos(HouseInfo houseInfo) {
        // The placeholder is removed first so it can be re-added after the loaded photos;
        // onItemClick relies on it being the last item.
        if (mPhotosAdapter.getData().contains(addSpm)) {
            mPhotosAdapter.remove(addSpm);
        }
        List<Photo> identityPhotos = new ArrayList<>();
        // Each stored path becomes a watermarked grid item; the add placeholder is the only item
        // built without a watermark.
        for (VerificationPhoto photo : houseInfo.getHouse_path()) {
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
        if (houseInfo.getHouse_status() == 2)
            isPassed = true;
        if (isPassed) {
            mPhotosAdapter.setNeedDel(false);
        } else {
            mPhotosAdapter.setNeedDel(true);
        }
        // Example: one stored photo and not passed gives a count of 1, below 2, so the placeholder
        // is appended and the grid shows two items.
        if (mPhotosAdapter.getCount() < MAX_COUNT && !isPassed) {
            mPhotosAdapter.add(addSpm);
        }

        showOrHideGv();
    }

    @Override
    public void onUploadErrorClick(StatefulPhotoModel item) {

    }

    @Override
    public int getMaxCount() {
        return MAX_COUNT;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The placeholder is the last item when present, so a tap on it opens the picker for the
        // free slots: 1 photo plus placeholder gives 2 - 2 + 1 = 1; placeholder alone gives 2
        // slots. Any other tap previews that photo.
        if (position == mPhotosAdapter.getCount() - 1 && mPhotosAdapter.contains(addSpm)) {
            showSelectPicWindow(MAX_COUNT - mPhotosAdapter.getCount() + 1);
        } else {
            preview(position);
        }
    }

    @Override
    protected StatefulPhotoModel getAddPhotoModel() {
        PhotoModel photoMode = new PhotoModel();
        // Placeholder item for the add cell; its path is a drawable reference, not a file or URL.
        String addpath = "drawable:my_auth_add_photo";
        photoMode.setOriginalPath(addpath);
        StatefulPhotoModel addSpm = new StatefulPhotoModel(photoMode);
        addSpm.setNeedWatermark(false);
        return addSpm;
    }

    @OnClick({R.id.iv_left, R.id.tv_right, R.id.house_btn, R.id.house_num_btn})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.tv_right:
                // validate also fills cards, so it has to run before the loop below reads it.
                if (validate()) {
                    // The loading dialog stays up through upload and commit; only their failure
                    // callbacks or commit's success hide it.
                    LoadingDialogHelper.showOpLoading(this);
                    List<File> files = new ArrayList<>();
                    for (StatefulPhotoModel statefulPhotoModel : cards) {
                        files.add(new File(statefulPhotoModel.getPhotoModel().getOriginalPath()));
                    }
                    uploadIdentityCard(files);
                }
                break;
            case R.id.house_btn:
                KeyboardHelper.hideKeyBoard(getActivity());
                if (UserRepo.getInstance().get(this).getGender() == 0) {
                    showSelectDialog(R.array.male_house_state, R.id.house_btn);
                } else {
                    showSelectDialog(R.array.female_house_state, R.id.house_btn);
                }
                break;
            case R.id.house_num_btn:
                KeyboardHelper.hideKeyBoard(getActivity());
                showSelectDialog(R.array.house_num, R.id.house_num_btn);
                break;
            default:
                break;
        }
    }

    public void uploadIdentityCard(final List<File> imgs) {
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {
            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                // Code 0 means success: the returned URLs go to commit and the loading dialog is
                // left showing.
                if (result.getCode() == 0) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (String item : result.getPhotoList()) {
                        strings.add(item);
                    }

                    commit(strings);
                } else {
                    LoadingDialogHelper.hideOpLoading();
                    // Falls back to a fixed message when the server sends none.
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
                // A file that fails to convert is logged and uploaded as the original file, so
                // every selected photo is still sent.
                for (File file : imgs) {
                    try {
                        // Each file is passed through PictureUtil.bitmapToPath and the file at the
                        // returned path is uploaded in its place.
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

    private void commit(final ArrayList<String> strings) {
        new BaseHttpAsyncTask<Void, Void, EditUserInfoResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(EditUserInfoResponse response) {
                // On success the activity finishes; on any other code it stays open with the
                // server message so the user can retry.
                if (response.getCode() == 0) {
                    showToast("您的信息已提交审核");
                    LoadingDialogHelper.hideOpLoading();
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

    /**
     * Builds the edit request of type "house" from the uploaded URLs and the current view values.
     */
    private EditUserInfoRequest buildAddPhotoRequest(ArrayList<String> strings) {
        EditUserInfoRequest request = new EditUserInfoRequest();
        request.setAccess_token(UserRepo.getInstance().get(this).getToken());
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < strings.size(); i++) {
            stringBuffer.append(strings.get(i) + ",");
        }
        // Drops the trailing comma: ["a", "b"] gives "a,b," and then "a,b". An empty list would
        // make deleteCharAt(-1) throw, so at least one URL is needed.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        request.setHouse_path(stringBuffer.toString());
        request.setType("house");
        request.setHouse_need_keep("1");
        // The chosen state text goes into house_status, the edit text into house_remark and the
        // shown number into house_number.
        request.setHouse_status(houseText.getText().toString());
        request.setHouse_remark(editText.getText().toString());
        request.setHouse_number(houseNum.getText().toString());
        return request;
    }

    @Subscribe
    public void onEventMainThread(AddPreviewDeleteEvent event) {
        mPhotosAdapter.remove(event.getPosition());
        // Example: two photos with no placeholder, one deleted, leaves a count of 1 below 2, so
        // the placeholder comes back at the end.
        if (mPhotosAdapter.getCount() < getMaxCount() && !mPhotosAdapter.contains(addSpm)) {
            mPhotosAdapter.add(addSpm);
        }
        showOrHideGv();
    }

    private boolean validate() {
        // Reset on every call so repeated submits don't pile up old photos.
        cards = new ArrayList<>();
        boolean valid = true;
        // Checks run in order and only the first failure is shown: no state chosen, an empty grid,
        // then a grid holding just the placeholder.
        if (TextUtils.isEmpty(houseText.getText().toString().trim())) {
            ToastUtil.showToast(this, "请选择购房情况");
            valid = false;
        } else if (mPhotosAdapter.getCount() == 0) {
            ToastUtil.showToast(this, "请上传房产认证照片");
            valid = false;
        } else if (mPhotosAdapter.getCount() == 1 && mPhotosAdapter.contains(addSpm)) {
            ToastUtil.showToast(this, "请上传房产认证照片");
            valid = false;
        } else {
            List<StatefulPhotoModel> statefulPhotoModels = mPhotosAdapter.getData();
            // The placeholder is the last item, so leaving it out means looping over one item
            // fewer.
            int count = mPhotosAdapter.getCount();
            if (mPhotosAdapter.contains(addSpm)) {
                count = mPhotosAdapter.getCount() - 1;
            }
            for (int i = 0; i < count; i++) {
                // Remote photos must already be in the image loader's disk cache; one that is
                // missing stops validation with a retry message. Local paths are used as they are.
                if (statefulPhotoModels.get(i).getPhotoModel().getOriginalPath().startsWith("http")) {
                    File file = ImageLoader.getInstance().getDiskCache().get(statefulPhotoModels.get(i).getPhotoModel().getOriginalPath());
                    if (file == null || !file.exists()) {
                        ToastUtil.showToast(this, "图片加载失败，请重试");
                        return false;
                    }
                    PhotoModel photoModel = new PhotoModel();
                    photoModel.setOriginalPath(file.getPath());
                    StatefulPhotoModel newStatefulPhotoModel = new StatefulPhotoModel(photoModel);
                    cards.add(newStatefulPhotoModel);
                } else
                    cards.add(statefulPhotoModels.get(i));
            }
        }
        return valid;
    }
}
