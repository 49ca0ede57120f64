/*
 * Draws banner items in a delegate-based list as an auto-scrolling image carousel. The constructor
 * starts a banner request at once and keeps the response separately from the list items. On each
 * bind that response is turned into image urls, which are rebuilt whenever the count changes, and
 * handed to the carousel. The last bound pager is kept so that startCarousel and stopCarousel,
 * which also record the wanted state, can drive it. Tapping a slide opens its share url in an H5
 * page.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.bean.BannerInfo;
import com.mu.lunch.date.request.BannerRequest;
import com.mu.lunch.date.response.BannerResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.widget.CarouselViewPager;
import com.mu.lunch.widget.WidthRatioFrameLayout;
import com.wind.baselib.utils.adapter.DisplayItem;
import com.wind.umengsharelib.bean.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerDelegate extends AdapterDelegate<List<DisplayItem>> {
  private Activity mActivity;
  private LayoutInflater mLayoutInflater;
  private boolean isCarousel;//是否处于轮播状态
  /**
   * Starts empty and is replaced only by a successful response, so any bind before the reply sees
   * no banners.
   */
  private List<BannerInfo> bannerInfos;
  private CarouselViewPager mCarouselViewPager;
  private List<String> mBannerUrls ;
  public BannerDelegate(Activity activity) {
    mActivity = activity;
    mLayoutInflater = activity.getLayoutInflater();
    isCarousel = false;
    bannerInfos =  new ArrayList<>();
    // Fetched once per delegate; a non-zero code leaves the empty list in place.
    new BaseHttpAsyncTask<Void, Void, BannerResponse>(mActivity, false){
      @Override
      protected void onCompleteTask(BannerResponse response) {
        if(response.getCode() == 0) {
          bannerInfos = response.getData();
          buildBannerUrl(bannerInfos);
          if (mCarouselViewPager != null && !mCarouselViewPager.isCarouseling()) {
            mCarouselViewPager.setImageResPaths(mBannerUrls);
            if (isCarousel) {
              mCarouselViewPager.startCarousel();
            }
          }
        }
      }

      @Override
      protected BannerResponse run(Void... voids) {
        BannerRequest request = new BannerRequest();
        return HttpRequestUtil.getInstance().getBannerList(request);
      }
    }.execute();
  }
  @Override
  protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
    // Any BannerInfo in the list is drawn here, but the carousel's images come from bannerInfos,
    // not from that item.
    return items.get(position) instanceof BannerInfo;
  }

  @NonNull
  @Override
  protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    return new ViewHolder(mLayoutInflater.inflate(R.layout.dinner_item_banner, parent, false));
  }

  public void startCarousel() {
    isCarousel = true;
    // If the pager is already running the call is skipped, and if no holder has been bound yet
    // only the flag is recorded.
    if (mCarouselViewPager != null && !mCarouselViewPager.isCarouseling()) {
      mCarouselViewPager.startCarousel();
    }
  }
  public void stopCarousel() {
    isCarousel = false;
    if (mCarouselViewPager != null) {
      mCarouselViewPager.cancel();
    }
  }

  @Override
  protected void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
    BannerDelegate.ViewHolder vh = (BannerDelegate.ViewHolder)holder;
    BannerInfo info = (BannerInfo) items.get(position);
    //缓存
    if (mBannerUrls == null) {
      buildBannerUrl(bannerInfos);
    } else {
      int size = bannerInfos.size();
      if(mBannerUrls.size()!=size){
        buildBannerUrl(bannerInfos);
      }
    }

    mCarouselViewPager = vh.carousel_view_pager;
    // Images and the click handler are set only while the pager is idle,
    // so a rebind does not reset a running carousel.
    if (!vh.carousel_view_pager.isCarouseling()) {
      vh.carousel_view_pager.setImageResPaths(mBannerUrls);
      vh.carousel_view_pager.setOnCarouselItemClickListener(new CarouselViewPager.OnCarouselItemClickListener() {
        @Override
        public void onCarouseItemClick(int position) {
          // The position indexes bannerInfos, which lines up with the urls because both are built
          // from the same list in the same order.
          BannerInfo bannerBean = bannerInfos.get(position);
          String url = bannerBean.getShare_url();
          String title = bannerBean.getTitle();
          // When is_share is 1, the share url opens with share details and a 分享 (share) button;
          // otherwise the same url opens with the banner's title.
          if(bannerBean.getIs_share() == 1 ){
            H5Param param = new H5Param();
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(bannerBean.getTitle());
            shareInfo.setContent(bannerBean.getContent());
            shareInfo.setShare_url(bannerBean.getShare_url());
            shareInfo.setIconUrl(bannerBean.getShare_image());
            param.setTargetUrl(bannerBean.getShare_url());
            param.setShareInfo(shareInfo);
            param.setRightBtnName("分享");
            Navigator.navigate(mActivity, H5Activity.class, param);
          }else{
            H5Param param = new H5Param();
            param.setTargetUrl(url);
            param.setTitle(title);
            Navigator.navigate(mActivity, H5Activity.class, param);
          }
        }
      });
    }
  }
  /**
   * Replaces the cache with a new list holding one image url per banner, in order.
   */
  private void buildBannerUrl(List<BannerInfo> bannerDisplayItem){
    mBannerUrls = new ArrayList<>();
    for (BannerInfo bean : bannerDisplayItem) {
      String url = bean.getBanner_image();
      mBannerUrls.add(url);
    }
  }
  /**
   * These recycle and detach callbacks only log and defer to the base behaviour.
   */
  @Override
  protected void onViewRecycled(@NonNull RecyclerView.ViewHolder viewHolder) {
    super.onViewRecycled(viewHolder);
    Log.e("Banner","onViewRecycled");
  }

  @Override
  protected void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    super.onViewDetachedFromWindow(holder);
    Log.e("Banner","onViewDetachedFromWindow");
  }

  @Override
  protected boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
    Log.e("Banner","onFailedToRecycleView");
    return super.onFailedToRecycleView(holder);
  }

  /**
   * Holds the carousel pager and its ratio-sized frame, both filled by ButterKnife from the item
   * view.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.carousel_view_pager)
    CarouselViewPager carousel_view_pager;
      @BindView(R.id.carousel_view_layout)
      WidthRatioFrameLayout widthRatioFrameLayout;
    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
