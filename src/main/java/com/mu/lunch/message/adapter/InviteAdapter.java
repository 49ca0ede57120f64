/*
 * Binds invitations the current user has sent to rows showing the invitee's avatar, name, age,
 * height or income, constellation, invite time and distance. Which controls a row shows depends on
 * request_status and is_success. A pending invite gets a cancel button, and an accepted one gets
 * an accepted icon and a talk button. A refused one gets a refused icon plus either talk or a
 * become-VIP button, and any non-zero status gets a grey cancelled label. Cancelling asks for
 * confirmation, sends a cancel operation to the server and on success sets the item's status to -1
 * so the row redraws as cancelled. The adapter registers itself on the default EventBus and
 * redraws on every PayEvent, so VIP-dependent rows re-read is_vip.
 */
package com.mu.lunch.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.mu.lunch.main.bean.UserInfo;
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

public class InviteAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so clear and addAll change the caller's list
     * too; neither notifies, so callers must call notifyDataSetChanged afterwards.
     */
    private List<InviteInfo> groups;

    public InviteAdapter(Context context, ArrayList<InviteInfo> groups) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        // Registering here lets onEventMainThread receive each posted PayEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    public void clear() {
        groups.clear();
    }

    public void addAll(List<InviteInfo> homePageGirlItems) {
        groups.addAll(homePageGirlItems);
    }

    @Override
    public InviteInfo getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows are removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Holder reuse: a new row view is inflated and its child views looked up once, then the
        // holder rides in the view's tag so recycled views skip the lookups.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.my_invite_layout, parent, false);
            holder = new ViewHolder();
            holder.head = (CircleImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.invite_name);
            holder.age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.high = (TextView)convertView.findViewById(R.id.tv_high);
            holder.constellation = (TextView)convertView.findViewById(R.id.tv_constellation);
            holder.time = (TextView) convertView.findViewById(R.id.invite_time);
            holder.location = (TextView) convertView.findViewById(R.id.invite_location);
            holder.refuseIcon = (ImageView) convertView.findViewById(R.id.refuce_icon);
            holder.acceptIcon = (ImageView) convertView.findViewById(R.id.accept_icon);
            holder.cancelBtn = (LinearLayout) convertView.findViewById(R.id.cancel_btn);
            holder.talkBtn = (LinearLayout) convertView.findViewById(R.id.talk);
            holder.vipBtn = (RelativeLayout) convertView.findViewById(R.id.vip_btn);
            holder.vipText = (TextView) convertView.findViewById(R.id.vipText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InviteInfo item = getItem(position);
        Glide.with(context).load(item.getUser_avatar()).into(holder.head);
        holder.name.setText(item.getName());
        // Age is shown only when it passes TextUtil.notNull and is not "0" after trimming; "25"
        // becomes "25岁", while "0" hides the field.
        if (TextUtil.notNull(item.getAge()) && !item.getAge().trim().equals("0"))
        {holder.age.setText(item.getAge() + "岁");holder.age.setVisibility(View.VISIBLE);}else
            holder.age.setVisibility(View.GONE);
        // Gender 1 puts annual_income into the height slot as-is; any other gender shows
        // query_high there.
        if(item.getGender() == 1) {
            if (TextUtil.notNull(item.getAnnual_income())) {
                holder.high.setText(item.getAnnual_income());
                holder.high.setVisibility(View.VISIBLE);
            } else
                holder.high.setVisibility(View.GONE);
        }else {
            if (TextUtil.notNull(item.getQuery_high())&& !item.getQuery_high().trim().equals("0")) {
                // Stripping "cm" before appending it keeps a single unit: both "170" and "170cm"
                // display as "170cm".
                holder.high.setText(item.getQuery_high().replace("cm", "") + "cm");
                holder.high.setVisibility(View.VISIBLE);
            } else
                holder.high.setVisibility(View.GONE);
        }
        if (TextUtil.notNull(item.getConstellation())) {
            holder.constellation.setText(item.getConstellation());
            holder.constellation.setVisibility(View.VISIBLE);
        } else
            holder.constellation.setVisibility(View.GONE);
        holder.time.setText("您于" + item.getTime() + " 邀请Ta午餐约会");
        holder.location.setText("· 距离你 " + item.getRange_info() + "km");
        // Row views are recycled, so every branch below sets the visibility of all five controls;
        // a branch that skipped one would inherit it from whatever row last used the view.
        if(item.getRequest_status()==0){
            //判断是否成功
            if (item.getIs_success() == 0){
                holder.vipBtn.setVisibility(View.GONE);
                holder.refuseIcon.setVisibility(View.GONE);
                holder.acceptIcon.setVisibility(View.GONE);
                holder.cancelBtn.setVisibility(View.VISIBLE);
                holder.talkBtn.setVisibility(View.GONE);
                holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Nothing is sent until the dialog's confirm callback runs; its cancel
                        // callback does nothing.
                        AppDialogHelper.showNormalDialog(context, "您确定要放弃邀请对方进行午餐相亲吗？缘分错过了就将错过。", new AppDialogHelper.DialogOperCallback() {
                            @Override
                            public void onDialogCancelClick() {
                            }
                            @Override
                            public void onDialogConfirmClick() {
                                // The task is built with context cast to Activity, so this adapter
                                // must be created with an Activity context or the cast fails on
                                // confirm.
                                new BaseHttpAsyncTask<Void, Void, OperateResponse>((Activity) context, true) {
                                    @Override
                                    protected void onCompleteTask(OperateResponse response) {
                                        // The server message is toasted on every response, and on
                                        // success a cancelled toast follows it.
                                        ToastUtil.showToast(response.getMsg());
                                        if (response.getCode() == 0) {
                                            // Marking the item -1 locally and notifying sends this
                                            // row through the non-zero request_status branch,
                                            // which shows the cancelled label without reloading
                                            // the list.
                                            item.setRequest_status(-1);
                                            notifyDataSetChanged();
                                            ToastUtil.showToast(context,"已取消邀约");
                                        } else {
                                            showToast(response.getMsg());
                                        }
                                    }
                                    @Override
                                    protected OperateResponse run(Void... voids) {
                                        OperateRequest operateRequest = new OperateRequest();
                                        operateRequest.setAccess_token(UserRepo.getInstance().get(context).getToken());
                                        operateRequest.setType("cancel");
                                        operateRequest.setId(item.getId());
                                        return HttpRequestUtil.getInstance().operateInvite(operateRequest);
                                    }
                                }.execute();
                            }
                        });
                    }
                });
            }else {
                // is_success 1 shows the accepted icon and the talk button.
                if(item.getIs_success()==1){
                    holder.vipBtn.setVisibility(View.GONE);
                    holder.refuseIcon.setVisibility(View.GONE);
                    holder.acceptIcon.setVisibility(View.VISIBLE);
                    holder.cancelBtn.setVisibility(View.GONE);
                    holder.talkBtn.setVisibility(View.VISIBLE);
                    holder.talkBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toChat(context, item);
                        }
                    });
                }else {
                    // Any other is_success value shows the refused icon; whether talk or the VIP
                    // button appears depends on the stored is_vip, read again on each bind.
                    holder.refuseIcon.setVisibility(View.VISIBLE);
                    holder.acceptIcon.setVisibility(View.GONE);
                    holder.cancelBtn.setVisibility(View.GONE);
                    if(UserRepo.getInstance().get(context).getSpecialInfo().getIs_vip()==1){
                        holder.vipBtn.setVisibility(View.GONE);
                        holder.talkBtn.setVisibility(View.VISIBLE);
                        holder.talkBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toChat(context, item);
                            }
                        });
                    }else {
                        holder.vipBtn.setVisibility(View.VISIBLE);
                        holder.talkBtn.setVisibility(View.GONE);
                        holder.vipBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the member centre page in H5Activity with a URL built from
                                // the user's token, using request code 5050 through
                                // Navigator.navigateForResult.
                                H5Param h5Param = new H5Param();
                                h5Param.setTitle("会员中心");
                                h5Param.setTargetUrl(C.URL.getOpenVipUrl(UserRepo.getInstance().get(context).getToken()));
                                Navigator.navigateForResult((Activity) context, H5Activity.class, 5050, h5Param);
                            }
                        });
                        // The VIP button doubles as a label, so its text and colour are set here
                        // and again in the cancelled branch.
                        holder.vipText.setText("成为会员，即刻沟通>>");
                        holder.vipText.setTextColor(context.getResources().getColor(R.color.colorAccent));
                    }
                }
            }
        }else{
            // Any request_status other than 0, including the -1 set after a cancel, reuses the VIP
            // button as a grey cancelled notice.
            holder.vipBtn.setVisibility(View.VISIBLE);
            holder.refuseIcon.setVisibility(View.GONE);
            holder.acceptIcon.setVisibility(View.GONE);
            holder.cancelBtn.setVisibility(View.GONE);
            holder.talkBtn.setVisibility(View.GONE);
            holder.vipText.setText("您已取消邀请");
            holder.vipText.setTextColor(context.getResources().getColor(R.color.colorbfbfbf));
        }
        return convertView;
    }

    /**
     * 聊天：和这条邀约的会员聊，也供 InviteMeAdapter 用
     */
    static void toChat(Context context, GetLoveInfo item) {
        UserInfo user = new UserInfo();
        user.setAvatar(item.getUser_avatar());
        user.setName(item.getName());
        user.setUid(item.getUid());
        Navigator.navigateToChat((Activity) context, user);
    }


    /**
     * Caches a row's child views so getView looks them up only when inflating.
     */
    private class ViewHolder {
        CircleImageView head;
        TextView name,age,high,constellation,time,location;
        ImageView refuseIcon,acceptIcon;
        LinearLayout cancelBtn,talkBtn;
        RelativeLayout vipBtn;
        TextView vipText;
    }

    private OnLikeClickListener onLikeClickListener;

    public void setOnLikeClickListener(OnLikeClickListener onLikeClickListener) {
        this.onLikeClickListener = onLikeClickListener;
    }

    public interface OnLikeClickListener {
        void onLikeClick(GetLoveInfo item);
    }

    /**
     * Redraws all rows after a payment event; since getView reads is_vip from UserRepo on each
     * bind, a change to the stored value shows up in refused rows here.
     */
    @Subscribe
    public void onEventMainThread(PayEvent event) {
        notifyDataSetChanged();
    }
}
