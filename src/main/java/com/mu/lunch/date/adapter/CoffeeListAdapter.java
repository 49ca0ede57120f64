/*
 * Feeds a RecyclerView with banner, top-section, club and placeholder rows through four delegates.
 * addDelegate registers the delegates and starts a background banner request. If the server
 * answers code 0 with no banners, that request removes the banner item and nulls its field so
 * later addAll calls stop adding it back. addAll keeps a single banner and top item at the head,
 * appends the new items, and moves the placeholder to the tail while mPlaceholderEmpty is false.
 * findClubById scans the items for a CoffeeInfo with a matching id.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;

import com.mu.lunch.R;
import com.mu.lunch.date.bean.BannerInfo;
import com.mu.lunch.date.bean.CoffeeInfo;
import com.mu.lunch.date.bean.DateListInfo;
import com.mu.lunch.date.bean.PlaceholderDisplayItem;
import com.mu.lunch.date.request.BannerRequest;
import com.mu.lunch.date.response.BannerResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.wind.baselib.utils.adapter.BaseDelegateRecyclerAdapter;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

public class CoffeeListAdapter extends BaseDelegateRecyclerAdapter {


    /**
     * One shared instance, so the contains and remove calls in addAll find it again.
     */
    private PlaceholderDisplayItem mPlaceholderDisplayItem = new PlaceholderDisplayItem();
    private BannerInfo mBannerDelegate = new BannerInfo();
    private DateListInfo topDelegate = new DateListInfo();

    /**
     * While false, addAll puts the placeholder back after every batch.
     */
    private boolean mPlaceholderEmpty = false;


    public CoffeeListAdapter(Activity activity) {
        super(activity);
    }


    @Override protected void addDelegate() {
        // Drop the banner row when the server reports no banners
        new BaseHttpAsyncTask<Void, Void, BannerResponse>(mActivity, false) {

            @Override protected void onCompleteTask(BannerResponse response) {
                // Only a successful empty answer drops the banner; any other code leaves it in
                // place.
                if (response.getCode() == 0 && response.getData().size() <= 0) {
                    // The list is redrawn only if the banner was actually present; nulling the
                    // field also covers a response that arrives before the first addAll.
                    if (items.remove(mBannerDelegate)) {
                        notifyDataSetChanged();
                    }
                    mBannerDelegate = null;
                }
            }

            @Override protected BannerResponse run(Void... params) {
                BannerRequest request = new BannerRequest();
                return HttpRequestUtil.getInstance().getBannerList(request);
            }
        }.execute();

        manager.addDelegate(new BannerDelegate(mActivity))
                .addDelegate(new TopDelegate(mActivity))
                .addDelegate(new ClubDelegate(mActivity))
                .addDelegate(new PlaceholderDelegate(mActivity, R.layout.item_club_placeholder));
    }

    @Override public void addAll(List<DisplayItem> newItems) {

        // The placeholder is taken out and re-added at the end, so [banner, top, A, placeholder]
        // plus [B] becomes [banner, top, A, B, placeholder].
        if (items.contains(mPlaceholderDisplayItem)) {
            items.remove(mPlaceholderDisplayItem);
        }

        // Banner and top are added only when absent, so on a list with no items yet they land
        // ahead of the clubs.
        if (mBannerDelegate != null && !items.contains(mBannerDelegate)) {
            items.add(mBannerDelegate);
        }

        if (!items.contains(topDelegate)) {
            items.add(topDelegate);
        }

        items.addAll(newItems);

        if (!mPlaceholderEmpty) {
            items.add(mPlaceholderDisplayItem);
        }
        notifyDataSetChanged();
    }

    public CoffeeInfo findClubById(String clubId) {
        CoffeeInfo club;
        for (DisplayItem item : items) {
            if (!(item instanceof CoffeeInfo)) {
                continue;
            }
            club = (CoffeeInfo) item;
            // A club whose id is null never matches, the first match is returned, and a null
            // clubId throws NullPointerException.
            if (clubId.equals(club.getId())) {
                return club;
            }
        }
        return null;
    }
}
