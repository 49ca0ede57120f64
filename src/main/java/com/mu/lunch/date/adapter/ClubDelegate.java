/*
 * Renders the CoffeeInfo entries of a DisplayItem list as club rows in a delegate-driven
 * RecyclerView. isForViewType claims the CoffeeInfo positions, onCreateViewHolder inflates
 * item_club into a ViewHolder that ButterKnife binds, and onBindViewHolder fills the row and
 * attaches three click listeners. Each listener first checks whether the user is a visitor:
 * visitors get a login dialog whose confirm button opens registration, and everyone else causes an
 * EventBus event carrying the club id. The only shared state is the activity and its inflater.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.date.bean.CoffeeInfo;
import com.mu.lunch.date.event.ClubItemClickEvent;
import com.mu.lunch.date.event.JoinClickEvent;
import com.mu.lunch.date.event.PraiseClickEvent;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClubDelegate extends AdapterDelegate<List<DisplayItem>> {

    private LayoutInflater mLayoutInflater;
    private Activity mActivity;

    /**
     * The activity is Glide's lifecycle owner, the context for dialogs and strings, and the source
     * of the inflater.
     */
    public ClubDelegate(Activity activity) {
        mActivity = activity;
        mLayoutInflater = mActivity.getLayoutInflater();
    }

    @Override protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        // Only CoffeeInfo items match, so other item types fall through to the other delegates
        // registered on the same manager.
        return items.get(position) instanceof CoffeeInfo;
    }

    @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        int layoutId;
        layoutId = R.layout.item_club;
        // attachToRoot is false so RecyclerView adds the view itself, while the parent still
        // supplies the layout params.
        return new ViewHolder(mLayoutInflater.inflate(layoutId, parent, false));
    }

    @Override protected void onBindViewHolder(@NonNull List<DisplayItem> items, final int position, @NonNull RecyclerView.ViewHolder holder,
                                              @NonNull List<Object> payloads) {
        final ViewHolder vh = (ViewHolder) holder;
        // The cast relies on isForViewType having matched this position to CoffeeInfo.
        CoffeeInfo club = (CoffeeInfo) items.get(position);
        // The id is captured as a final local so the listeners set below post the club bound now;
        // every rebind replaces them with listeners for the new club.
        final String cId = club.getId();
        Glide.with(mActivity)
                .load(club.getTitle_url())
                .into(vh.iv);

        vh.tv_name.setText(club.getTitle());
        vh.tv_addr.setText(club.getAddress());
        // Counts get a 人 suffix, so a click count of 12 shows as "12人".
        vh.tv_view_num.setText(club.getClick_num() + "人");
        vh.tv_praise_num.setText(club.getPraise_num() + "人");
        // is_praise drives the join button, not the praise area: 1 shows the cancel-join text with
        // activated false, and any other value shows the join text with activated true.
        int code = club.getIs_praise();
        if (code == 1) {
            vh.tv_join.setText("取消加入");
            vh.tv_join.setActivated(false);
        } else {
            vh.tv_join.setText("加入圈子");
            vh.tv_join.setActivated(true);
        }

        vh.tv_join.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (UserRepo.getInstance().isVisitor(mActivity)) {
                    AppDialogHelper.showNormalDialog(mActivity, mActivity.getString(R.string.login_tip), "取消", "马上体验",
                            new AppDialogHelper.DialogOperCallback() {
                                // Cancel takes no action of its own here.
                                @Override public void onDialogCancelClick() {

                                }

                                @Override public void onDialogConfirmClick() {
                                    NimAgent.getIntance().popupRegist(mActivity);
                                }
                            });
                } else {
                    // The activated flag travels with the event, so a subscriber can tell a join
                    // (true) from a leave (false) without looking up the club.
                    EventBus.getDefault().post(new JoinClickEvent(cId, vh.tv_join.isActivated()));
                }
            }
        });

        // The praise tap posts only the id; the row does not change its own count, so the shown
        // number changes only when the row is bound again.
        vh.ll_praise.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (UserRepo.getInstance().isVisitor(mActivity)) {
                    AppDialogHelper.showNormalDialog(mActivity, mActivity.getString(R.string.login_tip), "取消", "马上体验",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override public void onDialogCancelClick() {

                                }

                                @Override public void onDialogConfirmClick() {
                                    NimAgent.getIntance().popupRegist(mActivity);
                                }
                            });
                } else {
                    EventBus.getDefault().post(new PraiseClickEvent(cId));
                }
            }
        });

        // A tap anywhere else on the row goes through the same visitor check and then posts
        // ClubItemClickEvent.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (UserRepo.getInstance().isVisitor(mActivity)) {
                    AppDialogHelper.showNormalDialog(mActivity, mActivity.getString(R.string.login_tip), "取消", "马上体验",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override public void onDialogCancelClick() {

                                }

                                @Override public void onDialogConfirmClick() {
                                    NimAgent.getIntance().popupRegist(mActivity);
                                }
                            });
                } else {
                    EventBus.getDefault().post(new ClubItemClickEvent(cId));
                }
            }
        });
    }

    /**
     * The fields are package-private so the binding class in this package can assign them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_addr)
        TextView tv_addr;
        @BindView(R.id.tv_view_num)
        TextView tv_view_num;
        @BindView(R.id.tv_praise_num)
        TextView tv_praise_num;
        @BindView(R.id.tv_join)
        TextView tv_join;
        @BindView(R.id.ll_praise)
        View ll_praise;

        public ViewHolder(View itemView) {
            super(itemView);
            // This must run before onBindViewHolder reads any field, because bind is what fills
            // the @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
