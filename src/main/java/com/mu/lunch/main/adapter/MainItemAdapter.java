/*
 * Fills each row of a profile list with one UserInfo: name, avatar, age, city, constellation,
 * about-me text, and badges for VIP and for each verified item. The third detail depends on the
 * logged-in user, which is read once from UserRepo in the constructor: it shows height when that
 * user's gender is 1 and annual income otherwise. The delete button asks for confirmation and then
 * posts a MainClickItemEvent carrying the row's UserInfo on the default EventBus. The adapter
 * itself subscribes to PayEvent and redraws its rows.
 */
package com.mu.lunch.main.adapter;

import android.content.Context;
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
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.event.MainClickItemEvent;
import com.mu.lunch.mine.bean.GetLoveInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainItemAdapter extends BaseAdapter {
    private Context context;
    private List<UserInfo> groups;
    private LayoutInflater inflater;
    private OnLikeClickListener onLikeClickListener;
    private UserInfo mUserInfo;


    /**
     * The list passed in is kept by reference, so the caller and the adapter share one list.
     * Registration with the default EventBus happens here, so PayEvents reach this adapter from
     * the moment it is built.
     */
    public MainItemAdapter(Context context, ArrayList<UserInfo> groups) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        mUserInfo = UserRepo.getInstance().get(context);

        EventBus.getDefault().register(this);
    }

    public List<UserInfo> getGroups() {
        return groups;
    }

    /**
     * Swaps the backing list without redrawing; call notifyDataSetChanged afterwards.
     */
    public void setGroups(List<UserInfo> groups) {
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    /**
     * Neither clear nor addAll redraws the list, so callers must call notifyDataSetChanged after
     * using them.
     */
    public void clear() {
        groups.clear();
    }

    public void addAll(List<UserInfo> homePageGirlItems) {
        groups.addAll(homePageGirlItems);
    }

    @Override
    public UserInfo getItem(int i) {
        //返回当前条目
        return groups.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Views are looked up once per inflated row and cached in its tag; recycled rows reuse
        // that holder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_main, viewGroup, false);
            holder = new ViewHolder();

            holder.iv = (ImageView) convertView.findViewById(R.id.iv);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            holder.iv_auth_id = convertView.findViewById(R.id.iv_auth_id);
            holder.iv_auth_edu = convertView.findViewById(R.id.iv_auth_edu);
            holder.iv_auth_house = convertView.findViewById(R.id.iv_auth_house);
            holder.iv_vip = convertView.findViewById(R.id.iv_vip);
            holder.iv_auth_car = convertView.findViewById(R.id.iv_auth_car);
            holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_high = (TextView) convertView.findViewById(R.id.tv_high);
            holder.tv_constellation = (TextView) convertView.findViewById(R.id.tv_constellation);
            holder.merchant_layout = (RelativeLayout) convertView.findViewById(R.id.merchant_layout);

            holder.merchant_name = (TextView) convertView.findViewById(R.id.merchant_name);

            holder.deleteBtn = (ImageView) convertView.findViewById(R.id.delete_btn);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final UserInfo userInfo = getItem(position);

        holder.tv_name.setText(userInfo.getName());

        // Each flag sets both VISIBLE and GONE, because a recycled row may still show a badge left
        // from the user it displayed before. A badge appears only when its value is exactly 1.
        if(userInfo.getIs_vip() == 1){
            holder.iv_vip.setVisibility(View.VISIBLE);
        }else{
            holder.iv_vip.setVisibility(View.GONE);
        }
        if (userInfo.getIdcard_info()==1) {
            holder.iv_auth_id.setVisibility(View.VISIBLE);
        }else{
            holder.iv_auth_id.setVisibility(View.GONE);
        }

        if (userInfo.getEducational_info() ==1) {
            holder.iv_auth_edu.setVisibility(View.VISIBLE);
        }else{
            holder.iv_auth_edu.setVisibility(View.GONE);
        }

        if (userInfo.getHouse_info() ==1) {
            holder.iv_auth_house.setVisibility(View.VISIBLE);

        }else{
            holder.iv_auth_house.setVisibility(View.GONE);
        }



        if (userInfo.getCar_info() ==1) {
            holder.iv_auth_car.setVisibility(View.VISIBLE);

        }else{
            holder.iv_auth_car.setVisibility(View.GONE);
        }

        // Shows the part of the abode after the dash. "A-B" gives "B"; "A-" gives "A" because
        // split drops trailing empty strings; "-" alone splits into no parts, which is why the
        // empty-string fallback exists. Without a dash the whole string is shown.
        String distance = userInfo.getAbode();
        if (distance.contains("-")) {
            String[] strs = distance.split("-");

            if (strs.length > 1) {
                holder.tv_distance.setText(strs[1]);
            } else {
                holder.tv_distance.setText(strs.length > 0 ? strs[0] : "");
            }
        }else{
            holder.tv_distance.setText(distance);
        }

        holder.tv_age.setText(userInfo.getAge() + "岁");

        int gender = mUserInfo.getGender();
        String high = userInfo.getQuery_high();
        // Height gets "cm" appended only when it is missing, so both "170" and "170cm" display as
        // "·170cm".
        if (gender == 1) {

            if(!high.contains("cm")){
                holder.tv_high.setText("·" + userInfo.getQuery_high() + "cm");
            }else{
                holder.tv_high.setText("·" + userInfo.getQuery_high());
            }

        } else {

            holder.tv_high.setText("·" + userInfo.getAnnual_income());
        }

        // The listener is set again on every bind, so a recycled row's button acts on the user it
        // shows now, not on the one bound earlier. Cancel does nothing.
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AppDialogHelper.showNoNormalDialog(context, "取消", "确定", true, new AppDialogHelper.DialogOperCallback() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {
                        EventBus.getDefault().post(new MainClickItemEvent(userInfo));
                    }
                });


            }
        });

        holder.tv_constellation.setText("·" + userInfo.getConstellation());

        Glide.with(context).load(userInfo.getAvatar()).centerCrop().into(holder.iv);

        // merchant_layout is always shown; only the about-me line inside it can hide. Its text is
        // cleared so that a recycled row keeps no old text.
        holder.merchant_layout.setVisibility(View.VISIBLE);
        if(TextUtil.notNull(userInfo.getAbout_me())){
            holder.merchant_name.setVisibility(View.VISIBLE);
            holder.merchant_name.setText(userInfo.getAbout_me());
        }else{
            holder.merchant_name.setText("");
            holder.merchant_name.setVisibility(View.GONE);
        }

        return convertView;
    }


    private class ViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_distance;
        View iv_auth_id;
        View iv_auth_edu;
        View iv_auth_house;
        View iv_auth_car;
        View iv_vip;
        TextView tv_age;
        TextView tv_high;
        TextView tv_constellation;
        RelativeLayout merchant_layout;
        TextView merchant_pay;
        TextView merchant_time;
        TextView merchant_name;

        ImageView deleteBtn;
    }


    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener){
        this.onLikeClickListener = onLikeClickListener;

    }


    /**
     * Rebinds every visible row with the current data whenever any PayEvent is posted.
     */
    @Subscribe
    public void onEventMainThread(PayEvent event) {

        notifyDataSetChanged();
    }

    public interface OnLikeClickListener{
        public void onLikeClick(GetLoveInfo getLoveInfo);
    }


}
