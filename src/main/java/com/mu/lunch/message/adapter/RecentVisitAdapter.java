/*
 * Binds a list of visit records to item_visit rows, showing each visitor's avatar, name, visit
 * time, optional age, height or income, and constellation. Rows are recycled through a ViewHolder
 * stored in the view's tag, so every optional field is explicitly shown or hidden on each bind.
 * The first row can carry a banner that opens VipActivity for users who are not VIP. The adapter
 * subscribes to the default EventBus when it is built and redraws its rows whenever a PayEvent
 * arrives.
 */
package com.mu.lunch.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mu.lunch.R;
import com.mu.lunch.base.event.PayEvent;
import com.mu.lunch.message.bean.VisitInfo;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.bean.GetLoveInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.TextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecentVisitAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds the caller's list itself, not a copy. clear and addAll change it without notifying, so
	 * callers must call notifyDataSetChanged afterwards.
	 */
	private List<VisitInfo> groups;
	private OnLikeClickListener onLikeClickListener;

	public RecentVisitAdapter(Context context, ArrayList<VisitInfo> groups) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		// Registration happens in the constructor, so every adapter instance becomes a PayEvent
		// subscriber from creation.
		EventBus.getDefault().register(this);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	public void clear() {
		groups.clear();
	}

	public void addAll(List<VisitInfo> homePageGirlItems) {
		groups.addAll(homePageGirlItems);
	}

	@Override
	public VisitInfo getItem(int i) {
		return groups.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id, so ids shift when entries are added or removed.
		return i;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null view means there is no row to recycle, so inflate one and cache its child lookups
		// in a holder; later binds then skip findViewById.
		if (view == null) {
			view = inflater.inflate(R.layout.item_visit, viewGroup, false);
			holder = new ViewHolder();
			holder.head = (CircleImageView) view.findViewById(R.id.iv_avatar);
			holder.name = (TextView) view.findViewById(R.id.tv_name);
			holder.age = (TextView) view.findViewById(R.id.tv_age);
			holder.high = (TextView) view.findViewById(R.id.tv_high);
			holder.constellation = (TextView) view.findViewById(R.id.tv_constellation);
			holder.time = (TextView) view.findViewById(R.id.time);
			holder.vipLayout = (RelativeLayout) view.findViewById(R.id.vip_layout);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		VisitInfo item = getItem(position);
		Glide.with(context).load(item.getUser_avatar()).into(holder.head);
		holder.name.setText(item.getName());
		holder.time.setText(item.getTime());
		// An age of "25" shows as "25岁". An age rejected by TextUtil.notNull, or equal to "0"
		// after trimming, hides the field.
		if (TextUtil.notNull(item.getAge()) && !item.getAge().trim().equals("0")) {
			holder.age.setText(item.getAge() + "岁");
			holder.age.setVisibility(View.VISIBLE);
		} else {
			holder.age.setVisibility(View.GONE);
		}

		// The banner needs all three conditions: the first row, is_vip equal to 0, and at least
		// two entries. A single-entry list never shows it. The else branch matters because a
		// recycled row from position 0 would otherwise keep the banner visible.
		if (position == 0 && UserRepo.getInstance().get(context).getSpecialInfo().getIs_vip() == 0 && getCount() > 1) {
			holder.vipLayout.setVisibility(View.VISIBLE);
			holder.vipLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转会员页面
					context.startActivity(new Intent(context, VipActivity.class));
				}
			});
		} else {
			holder.vipLayout.setVisibility(View.GONE);
		}

		// Gender 1 puts annual income into the height view. Other values show height instead,
		// which is hidden when it is "0", as with age.
		if (item.getGender() == 1) {
			if (TextUtil.notNull(item.getAnnual_income())) {
				holder.high.setText(item.getAnnual_income());
				holder.high.setVisibility(View.VISIBLE);
			} else {
				holder.high.setVisibility(View.GONE);
			}
		} else {
			if (TextUtil.notNull(item.getQuery_high()) && !item.getQuery_high().trim().equals("0")) {
				holder.high.setText(item.getQuery_high());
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
		// Rebinding every row rereads the stored user's is_vip, so the banner on the first row
		// reflects its current value.
		notifyDataSetChanged();
	}

	private class ViewHolder {
		CircleImageView head;
		TextView name;
		TextView age;
		TextView high;
		TextView constellation;
		TextView time;
		RelativeLayout vipLayout;
	}

	public interface OnLikeClickListener {
		public void onLikeClick(GetLoveInfo getLoveInfo);
	}
}
