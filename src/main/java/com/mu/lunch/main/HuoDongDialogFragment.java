/*
 * Shows a full-screen, dimmed dialog that pages through a list of HuoDong items as images, with a
 * dot indicator when there is more than one item. The list arrives as a serializable argument
 * under ARGS_HUODONG. It is read in onViewCreated, after ButterKnife has bound the views, and
 * handed to loadDataSuccess, which builds the dots, the pager adapter and a fade-in. Each page
 * carries its item's fields in a Bundle tag, and a tap on the page turns that tag into an
 * H5Activity launch. The close button shrinks the pager height to zero before dismissing.
 */
package com.mu.lunch.main;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.main.bean.HuoDong;
import com.mu.lunch.util.DisplayUtil;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.SystemUtil;
import com.mu.lunch.widget.WidthRatioFrameLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.wind.umengsharelib.bean.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class HuoDongDialogFragment extends DialogFragment {


    /**
     * Key under which the caller stores an ArrayList of HuoDong; it is read back with
     * getSerializable, so the list must be serializable.
     */
    public static final String ARGS_HUODONG = "args_huodong";
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.ll_dots)
    LinearLayout ll_dots;
    @BindView(R.id.rfl)
    WidthRatioFrameLayout rfl;

    /**
     * Indicator dots in page order, where index i is the dot for page i; onPageSelected relies on
     * that alignment. The list is empty when only one item is shown.
     */
    private List<View> dotViews = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Shared by every page: images are cached in memory and on disk, decoded as RGB_565 (2 bytes
     * per pixel instead of ARGB_8888's 4) and scaled exactly to the target size.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with a no-title black theme lets the dialog content fill the window instead
        // of showing the default small framed dialog.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept for the pager adapter, which inflates each page from it in instantiateItem.
        mInflater = inflater;
        View contentView = inflater.inflate(R.layout.dialog_huo_dong, container, false);
        // A tap on the dimmed area around the card dismisses the dialog; taps on rfl and iv_close
        // never reach here because their own click bindings consume them.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state-loss-allowing variant avoids an exception if the tap lands after the
                // host activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        window.getAttributes();
        // -1 is MATCH_PARENT for both width and height, so the window covers the screen and its
        // background becomes the dim layer.
        window.setLayout(-1, -1);
        // ARGB colour with alpha 0x9A, about 60% opaque black, drawn behind the card.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9A000000")));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before loadDataSuccess, which uses view_pager, ll_dots and rfl.
        ButterKnife.bind(this, view);

        Bundle arguments = getArguments();
        // Without arguments nothing is loaded and the pager stays empty.
        if (arguments != null) {
            ArrayList<HuoDong> huoDongArrayList = (ArrayList<HuoDong>) arguments.getSerializable(ARGS_HUODONG);
            loadDataSuccess(huoDongArrayList);
        }
    }

    /**
     * Called with the full list. With three items it adds three dots with the first one selected,
     * sets a three-page adapter and starts the fade-in.
     */
    public void loadDataSuccess(List<HuoDong> huoDongList) {
        dotViews.clear();

        // A single item gets no indicator; dotViews then stays empty, so onPageSelected does
        // nothing.
        if (huoDongList.size() > 1) {
            for (int i = 0; i < huoDongList.size(); i++) {
                ImageView dotView = new ImageView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // leftMargin is 15 raw pixels, while rightMargin is 15 dp converted to pixels.
                params.leftMargin = 15;
                params.rightMargin = DisplayUtil.dip2px(getActivity(), 15.0f);
                // The pager opens on page 0, so the first dot starts selected.
                if (i == 0) {
                    dotView.setBackgroundResource(R.drawable.wd_carousel_dot_selected);
                } else {
                    dotView.setBackgroundResource(R.drawable.wd_carousel_dot_normal);
                }
                ll_dots.addView(dotView, params);
                // Adding at index i keeps the dot list aligned with pager positions.
                dotViews.add(i, dotView);
            }
        }

        pagerAdapter = new HuoDongPagerAdapter(huoDongList);
        view_pager.setAdapter(pagerAdapter);

        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Repaints every dot so only the one at the new position is selected; for example,
                // selecting page 2 of three marks dot 2 and resets dots 0 and 1.
                for (int i = 0; i < dotViews.size(); i++) {
                    if (i == position) {
                        dotViews.get(position).setBackgroundResource(R.drawable.wd_carousel_dot_selected);
                    } else {
                        dotViews.get(i).setBackgroundResource(R.drawable.wd_carousel_dot_normal);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // 一个简单的弹出动画
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(rfl, "alpha", 0.0f, 1.0f);
        // rfl fades from fully transparent to opaque over one second each time data is loaded.
        alphaAnim.setDuration(1000);
        alphaAnim.start();

    }


    /**
     * Builds one ImageView page per item. Each page view is also its own key object, which is why
     * isViewFromObject compares by identity and destroyItem removes the key as a view.
     */
    class HuoDongPagerAdapter extends PagerAdapter {
        private List<HuoDong> huoDongList;

        public HuoDongPagerAdapter(List<HuoDong> huoDongList) {
            this.huoDongList = huoDongList;
        }

        @Override
        public int getCount() {
            return huoDongList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the page lets ViewPager drop off-screen pages; a fresh view is inflated if
            // the position comes back.
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and added to the container explicitly below,
            // because instantiateItem must add its own view.
            ImageView v = (ImageView) mInflater.inflate(R.layout.dialog_item_huo_dong, container, false);

            // The tag Bundle is the only link between the page view and its item; the load
            // listener and the click handler read it back instead of holding the position.
            Bundle data = new Bundle();
            data.putString("url", huoDongList.get(position).getPic());
            data.putString("target", huoDongList.get(position).getTarget());
            // If any share getter throws, the trace is printed and the later keys stay unset.
            // getInt then yields 0 for share_code, so the detail page opens without a share
            // button.
            try {
                data.putString("share_title", huoDongList.get(position).getTitle());
                data.putString("share_content", huoDongList.get(position).getContent());
                data.putString("share_icon", huoDongList.get(position).getShareImage());
                data.putString("share_url", huoDongList.get(position).getShareUrl());
                data.putInt("share_code", huoDongList.get(position).getShareCode());
                data.putString("share_event_id", huoDongList.get(position).getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            v.setTag(data);


            // Loads the item's picture into the page asynchronously with the shared options.
            ImageLoader.getInstance().displayImage(huoDongList.get(position).getPic(), v, imageOptions, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Bundle tag = (Bundle) view.getTag();
                    if (tag != null) {
                        String url = tag.getString("url");
                        // The bitmap is set only when the view's stored url still matches the
                        // loaded URI, so a result for another picture is not shown on this page.
                        if (url.equals(imageUri)) {
                            ((ImageView) view).setImageBitmap(loadedImage);
                        }
                    }

                }
            });
            // Tapping a page opens the detail screen for that page's item, using the target stored
            // in its tag.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    Bundle tag = (Bundle) view1.getTag();
                    String target = tag.getString("target");
                    navigateToHuoDongDetail(tag, target);
                }
            });
            ((ViewPager) container).addView(v);

            return v;
        }
    }

    HuoDongPagerAdapter pagerAdapter;

    /**
     * Builds the H5Param for the item's target url. A share_code of exactly 1 adds a ShareInfo
     * built from the tag plus a right-hand share button; any other value opens the page without
     * sharing.
     */
    private void navigateToHuoDongDetail(Bundle tag, String target) {
        H5Param param = H5Param.obtain(target, "活动详情", "");
        if (tag.getInt("share_code") == 1) {
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setTitle(tag.getString("share_title"));
            shareInfo.setContent(tag.getString("share_content"));
            shareInfo.setShare_url(tag.getString("share_url"));
            shareInfo.setIconUrl(tag.getString("share_icon"));
            param.setShareInfo(shareInfo);
            param.setRightBtnName("分享");
        }
        Navigator.navigate(getActivity(), H5Activity.class, param);
    }

    /**
     * rfl is bound here only so taps on the card are consumed and do not reach the root listener
     * that dismisses. The switch has no case for it, so such taps do nothing.
     */
    @OnClick({R.id.iv_close, R.id.rfl})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // Repeated taps while the shrink animation is running are ignored.
                if (closeAnimator != null && closeAnimator.isRunning()) {
                    return;
                }
                // The animator is created on the first close tap and reused afterwards.
                if (closeAnimator == null) {
                    int screenWidth = SystemUtil.getScreenWidth(getActivity());
                    // The pager height is recomputed from the screen: width minus 16 dp on each
                    // side, times 1.333. On a 1080 px screen where 16 dp is 48 px, this gives 1080
                    // - 96 = 984 wide and (int)(984 * 1.333) = 1311 high.
                    int pagerWidth = screenWidth - DisplayUtil.dip2px(getActivity(), 16.0f) * 2;
                    int pagerHeight = (int) (pagerWidth * 1.333);

                    closeAnimator = ValueAnimator.ofInt(pagerHeight, 0);
                    closeAnimator.setDuration(500);
                    closeAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // The dialog closes only once the height has reached 0 and the
                            // animation ends.
                            dismissAllowingStateLoss();
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                    closeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            // Each frame writes the current height into the pager's layout params
                            // and reapplies them, so the pager is laid out again at the shrinking
                            // height.
                            Integer animatedValue = (Integer) valueAnimator.getAnimatedValue();
                            ViewGroup.LayoutParams layoutParams = view_pager.getLayoutParams();
                            layoutParams.height = animatedValue;
                            view_pager.setLayoutParams(layoutParams);
                        }
                    });
                }
                // Clears rfl's background to transparent so that only the shrinking pager is
                // visible during the close.
                rfl.setBackgroundColor(0);
                closeAnimator.start();
                break;
        }
    }

    /**
     * Null until the first close tap; also serves as the is-running guard.
     */
    ValueAnimator closeAnimator;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
