package com.mu.lunch.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.base.event.PayEvent;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.message.bean.InviteInfo;
import com.mu.lunch.message.request.OperateRequest;
import com.mu.lunch.message.response.OperateResponse;
import com.mu.lunch.mine.bean.GetLoveInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * List adapter for received invitations; each row shows the inviter's profile and, depending on
 * request and answer state, accept/decline buttons, a talk button or a status banner.
 */
public class InviteMeAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List<InviteInfo> groups;
	private OnLikeClickListener onLikeClickListener;

	/**
	 * The list passed in is kept, not copied, so clear and addAll change the caller's list as
	 * well. The adapter registers with EventBus here, so it stays registered until something
	 * unregisters it.
	 */
	public InviteMeAdapter(Context context, ArrayList<InviteInfo> groups) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		EventBus.getDefault().register(this);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	/**
	 * Neither clear nor addAll calls notifyDataSetChanged; the caller must do so after changing
	 * the data.
	 */
	public void clear() {
		groups.clear();
	}

	public void addAll(List<InviteInfo> homePageGirlItems) {
		groups.addAll(homePageGirlItems);
	}

	@Override
	public InviteInfo getItem(int i) {
		return groups.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so ids are not stable across clear/addAll.
		return i;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Rows are recycled, so every branch below must set the visibility of each view it
		// touches; otherwise a recycled row keeps the state of the item it showed before.
		if (view == null) {
			view = inflater.inflate(R.layout.invite_me_layout, viewGroup, false);
			holder = new ViewHolder();
			holder.head = (CircleImageView) view.findViewById(R.id.iv_avatar);
			holder.name = (TextView) view.findViewById(R.id.invite_name);
			holder.age = (TextView) view.findViewById(R.id.tv_age);
			holder.high = (TextView) view.findViewById(R.id.tv_high);
			holder.constellation = (TextView) view.findViewById(R.id.tv_constellation);
			holder.location = (TextView) view.findViewById(R.id.invite_location);
			holder.acceptBtn = (LinearLayout) view.findViewById(R.id.acept_btn);
			holder.cancelBtn = (LinearLayout) view.findViewById(R.id.cancel_btn);
			holder.talkBtn = (LinearLayout) view.findViewById(R.id.talk);
			holder.vipBtn = (RelativeLayout) view.findViewById(R.id.vip_btn);
			holder.vipText = (TextView) view.findViewById(R.id.vipText);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final InviteInfo item = getItem(position);
		Glide.with(context).load(item.getUser_avatar()).into(holder.head);
		holder.name.setText(item.getName());
		// An age of "0" or a blank age hides the field instead of showing "0岁".
		if (TextUtil.notNull(item.getAge()) && !item.getAge().trim().equals("0")) {
			holder.age.setText(item.getAge() + "岁");
			holder.age.setVisibility(View.VISIBLE);
		} else {
			holder.age.setVisibility(View.GONE);
		}

		// Gender 1 shows annual income in the same slot; any other gender shows height there.
		if (item.getGender() == 1) {
			if (TextUtil.notNull(item.getAnnual_income())) {
				holder.high.setText(item.getAnnual_income());
				holder.high.setVisibility(View.VISIBLE);
			} else {
				holder.high.setVisibility(View.GONE);
			}
		} else {
			if (TextUtil.notNull(item.getQuery_high()) && !item.getQuery_high().trim().equals("0")) {
				// Any "cm" already in the value is stripped before one is appended, so "170" and
				// "170cm" both display as "170cm".
				holder.high.setText(item.getQuery_high().replace("cm", "") + "cm");
				holder.high.setVisibility(View.VISIBLE);
			} else {
				holder.high.setVisibility(View.GONE);
			}
		}
		if (TextUtil.notNull(item.getConstellation())) {
			holder.constellation.setText(item.getConstellation());
			holder.constellation.setVisibility(View.VISIBLE);
		} else {
			holder.constellation.setVisibility(View.GONE);
		}
		holder.location.setText("· 距离你 " + item.getRange_info() + "km");
		// Request status 0 means the invitation still stands; any other value is shown as
		// cancelled by the inviter, whatever is_success holds.
		if(item.getRequest_status()==0){
			if (item.getIs_success() == 0) {//0 等待对方接受邀约 1 是邀约成功  -1 已拒绝

				holder.vipBtn.setVisibility(View.GONE);
				holder.cancelBtn.setVisibility(View.VISIBLE);
				holder.acceptBtn.setVisibility(View.VISIBLE);
				holder.talkBtn.setVisibility(View.GONE);

				holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AppDialogHelper.showNormalDialog(context, "确认拒绝Ta的邀约吗？", new AppDialogHelper.DialogOperCallback() {
							@Override
							public void onDialogCancelClick() {

							}

							@Override
							public void onDialogConfirmClick() {
								// The cast requires this adapter to be built with an Activity
								// context; any other Context throws ClassCastException when a
								// button is confirmed.
								new BaseHttpAsyncTask<Void, Void, OperateResponse>((Activity) context, true) {
									@Override
									protected OperateResponse run(Void... params) {
										OperateRequest request = new OperateRequest();
										request.setAccess_token(UserRepo.getInstance().get(InviteMeAdapter.this.context).getToken());
										request.setType("refuse");
										request.setId(item.getId());
										return HttpRequestUtil.getInstance().operateInvite(request);
									}

									@Override
									protected void onCompleteTask(OperateResponse response) {
										ToastUtil.showToast(response.getMsg());
										// On success the item is changed locally to -1 and the
										// list redrawn, so the row switches to the declined banner
										// without reloading from the server.
										if (response.getCode() == 0) {
											item.setIs_success(-1);
											notifyDataSetChanged();
											ToastUtil.showToast(InviteMeAdapter.this.context, "已拒绝对方的邀请");
										} else {
											showToast(response.getMsg());
										}
									}
								}.execute();
							}
						});
					}
				});

				holder.acceptBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// A single status of 0 blocks accepting and offers the guarantee deposit
						// page instead of sending the request.
						if (UserRepo.getInstance().get(context).getSpecialInfo().getSingle_status() == 0) {
							AppDialogHelper.showNormalDialog(context, "需缴纳诚信保证金才可接受邀请", "取消", "去认证", new AppDialogHelper.DialogOperCallback() {
								@Override
								public void onDialogCancelClick() {

								}

								@Override
								public void onDialogConfirmClick() {
									H5Param param = new H5Param();
									// The page URL is built from the user's uid, not the access
									// token, despite the variable name.
									String token = UserRepo.getInstance().get(context).getUid();
									param.setTargetUrl(C.URL.getSingleGuaranteeUrl(token));
									param.setTitle("诚信保证金");
									param.setRightBtnName("退还规则");
									Navigator.navigate(context, H5Activity.class, param);
								}
							});
						} else {
							AppDialogHelper.showNormalDialog(context, "您确定要接受对方的午餐相亲邀请吗？", new AppDialogHelper.DialogOperCallback() {
								@Override
								public void onDialogCancelClick() {

								}

								@Override
								public void onDialogConfirmClick() {
									new BaseHttpAsyncTask<Void, Void, OperateResponse>((Activity) context, true) {
										@Override
										protected OperateResponse run(Void... params) {
											OperateRequest request = new OperateRequest();
											request.setAccess_token(UserRepo.getInstance().get(InviteMeAdapter.this.context).getToken());
											request.setType("accept");
											request.setId(item.getId());
											return HttpRequestUtil.getInstance().operateInvite(request);
										}

										@Override
										protected void onCompleteTask(OperateResponse response) {
											if (response.getCode() == 0) {
												// Setting 1 locally moves the row to the talk-button
												// state on the next redraw.
												item.setIs_success(1);
												notifyDataSetChanged();
												showToast("接受邀请成功");
											} else {
												showToast(response.getMsg());
											}
										}
									}.execute();
								}
							});
						}
					}
				});
			} else if (item.getIs_success() == 1) {
				holder.vipBtn.setVisibility(View.GONE);
				holder.cancelBtn.setVisibility(View.GONE);
				holder.acceptBtn.setVisibility(View.GONE);
				holder.talkBtn.setVisibility(View.VISIBLE);
				holder.talkBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						InviteAdapter.toChat(context, item);
					}
				});
			} else {
				// Every is_success value other than 0 and 1, including -1, lands here and shows
				// the declined banner.
				holder.vipBtn.setVisibility(View.VISIBLE);
				holder.cancelBtn.setVisibility(View.GONE);
				holder.acceptBtn.setVisibility(View.GONE);
				holder.talkBtn.setVisibility(View.GONE);
				holder.vipText.setText("您拒绝了对方的邀请");
				holder.vipText.setTextColor(context.getResources().getColor(R.color.colorbfbfbf));
			}
		}else{
			holder.vipBtn.setVisibility(View.VISIBLE);
			holder.cancelBtn.setVisibility(View.GONE);
			holder.acceptBtn.setVisibility(View.GONE);
			holder.talkBtn.setVisibility(View.GONE);
			holder.vipText.setText("对方取消了邀请");
			holder.vipText.setTextColor(context.getResources().getColor(R.color.colorbfbfbf));
		}
		return view;
	}

	public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
		this.onLikeClickListener = onLikeClickListener;
	}

	/**
	 * 支付事件，刷新列表
	 */
	@Subscribe
	public void onEventMainThread(PayEvent payEvent) {
		notifyDataSetChanged();
	}

	private class ViewHolder {
		CircleImageView head;
		TextView name;
		TextView age;
		TextView high;
		TextView constellation;
		TextView location;
		TextView vipText;
		LinearLayout acceptBtn;
		LinearLayout cancelBtn;
		LinearLayout talkBtn;
		RelativeLayout vipBtn;
	}

	public interface OnLikeClickListener {
		public void onLikeClick(GetLoveInfo getLoveInfo);
	}
}
