/*
 * Shows a swipeable stack of user cards for one zone, using the "pid", "type" and "title" extras
 * of the launching intent. onCreate binds views, sets up the stack in initView and asks for page
 * 1. loadData fetches pages in the background and appends them to the StackAdapter, while
 * isLoadMore, page and maxTime are shared between the loaders and buidParams. Removing the top
 * card in dragRemove sends a like for right swipes and asks for the next page once few cards
 * remain. The header button sends a join request, and replies with code 405 or 406 open a dialog
 * leading to VipActivity.
 */
package com.mu.lunch.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.adapter.StackAdapter;
import com.mu.lunch.main.bean.PrefectureInnerInfo;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.JoinPrefeRequest;
import com.mu.lunch.main.request.LikeOperateRequest;
import com.mu.lunch.main.request.PrefectureInnerRequest;
import com.mu.lunch.main.response.JoinPrefeResponse;
import com.mu.lunch.main.response.OpResponse;
import com.mu.lunch.main.response.PrefectrueInnerResponse;
import com.mu.lunch.main.widget.CardLayoutManager;
import com.mu.lunch.main.widget.DragRecycleView;
import com.mu.lunch.main.widget.PrefectureTipLayout;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.ToastUtil;

import ezy.ui.layout.LoadingLayout;

public class PrefectureActivity extends BaseActivity {

