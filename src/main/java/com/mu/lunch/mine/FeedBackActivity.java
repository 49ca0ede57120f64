/*
 * Collects feedback text plus photos, uploads each photo as soon as it is picked, and submits the
 * text with the photos' returned addresses. A photo comes from the camera or from
 * PhotoSelectorActivity, is added to the CertAdapter grid, and is uploaded in the background; on
 * success each returned address is stored on that photo's StatefulPhotoModel. Submitting gathers
 * the addresses of the models still in the grid, joins them with commas, and sends them with the
 * text. EventBus delete events remove grid items. cameraImageUri links the camera launch to its
 * result and is saved across recreation.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.adapter.CertAdapter;
import com.mu.lunch.mine.bean.StatefulPhotoModel;
import com.mu.lunch.mine.event.AddPreviewDeleteEvent;
import com.mu.lunch.mine.request.FeedBackRequest;
import com.mu.lunch.mine.response.FeedBackResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.ImageUtil;
import com.mu.lunch.util.PictureUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.photoselector.model.PhotoModel;
import com.photoselector.ui.PhotoSelectorActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedBackActivity extends BaseActivity {

	private static final String TAG = "FeedbackActivity";
	private static final int REQUEST_CODE_ALBUM = 1024;  //相册
	private static final int MAX_COUNT = 6;
	@BindView(R.id.gv_photos)
	GridView gv_photos;
	CertAdapter adapter;
	PopupWindow photoPopupWindow;
	@BindView(R.id.et_content)
	EditText et_content;
	/**
	 * Rebuilt from scratch on every submit, so it only holds addresses of photos present at that
	 * moment.
	 */
	private ArrayList<String> strings = null;
	protected static final int REQUEST_CAMERA_PHOTO = 1084;
	protected static final int REQUEST_CODE_SEL_PHOTO = 1085;
	/**
	 * Set just before the camera starts, because the camera writes to this file and its result
	 * intent may not carry a Uri back.
	 */
	protected Uri cameraImageUri;


	@Override
	public void setTitle() {
		tvTitle.setText("意见反馈");
		tvRight.setText("提交");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_activity_feedback);
		ButterKnife.bind(this);
		init();
	}

	private void init() {
		// Registration here is paired with unregister in onDestroy; without it the delete events
		// from the grid would never reach onEventMainThread.
		EventBus.getDefault().register(this);
		adapter = new CertAdapter(this, R.layout.mine_item_feedback);
		gv_photos.setAdapter(adapter);
	}

	@OnClick({R.id.iv_feedback_photo, R.id.iv_left, R.id.tv_right})
	public void onViewClick(View v) {
		switch (v.getId()) {

			case R.id.iv_feedback_photo:
				hideKeyBoard();

				// The remaining room out of six is passed on: with 4 photos in the grid, num is 2
				// and the selector gets key_max 2.
				if (adapter.getCount() < 6) {
					int num = 6 - adapter.getCount();
					showSelectPicWindow(num);
				} else {
					ToastUtil.showToast(this, "已达到最大张数");
				}
				break;
			case R.id.iv_left:
				finish();
				break;
			case R.id.tv_right:
				//提交
				if (validate()) {
					// The photos still in the grid, by the addresses their uploads returned.
					strings = new ArrayList<>();
					for (StatefulPhotoModel photo : adapter.getData()) {
						// A photo whose upload has not returned, or failed, still has a null
						// address and is left out rather than sent as null.
						if (photo.getUrl() != null) {
							strings.add(photo.getUrl());
						}
					}
					// Runs even when no photo has an address; buildAddPhotoRequest then leaves the
					// path unset and only the text is sent.
					commitPic(strings);
				}
				break;

		}
	}

	protected int getPicFromLayout() {
		return R.layout.camera_or_pic_layout;
	}

	protected void showSelectPicWindow(final int maxCount) {
		View content = LayoutInflater.from(this).inflate(getPicFromLayout(), null, false);
		content.findViewById(R.id.tv_camera).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				photoPopupWindow.dismiss();
				// The file gets a millisecond-timestamp name; its Uri is passed as EXTRA_OUTPUT
				// and kept in the field for onActivityResult.
				File file = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
				cameraImageUri = Uri.fromFile(file);
				Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				camera.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, cameraImageUri);
				startActivityForResult(camera, REQUEST_CAMERA_PHOTO);

			}
		});
		content.findViewById(R.id.tv_album).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				photoPopupWindow.dismiss();
				Intent intent = new Intent(FeedBackActivity.this, PhotoSelectorActivity.class);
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

		photoPopupWindow = new PopupWindow(content, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		photoPopupWindow.setAnimationStyle(R.style.popupAnimation);
		// Dims the whole window to 0.2 while the popup shows; every button calls dismiss, and the
		// dismiss listener restores full opacity.
		changeBackground(0.2f);
		photoPopupWindow.setFocusable(true);
		photoPopupWindow.setOutsideTouchable(false);
		photoPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				changeBackground(1.0f);
			}
		});
		// -1 is the ARGB int 0xFFFFFFFF, an opaque white background.
		ColorDrawable dw = new ColorDrawable(-1);
		photoPopupWindow.setBackgroundDrawable(dw);
		// tvTitle only supplies the window to attach to; Gravity.BOTTOM puts the popup at the
		// bottom of the screen.
		photoPopupWindow.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
	}

	private void changeBackground(float value) {
		// Sets the alpha of the root window to dim or restore it.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = value;
		getWindow().setAttributes(lp);
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("camera_image_uri", cameraImageUri);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Only fills the field when it is still null, so a value already set in this instance is
		// not overwritten.
		if (cameraImageUri == null) {
			cameraImageUri = savedInstanceState.getParcelable("camera_image_uri");
		}
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled camera or selector returns here, so no empty photo is added.
		if (resultCode != this.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			// No upload is started in this branch, so these models keep a null address.
			case REQUEST_CODE_ALBUM: {
				if (data == null) {
					break;
				}
				if (data.getExtras() == null) {
					break;
				}
				@SuppressWarnings("unchecked") List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				List<StatefulPhotoModel> filterdPhotos = new ArrayList<StatefulPhotoModel>();
				boolean exceedLimit = false;
				if (photos != null && !photos.isEmpty()) {
					for (int i = 0; i < photos.size(); i++) {
						StatefulPhotoModel photoModel = new StatefulPhotoModel(photos.get(i));
						filterdPhotos.add(photoModel);
					}
					if (exceedLimit) {
						ToastUtil.showToast(this, "过滤了大于5M的图片");
					}
					adapter.addAll(filterdPhotos);
				}
				break;
			}
			case REQUEST_CAMERA_PHOTO: {
				// A Uri returned by the camera takes precedence over the planned file; otherwise
				// the planned cameraImageUri is used.
				if (data != null && data.getData() != null) {
					cameraImageUri = data.getData();
				} else if (data != null) {
					data.setData(cameraImageUri);
				}
				if (data == null) {
					data = new Intent();
					data.setData(cameraImageUri);
				}
				// The single new model is uploaded alone, so index 0 of the returned address list
				// belongs to it.
				String tempPath = ImageUtil.getRealPath(this, cameraImageUri);
				PhotoModel photoModel = new PhotoModel();
				photoModel.setOriginalPath(tempPath);
				StatefulPhotoModel statefulPhotoModel = new StatefulPhotoModel(photoModel);
				adapter.add(statefulPhotoModel);
				List<File> files = new ArrayList<File>();
				files.add(new File(tempPath));
				uploadAvatar(files, Arrays.asList(statefulPhotoModel));
				break;
			}
			case REQUEST_CODE_SEL_PHOTO: {
				if (data == null) {
					break;
				}
				if (data.getExtras() == null) {
					break;
				}
				@SuppressWarnings("unchecked") List<PhotoModel> photos = (List<PhotoModel>) data.getExtras()
						.getSerializable("photos");
				List<StatefulPhotoModel> filterdPhotos = new ArrayList<StatefulPhotoModel>();
				boolean exceedLimit = false;
				if (photos != null && !photos.isEmpty()) {
					for (int i = 0; i < photos.size(); i++) {
						StatefulPhotoModel photoModel = new StatefulPhotoModel(photos.get(i));
						filterdPhotos.add(photoModel);
					}
					if (exceedLimit) {
						ToastUtil.showToast(this, "过滤了大于5M的图片");
					}
					adapter.addAll(filterdPhotos);
				}
				// Selected photos are uploaded by their original file paths; each address that
				// comes back is kept on the grid model of its photo.
				List<File> files = new ArrayList<File>();
				// files and filterdPhotos are built from photos in the same order, which is what
				// the index matching in uploadAvatar depends on.
				for (int i = 0; i < photos.size(); i++) {
					files.add(new File(photos.get(i).getOriginalPath()));
				}
				uploadAvatar(files, filterdPhotos);
				break;
			}
		}
	}

	/**
	 * imgs and photos must have the same length and order; the i-th returned address is assigned
	 * to the i-th model.
	 */
	private void uploadAvatar(final List<File> imgs, final List<StatefulPhotoModel> photos) {
		new BaseHttpAsyncTask<Void, Void, PhotoUploadResponse>(this, false) {

			@Override
			protected void onCompleteTask(PhotoUploadResponse result) {
				// The addresses come back in the order the files were sent; each is kept on its
				// photo's grid model, so a photo removed from the grid is not sent.
				if (result.getCode() == 0) {
					for (int i = 0; i < photos.size(); i++) {
						// With three files sent, photoList entries 0, 1 and 2 go to photos 0, 1
						// and 2; models removed from the grid meanwhile still receive theirs but
						// are no longer in adapter.getData().
						photos.get(i).setUrl(result.getPhotoList().get(i));
					}
				} else {
					// On failure the server message is shown, or a default one if it is empty; the
					// models keep null addresses and are skipped on submit.
					if (TextUtils.isEmpty(result.getMsg())) {
						ToastUtil.showToast("图片上传失败！");
					} else {
						ToastUtil.showToast(result.getMsg());
					}
				}
			}

			@Override
			protected PhotoUploadResponse run(Void... params) {
					List<File> newFileList = new ArrayList<>();
					// A file that fails conversion is sent as it is, so every picked file is sent;
					// the loop itself never throws.
					for (File file : imgs) {

						try {
							String path = PictureUtil.bitmapToPath(file.getAbsolutePath());
							newFileList.add(new File(path));
						} catch (IOException e) {
							e.printStackTrace();
							newFileList.add(file);
						}

					}
					// All files go out in one uploadPhoto call, in the same order as imgs.
					return HttpRequestUtil.getInstance().uploadPhoto(newFileList);
				}
		}.execute();

	}


	/**
	 * On code 0 the activity closes and the server message is shown; otherwise only the message is
	 * shown and the form stays for another try.
	 */
	private void commitPic(final ArrayList<String> strings) {
		new BaseHttpAsyncTask<Void, Void, FeedBackResponse>(getActivity(), false) {
			@Override
			protected void onCompleteTask(FeedBackResponse response) {
				if (response.getCode() == 0) {
					finish();
					showToast(response.getMsg());
				} else {
					showToast(response.getMsg());
				}
			}

			@Override
			protected FeedBackResponse run(Void... params) {

				FeedBackRequest request = buildAddPhotoRequest(strings);
				return HttpRequestUtil.getInstance().feedBack(request);
			}

			@Override
			protected void finallyRun() {
				super.finallyRun();
			}
		}.execute();

	}


	/**
	 * Builds the request with the current user's token, the joined photo addresses and the text.
	 */
	private FeedBackRequest buildAddPhotoRequest(List<String> strings) {
		FeedBackRequest request = new FeedBackRequest();
		request.setAccess_token(UserRepo.getInstance().get(this).getToken());
		StringBuffer stringBuffer = new StringBuffer();
		if (strings != null) {

			for (int i = 0; i < strings.size(); i++) {
				// Each address gets a trailing comma: ["a", "b"] becomes "a,b," and then "a,b"
				// after the last comma is dropped.
				stringBuffer.append(strings.get(i) + ",");
			}
			// drop the trailing comma
			if (stringBuffer.length() > 0) {
				stringBuffer.deleteCharAt(stringBuffer.length() - 1);
			}
			// An empty list gives an empty buffer, so setPath is never called and the request
			// carries no path.
			if (TextUtil.notNull(stringBuffer.toString().trim())) {

				request.setPath(stringBuffer.toString());
			}
		}
		// The text is sent as typed, untrimmed, even though validate checks the trimmed text.
		request.setContent(et_content.getText().toString());
		return request;
	}

	/**
	 * 表单校验
	 */
	private boolean validate() {
		// Text made only of whitespace counts as empty and blocks the submit.
		if(TextUtils.isEmpty(et_content.getText().toString().trim())) {
			ToastUtil.showToast(this,"请输入您要反馈的内容");
			return false;
		}
		return true;
	}

	/**
	 * The event's position indexes the adapter; removing the model also removes its address from
	 * the next submit.
	 */
	@Subscribe public void onEventMainThread(AddPreviewDeleteEvent event) {
		int position = event.getPosition();
		adapter.remove(position);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in init.
		EventBus.getDefault().unregister(this);
	}

}
