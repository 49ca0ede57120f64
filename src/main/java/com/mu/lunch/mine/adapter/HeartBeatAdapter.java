/*
 * Shows a list of GetLoveInfo people with avatar, age, either annual income (gender 1) or height
 * (any other gender), and constellation, hiding each part whose value is absent. The loveMe flag
 * picks one of two modes. When it is true, every row shows a like icon. When it is false, the like
 * icon is hidden and row 0 may show a banner that opens VipActivity. The adapter stays registered
 * on the EventBus while at least one DataSetObserver is attached, and a PayEvent makes every row
 * rebind. clear and addAll change the list without redrawing, which is left to the caller.
 */
package com.mu.lunch.mine.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mu.lunch.R;
import com.mu.lunch.base.event.PayEvent;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.bean.GetLoveInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.TextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HeartBeatAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GetLoveInfo> groups;
    private OnLikeClickListener onLikeClickListener;
    private Boolean loveMe = true;
    /**
     * Counts attached observers, so the adapter joins the EventBus on the first registration and
     * leaves on the last.
     */
    private int observerCount = 0;

    public HeartBeatAdapter(Context context, ArrayList<GetLoveInfo> groups, Boolean loveMe) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept rather than copied, so clear and addAll also change the
        // caller's list.
        this.groups = groups;
        this.loveMe = loveMe;
        // The adapter subscribes to the event bus only while a list view observes it.

    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
        // The post-increment means only the change from 0 to 1 registers; a second observer moves
        // the count from 1 to 2 without a second register call, which EventBus would reject.
        if (observerCount++ == 0) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        super.unregisterDataSetObserver(observer);
        // The pre-decrement means unregistering happens only when the count falls from 1 to 0.
        if (--observerCount == 0) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    public void clear() {
        groups.clear();
    }

    public void addAll(List<GetLoveInfo> homePageGirlItems) {
        groups.addAll(homePageGirlItems);
    }

    @Override
    public GetLoveInfo getItem(int i) {
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they do not follow items when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A layout is inflated only when no reused view is supplied, and the ViewHolder stored as
        // the tag avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_heart_beat, viewGroup, false);
            holder = new ViewHolder();
            holder.head = convertView.findViewById(R.id.iv_avatar);
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.age = convertView.findViewById(R.id.tv_age);
            holder.high = convertView.findViewById(R.id.tv_high);
            holder.constellation = convertView.findViewById(R.id.tv_constellation);
            holder.likeIcon = convertView.findViewById(R.id.iv_like);
            holder.vipLayout=convertView.findViewById(R.id.vip_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GetLoveInfo item = getItem(position);
        Glide.with(context).load(item.getUser_avatar()).into(holder.head);
        holder.name.setText(item.getName());

        // Age is shown only when TextUtil.notNull accepts it and its trimmed value is not "0"; for
        // example, "26" shows as 26岁／ while " 0 " hides the field.
        if (TextUtil.notNull(item.getAge()) && !item.getAge().trim().equals("0")) {
            holder.age.setText(item.getAge() + "岁／");
            holder.age.setVisibility(View.VISIBLE);
        } else {
            holder.age.setVisibility(View.GONE);
        }

        // Gender 1 shows annual income, and every other gender value, including unexpected ones,
        // shows height.
        if (item.getGender() == 1) {//男的要显示年收入
            if (TextUtil.notNull(item.getAnnual_income())) {
                holder.high.setText(item.getAnnual_income() + "／");
                holder.high.setVisibility(View.VISIBLE);
            } else {
                holder.high.setVisibility(View.GONE);
            }
        } else {//女的显示身高
            if (TextUtil.notNull(item.getQuery_high()) && !item.getQuery_high().trim().equals("0")) {
                // Any cm already in the value is removed before one is appended, so "170" and
                // "170cm" both display as 170cm／.
                holder.high.setText(item.getQuery_high().replace("cm", "") + "cm／");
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

        if (loveMe) {
            holder.likeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.likeIcon.setVisibility(View.GONE);
            // The banner needs position 0, a current user whose is_vip is 0, and at least two
            // rows; a one-row list never shows it. Short-circuiting means UserRepo is read only
            // when binding row 0.
            if(position==0&& UserRepo.getInstance().get(context).getSpecialInfo().getIs_vip()==0&&getCount()>1){//第一个人显示开通vip
                holder.vipLayout.setVisibility(View.VISIBLE);
                holder.vipLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            context.startActivity(new Intent(context, VipActivity.class));
                    }
                });
            }else{
                // Hiding it here also resets a reused view that last showed the banner.
                holder.vipLayout.setVisibility(View.GONE);

            }

        }

        // The listener is attached in both modes, although the icon is hidden when loveMe is
        // false, and setOnLikeClickListener must have been called before a tap.
        holder.likeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    onLikeClickListener.onLikeClick(item);
            }
        });
        return convertView;
    }

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }


    public interface OnLikeClickListener {
        void onLikeClick(GetLoveInfo item);
    }

    private class ViewHolder {
        CircleImageView head;
        TextView name;
        TextView age;
        TextView high;
        ImageView likeIcon;
        TextView constellation;
        RelativeLayout vipLayout;
    }
    @Subscribe
    public void onEventMainThread(PayEvent event) {
        notifyDataSetChanged();
    }
}