	/**
	 * Name of the SharedPreferences file that readPreference reads from.
	 */
	protected static final String DEFAULT_PREFERENCE = "default_preference";
	public static final String ARGS_KEY_PID = "args_key_pid";
	public static final String ARGS_KEY_TITLE = "args_key_title";
	private LocationClient mLocationClient = null;
	@BindView(R.id.iv_like)
	ImageView iv_like;
	@BindView(R.id.iv_pass)
	ImageView iv_pass;
	CardLayoutManager layoutManager;
	@BindView(R.id.prefecture_tip_layout)
	PrefectureTipLayout prefecture_tip_layout;
	@BindView(R.id.ll_bottom_layout)
	View ll_bottom_layout;
	StackAdapter mAdapter;
	@BindView(R.id.recyclerView)
	DragRecycleView recyclerView;
	@BindView(R.id.tv_right)
	TextView tvRight;
	/**
	 * Both start at -1 and no code in this class changes them.
	 */
	private double mLatitude = -1;
	private double mLongitude = -1;
	/**
	 * True while a next-page request is pending: it keeps dragRemove from starting another one,
	 * and makes loadData append without touching the loading or empty state.
	 */
	private boolean isLoadMore;
	private BDLocationListener myListener;
	/**
	 * Last card removed from the stack; dragRemove takes the uid for the like request from it.
	 */
	private PrefectureInnerInfo currentClickItem;
	private String mPid;
	@BindView(R.id.loading_layout)
    LoadingLayout mLayoutManager;
	//加载更多时的参数
	private int page = 1;
	//后面加载数据的时间
	private String maxTime = "";
	private String type;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prefecture_layout);
		ButterKnife.bind(this);
		mPid=getIntent().getStringExtra("pid");
		type=getIntent().getStringExtra("type");
		String title=getIntent().getStringExtra("title");
		mLayoutManager.setEmptyImage(R.drawable.empty_icon);
		mLayoutManager.setEmptyText("更多优质异性，敬请期待");
		mLayoutManager.showLoading();
		TextView tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(title);
		// type is dereferenced here, so the intent must carry a "type" extra. The join button
		// appears only for the "user_vip" and "user_push" types.
		if(type.equals("user_vip") || type.equals("user_push")){
			tvRight.setVisibility(View.VISIBLE);
		} else {
			tvRight.setVisibility(View.GONE);
		}
		tvRight.setText("申请加入");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				joinPrefe();

			}
		});
		tvRight.setTextColor(getResources().getColor(R.color.color_ff424c));
		initView();
		loadPrefecturePeople();
	}

	private void joinPrefe() {
		// Posts a join request for the current type. Code 0 and any unlisted code just toast the
		// server message. 405 and 406 open a dialog whose confirm button starts VipActivity, and
		// whose cancel button does nothing.
		new BaseHttpAsyncTask<Void, Void, JoinPrefeResponse>(getActivity(), false) {
			@Override
			protected void onCompleteTask(JoinPrefeResponse response) {
				if(response.getCode() == 0){
					ToastUtil.showToast(response.getMsg());
				} else if(response.getCode() == 405 || response.getCode() == 406) {
					AppDialogHelper.showNormalDialog(PrefectureActivity.this, response.getMsg(),
							 "取消", "立即升级", new AppDialogHelper.DialogOperCallback() {
								@Override
								public void onDialogCancelClick() {

								}

								@Override
								public void onDialogConfirmClick() {
									startActivity(new Intent(PrefectureActivity.this, VipActivity.class));
								}
							});
				} else {
					ToastUtil.showToast(response.getMsg());
				}
			}

			@Override
			protected void onConnectFailed() {
				super.onConnectFailed();
			}

			@Override
			protected JoinPrefeResponse run(Void... params) {
				JoinPrefeRequest joinPrefeRequest = new JoinPrefeRequest();
				joinPrefeRequest.setType(type);
				return HttpRequestUtil.getInstance().joinPrefe(joinPrefeRequest);
			}
		}.execute();
	}

	private void initView() {
		layoutManager=new CardLayoutManager(getActivity(),2);
		recyclerView.setLayoutManager(layoutManager);
		mAdapter=new StackAdapter(getActivity());
		recyclerView.setAdapter(mAdapter);
		layoutManager.setOnLayoutListener(new CardLayoutManager.OnLayoutListener(){

			@Override
			public void layoutFinish() {
				// After each layout pass the last child, which is drawn above the others, is
				// handed to the recycler view as the draggable top card.
				View topView=recyclerView.getChildAt(recyclerView.getChildCount()-1);
				recyclerView.setTopView(topView);
			}
		});
		recyclerView.setOnDragListener(new DragRecycleView.OnDragListener(){

			@Override
			public boolean onDown() {
				return true;
			}

			@Override
			public void onDrag(float translationX, float translationY) {
				// A leftward drag lights the pass icon. Otherwise a rightward drag lights the
				// like icon, and any other position clears both. The layout manager
				// then moves the stack by the same offsets.
				if(translationX < 0) {
					iv_pass.setActivated(true);
					iv_like.setActivated(false);
				} else if(translationX > 0) {
					iv_pass.setActivated(false);
					iv_like.setActivated(true);
				} else {
					iv_pass.setActivated(false);
					iv_like.setActivated(false);
				}
				layoutManager.updateLayout(translationX,translationY);
			}

			@Override
			public boolean onUp(float dx, float dy) {
				return true;
			}

			@Override
			public void onItemClick(View topView) {
				// The top card's data sits at adapter index 0 even though its view is the last
				// child. Only the avatar and uid are copied into the UserInfo passed to
				// TaProfileActivity.
				PrefectureInnerInfo userInfo=mAdapter.getData(0);
				Intent intent=new Intent(PrefectureActivity.this,TaProfileActivity.class);
				UserInfo info=new UserInfo();
				info.setAvatar(userInfo.getAvatar());
				info.setUid(userInfo.getUid());
				intent.putExtra("extra_key_user",info);
				startActivity(intent);
			}

			@Override
			public void dragRemove(boolean left) {
				// The layout is reset and item 0 is removed from the adapter before
				// removeTopViewEnd, so the next card becomes index 0 for later clicks and swipes.
				layoutManager.reset();
				currentClickItem=mAdapter.remove(0);
				layoutManager.removeTopViewEnd();
				iv_pass.setActivated(false);
				iv_like.setActivated(false);
				// Prefetches once four or fewer cards remain and no page request is pending. For
				// example, with 5 cards one swipe leaves 4 and requests the next page.
				if(mAdapter.getItemCount() <= 4 && !isLoadMore){
					loadMorePrefecturePeople();
				}
				// only a right swipe counts as a like
				if(!left) {
					userOperate("like", currentClickItem.getUid());
				}
			}

		});
	}

	/**
	 * Parses the "like_available" preference as an int. An empty or non-numeric value makes
	 * parseInt throw; the exception is caught and 0 is returned.
	 */
	private int getAvailableCount(){
		int like_available = 0;
		try {
			String num = readPreference("like_available", "");
			like_available = Integer.parseInt(num);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return like_available;
	}

	public String readPreference(String key, String defaultValue) {
		// Without an activity, an empty string is returned instead of defaultValue.
		if(getActivity() != null) {
			SharedPreferences pre=getActivity().getSharedPreferences(
					DEFAULT_PREFERENCE, Context.MODE_PRIVATE);
			return pre.getString(key, defaultValue);
		} else
			return "";
	}

	private void loadPrefecturePeople(){
		// Restarts from the first page. maxTime keeps the value from any earlier response.
		isLoadMore=false;
		page = 1;
		loadData();
	}

	public void loadMorePrefecturePeople(){
		// page is advanced before the request so that buidParams computes the next offset.
		page ++;
		isLoadMore = true;
		loadData();
	}

	/**
	 * Sends an operation of the given type for uid, always with status 1; the type parameter
	 * shadows the field of the same name. Success is silent, code 406 opens the upgrade dialog,
	 * and any other failure toasts the server message.
	 */
	private void userOperate(final String type, final String uid) {
		new BaseHttpAsyncTask<Void, Void, OpResponse>(getActivity(), false) {
			@Override
			protected OpResponse run(Void... params) {
				LikeOperateRequest request = new LikeOperateRequest();
				request.setUid(uid);
				request.setType(type);
				request.setStatus(1);
				return HttpRequestUtil.getInstance().userOperate(request);
			}

			@Override
			protected void onCompleteTask(OpResponse response) {
				if(response.getCode() != 0) {
					if(response.getCode() ==406){
						AppDialogHelper.showNormalDialog(PrefectureActivity.this, response.getMsg(),
								"取消", "立即升级", new AppDialogHelper.DialogOperCallback() {
									@Override
									public void onDialogCancelClick() {

									}

									@Override
									public void onDialogConfirmClick() {
										startActivity(new Intent(PrefectureActivity.this, VipActivity.class));
									}
								});
					}else {
						ToastUtil.showToast(response.getMsg());
					}
				}
			}
		}.execute();
	}

	private void loadData() {
		new BaseHttpAsyncTask<Void, Void, PrefectrueInnerResponse>(getActivity(), false) {
			@Override
			protected PrefectrueInnerResponse run(Void... params) {
				return HttpRequestUtil.getInstance().getPrefectureData(buidParams());
			}

			@Override
			protected void onCompleteTask(PrefectrueInnerResponse response) {
				if(response.getCode() == 0){
					// maxTime is stored from every successful reply and sent back with the next
					// request.
					maxTime = response.getData().getMax_time();
					// A next-page reply is appended even when empty, and it clears isLoadMore.
					// Only an empty first page shows the empty view and hides the pass/like bar.
					if(isLoadMore) {
						mAdapter.addAll(response.getData().getList());
						isLoadMore = false;
					} else {
						if(!response.getData().getList().isEmpty()) {
							ll_bottom_layout.setVisibility(View.VISIBLE);
							mLayoutManager.showContent();
							mAdapter.addAll(response.getData().getList());
						} else {
							mLayoutManager.showEmpty();
							ll_bottom_layout.setVisibility(View.GONE);
						}
					}
				} else {
					ToastUtil.showToast(response.getMsg());
					if(isLoadMore) {
						page--;
						isLoadMore = false;
					}
				}
			}

			@Override
			protected void onConnectFailed() {
				super.onConnectFailed();
				if(isLoadMore) {
					page--;
					isLoadMore = false;
				}
			}
		}.execute();
	}

	private PrefectureInnerRequest buidParams() {
		PrefectureInnerRequest request = new PrefectureInnerRequest();
		// Offset is the index of the page's first row. With a limit of 10, page 3 gives (3 - 1) *
		// 10 = 20, which is sent as a string.
		int offset = (page -1) * request.getLimit();
		request.setOffset(offset + "");
		// The zone id is sent only for the "user_other" type.
		if(type.equals("user_other")){
			request.setPid(mPid);
		}
		request.setMax_time(maxTime);
		request.setType(type);
		return request;
	}

	@OnClick({R.id.iv_pass,R.id.iv_like})
	public void onViewClick(View v) {
		switch(v.getId()) {
			case R.id.iv_like:
				// With no cards left, taps on either button are ignored.
				if(mAdapter.getItemCount() > 0)
					recyclerView.onPerformRightExitAnimation();
				break;
			case R.id.iv_pass:
				if(mAdapter.getItemCount() > 0)
					recyclerView.onPerformLeftExitAnimation();
				break;
		}
	}
}
