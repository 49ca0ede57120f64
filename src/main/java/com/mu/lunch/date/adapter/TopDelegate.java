/*
 * Shows DateListInfo rows of the outer list as a horizontal pager strip of dates. The constructor
 * builds one CoffeeViewPagerAdapter, wires its clicks and at once starts a request for the first
 * page of dates. A successful reply replaces dateListInfos, appends a trailing entry and pushes
 * the list to the pager adapter. Each bind sets up the holder's pager and attaches that same
 * shared adapter. Because dateListInfos and mAdapterHead belong to the delegate rather than to a
 * holder, every strip it binds shows the same data.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.date.DateListActivity;
import com.mu.lunch.date.bean.DateListInfo;
import com.mu.lunch.date.request.DatePageRequest;
import com.mu.lunch.date.response.DatePageResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.wind.baselib.utils.DisplayUtil;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.ArrayList;
import java.util.List;

public class TopDelegate extends AdapterDelegate<List<DisplayItem>> {


    /**
     * Empty until a reply with code 0 arrives, then replaced by the reply's own list plus the
     * trailing entry; the size check in onBindViewHolder depends on it being empty before that.
     */
    private List<DateListInfo> dateListInfos;
    /**
     * Shared by every pager this delegate binds, so a replace from the request callback reaches
     * whichever pager currently holds it.
     */
    CoffeeViewPagerAdapter mAdapterHead;
    private Activity mActivity;
    private LayoutInflater mLayoutInflater;

    public TopDelegate(final Activity activity) {
        this.mActivity=activity;
        this.mLayoutInflater=activity.getLayoutInflater();
        dateListInfos=new ArrayList<>();
        mAdapterHead = new CoffeeViewPagerAdapter(activity);
        mAdapterHead.setOnItemClickListener(new CoffeeViewPagerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Every entry but the last is a server entry; the last is the trailing entry
                // added after loading, which opens DateListActivity instead of a profile.
                if (position < dateListInfos.size() - 1) {
                    // With six dates returned the list holds seven entries: positions 0 to 5 open
                    // a profile and position 6 opens DateListActivity.
                    DateListInfo dateListInfo = dateListInfos.get(position);
                    Intent intent = new Intent(mActivity,TaProfileActivity.class);
                    // The profile screen is handed a UserInfo carrying only avatar and uid, under
                    // the key "extra_key_user".
                    UserInfo userInfo = new UserInfo();
                    userInfo.setAvatar(dateListInfo.getAvatar());
                    userInfo.setUid(dateListInfo.getUid());
                    intent.putExtra("extra_key_user", userInfo);
                    mActivity.startActivity(intent);
                }else {
                    mActivity.startActivity(new Intent(activity, DateListActivity.class));

                }

            }
        });

        // Each new TopDelegate issues its own request, because the request is started in the
        // constructor.
        new BaseHttpAsyncTask<Void, Void, DatePageResponse>(mActivity, false) {

            @Override
            protected void onCompleteTask(DatePageResponse result) {
                // Any other code leaves dateListInfos empty, so the strip stays blank and binds
                // skip the replace.
                if (result.getCode() == 0) {
                    dateListInfos = result.getItems();
                    // trailing entry leads to the full date list
                    DateListInfo dateListInfo = new DateListInfo();
                    dateListInfo.setId("-1");
                    dateListInfos.add(dateListInfo);
                    mAdapterHead.replace(dateListInfos);
                }
            }

            @Override
            protected DatePageResponse run(Void... param) {
                DatePageRequest request = new DatePageRequest();

                // At most six dates in the strip.
                request.setLimit(6);
                // Offset "0" requests the first page; the offset is sent as a String while the
                // limit is an int.
                request.setOffset("0");

                DatePageResponse response = HttpRequestUtil.getInstance().getDateList(request);
                return response;

            }
        }.execute();
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        // Any DateListInfo in the outer list selects this view type, but the strip's content comes
        // from this delegate's own request, not from that item.
        return items.get(position) instanceof DateListInfo;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {


        int layoutResId= R.layout.item_top;
        View itemView=mLayoutInflater.inflate(layoutResId,parent,false);
        ViewHolder viewHolder=new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayItem> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        ViewHolder viewHolder=(ViewHolder)holder;



        // Keeps three pages on each side of the current one alive while swiping.
        viewHolder.viewPager.setOffscreenPageLimit(3);
        // Turns off pull-to-refresh so the view acts only as a pager.
        viewHolder.viewPager.setMode(PullToRefreshBase.Mode.DISABLED);
        // Converts a 7dp gap between pages into pixels for this screen's density.
        viewHolder.viewPager.setPageMargin(DisplayUtil.dip2px(mActivity, 7.0F));
        viewHolder.viewPager.setAdapter(mAdapterHead);


        // If the request finished before this bind, its data is applied here as well; a later
        // completion pushes the data to the pager adapter directly.
        if (dateListInfos.size() != 0) {
            mAdapterHead.replace(dateListInfos);
            // Ends any refresh state on the pull-to-refresh wrapper once data is present.
            viewHolder.viewPager.onRefreshComplete();
        }

    }




    /**
     * viewPager is left package-visible so the binding class can assign it when ButterKnife.bind
     * runs in the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.view_pager_sec)
        PullToRefreshViewPager viewPager;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
