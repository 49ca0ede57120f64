/*
 * Collects a report about another user: a type picked from a wheel picker, a description of up to
 * 500 characters and up to six photos, then submits them after the user confirms. validate must
 * run first because it builds mRequest. Submission uploads the photos through uploadPhotos, joins
 * the returned server paths into one comma-separated string on mRequest, and only then sends it
 * with sendReport. The photo grid and the rl_add placeholder swap visibility: choosing a photo
 * source shows the grid, and deleting the last photo through a DeleteAppPhotoEvent from EventBus
 * brings the placeholder back. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy.
 */
package com.mu.lunch.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.aigestudio.wheelpicker.utils.WheelPickerFactory;
import com.aigestudio.wheelpicker.widget.IWheelVo;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.bean.UploadPhoto;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.adapter.LimitPhotoAdapter;
import com.mu.lunch.main.event.DeleteAppPhotoEvent;
import com.mu.lunch.main.request.ReportRequest;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.GalleryHelper;
import com.mu.lunch.util.KeyboardHelper;
import com.mu.lunch.util.LoadingDialogHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.StatisticsEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.tv_report)
    TextView tv_report;
    @BindView(R.id.statistics_et)
    StatisticsEditText statisticsEditText;
    @BindView(R.id.gv_photos)
    GridView gv_photos;
    @BindView(R.id.rl_add)
    RelativeLayout rl_add;
    /**
     * Holds the local file paths of the picked photos; its item list is what the preview, the
     * upload and validate all read.
     */
    LimitPhotoAdapter mPhotoAdapter;
    /**
     * Replaced by validate on every successful check; uploadPhotos fills in its path before
     * handing it to sendReport.
     */
    private ReportRequest mRequest;
    /**
     * Id of the reported user, read from the launching intent's serializable extra and copied into
     * each new request.
     */
    private String mUid;

    /**
     * Caps the photos in the adapter and also sizes the album picker, which is offered MAX_COUNT
     * minus the photos already held.
     */
    private static final int MAX_COUNT = 6;

    @Override
    public void setTitle() {
        tvTitle.setText("举报");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("提交");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The cast assumes the caller put a String extra.
        mUid = (String) Navigator.getSerializableExtra(this);
        statisticsEditText.setMaxLength(500);
        gv_photos.setNumColumns(3);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last position counts as the add slot only while fewer than MAX_COUNT photos
                // are held; for example, with 2 photos and getCount() of 3, tapping position 2
                // opens the source dialog, while with 6 photos every tap opens the preview.
                if (mPhotoAdapter.getItems().size() < MAX_COUNT && position == mPhotoAdapter.getCount() - 1) {
                    showPhotoSelectDialog();
                } else {
                    List<String> picList = mPhotoAdapter.getItems();
                    List<UploadPhoto> previews = new ArrayList<>();
                    for (String path : picList) {
                        previews.add(new UploadPhoto(path));
                    }
                    // Each local path is wrapped in an UploadPhoto, and position picks the image
                    // the preview starts on.
                    GalleryHelper.preview(getActivity(), previews, position, true);
                }
            }
        });
        // The click listener above reads mPhotoAdapter only when a cell is tapped, so creating the
        // adapter after setting the listener still leaves it non-null by then.
        mPhotoAdapter = new LimitPhotoAdapter(this);
        mPhotoAdapter.setMaxCount(MAX_COUNT);
        gv_photos.setAdapter(mPhotoAdapter);
    }

    @OnClick({R.id.tv_report, R.id.tv_right, R.id.rl_add})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                // The soft keyboard is closed before the wheel picker appears.
                KeyboardHelper.hideKeyBoard(this);
                // Options come from R.xml.wheel_report; the first selected label becomes the text
                // of tv_report, which validate later reads as the inform type.
                WheelPickerFactory.showWheelAPicker(tv_report,
                        new WheelPickerFactory.OnWheelClickListener() {
                            @Override
                            public void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit) {
                                tv_report.setText(result[0].getLabel());
                            }
                        }, R.xml.wheel_report, "");
                break;
            case R.id.tv_right:
                // validate both checks the input and builds mRequest, so the confirm callback
                // below can use mRequest directly.
                if (validate()) {
                    AppDialogHelper.showNormalDialog(getActivity(),
                            "确认提交？", "取消", "确定",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    // The loading dialog shown here is hidden by sendReport when
                                    // it completes or cannot connect.
                                    LoadingDialogHelper.showOpLoading(getActivity());
                                    // With no photos the request is sent without a path; otherwise
                                    // each local path becomes a File for one upload call, and
                                    // sendReport runs from that upload's callback.
                                    if (mPhotoAdapter.getItems().isEmpty()) {
                                        sendReport(mRequest);
                                    } else {
                                        List<File> files = new ArrayList<>();
                                        for (String path : mPhotoAdapter.getItems()) {
                                            files.add(new File(path));
                                        }
                                        uploadPhotos(files);
                                    }
                                }
                            });
                }
                break;
            case R.id.rl_add:
                showPhotoSelectDialog();
                break;
        }
    }

    /**
     * Posts the request through userOperate on a background task. A code of 0 counts as success:
     * it shows a success toast and closes the screen with onBackPressed; any other code shows the
     * server message. The loading dialog is hidden in both the completion and connection-failure
     * paths.
     */
    private void sendReport(ReportRequest request) {
        new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), false) {

            @Override
            protected void onCompleteTask(BaseResponse response) {
                LoadingDialogHelper.hideOpLoading();
                if (response.getCode() == 0) {
                    ToastUtil.showToast("举报成功");
                    onBackPressed();
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
                LoadingDialogHelper.hideOpLoading();
            }

            @Override
            protected BaseResponse run(Void... voids) {
                return HttpRequestUtil.getInstance().userOperate(request);
            }
        }.execute();
    }

    /**
     * Uploads all files in a single call. On code 0 the returned photo names are joined with
     * commas, for example ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg", stored as the request path,
     * and the report is sent. Otherwise it shows the server message, or a default upload-failed
     * text when that message is empty.
     */
    private void uploadPhotos(final List<File> files) {
        new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {

            @Override
            protected void onCompleteTask(PhotoUploadResponse result) {
                if (result.getCode() == 0) {
                    List<String> photos = result.getPhotoList();

                    StringBuilder sb = new StringBuilder();
                    for (String photo : photos) {
                        sb.append(photo).append(",");
                    }
                    // Drops the trailing comma that the loop leaves after the last entry.
                    sb.deleteCharAt(sb.length() - 1);
                    mRequest.setPath(sb.toString());
                    sendReport(mRequest);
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
                return HttpRequestUtil.getInstance().uploadPhoto(files);
            }
        }.execute();
    }

    /**
     * Checks the type, then the description, then the photos. The first failure shows a toast and
     * returns false without touching mRequest. On success it builds a new request with type
     * "inform", the target uid, the chosen inform type and the description; the photo path is not
     * set here.
     */
    private boolean validate() {
        String report = tv_report.getText().toString();
        if (TextUtils.isEmpty(report)) {
            ToastUtil.showToast("请选择举报类型");
            return false;
        }

        String content = statisticsEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast("请描述一下您遇到的问题");
            return false;
        }

        if (mPhotoAdapter.getItems().isEmpty()) {
            ToastUtil.showToast("请上传举报图片");
            return false;
        }

        mRequest = new ReportRequest();
        mRequest.setType("inform");
        mRequest.setUid(mUid);
        mRequest.setInform_type(tv_report.getText().toString());
        mRequest.setDescribe(statisticsEditText.getText().toString());
        return true;
    }

    /**
     * Offers a camera or album choice. Both options hide rl_add and show the grid as soon as they
     * are chosen, before any photo arrives.
     */
    private void showPhotoSelectDialog() {
        AppDialogHelper.showPhotoSelectDialog(this, false, new AppDialogHelper.DialogPhotoSelectCallback() {
            @Override
            public void onDialogCameraClick() {
                rl_add.setVisibility(View.GONE);
                gv_photos.setVisibility(View.VISIBLE);
                // 101 is the request code passed to GalleryFinal; only the first returned photo's
                // path is added.
                GalleryFinal.openCamera(101, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        String photoPath = resultList.get(0).getPhotoPath();
                        mPhotoAdapter.add(photoPath);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                    }
                });

            }

            @Override
            public void onDialogAlbumClick() {
                rl_add.setVisibility(View.GONE);
                gv_photos.setVisibility(View.VISIBLE);
                // The album limit is the remaining capacity: with 4 photos held, 6 - 4 = 2 more
                // can be chosen.
                GalleryHelper.multiOpenGallery(MAX_COUNT - mPhotoAdapter.getItems().size(), new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        List<String> result = new ArrayList<>();
                        for (PhotoInfo photoInfo : resultList) {
                            result.add(photoInfo.getPhotoPath());
                        }
                        mPhotoAdapter.addAll(result);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread because it changes views. It removes the photo at the event's
     * position, and once the list is empty it swaps the grid back to the rl_add placeholder.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAppPhotoEvent(DeleteAppPhotoEvent event) {
        int position = event.getPosition();
        mPhotoAdapter.remove(position);
        if (mPhotoAdapter.getItems().isEmpty()) {
            gv_photos.setVisibility(View.GONE);
            rl_add.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the bus no longer delivers events to this
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
