/*
 * A pager of pictures (drawables or image URLs), one page each. startCarousel() turns the pages
 * every three seconds, back to the first after the last, until cancel(); a tap on a page reports
 * its position.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The images list and the turn runnable are shared by every page and the timer: setImages refills
 * the list and installs a new adapter over it, while turn reads the list's size on each tick to
 * choose the next page.
 */
public class CarouselViewPager extends ViewPager {

    private static final long INTERVAL = 3000;

    /**
     * Holds Integer resource ids or String paths; instantiateItem chooses by instanceof, so
     * anything that is not an Integer is loaded as a String through Glide.
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * Read only when a page is created, so a change applies to pages made after it and leaves
     * pages already built as they are.
     */
    private ImageView.ScaleType scaleType = ImageView.ScaleType.CENTER_CROP;
    private OnCarouselItemClickListener onCarouselItemClickListener;
    private boolean carouseling;

    /**
     * Reposts itself after every turn, so the carousel runs until cancel removes it; with an empty
     * list it skips the move but keeps ticking, so images set later are turned too.
     */
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 0) {
                // With 4 images on page 3, (3 + 1) % 4 = 0 wraps back to the first page.
                setCurrentItem((getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, INTERVAL);
        }
    };

    public interface OnCarouselItemClickListener {
        void onCarouseItemClick(int position);
    }

    public CarouselViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Only this setter can start the carousel; a carousel already running keeps running when
     * carousel is false.
     */
    public void setImageResIds(List<Integer> resIds, boolean carousel) {
        setImages(resIds);
        if (carousel) {
            startCarousel();
        }
    }

    /**
     * Leaves the carousel state unchanged.
     */
    public void setImageResPaths(List<String> paths) {
        setImages(paths);
    }

    public void setOnCarouselItemClickListener(OnCarouselItemClickListener listener) {
        this.onCarouselItemClickListener = listener;
    }

    public boolean isCarouseling() {
        return carouseling;
    }

    public void startCarousel() {
        // Removing any pending turn first keeps at most one turn posted, so calling this twice
        // does not make the pages turn twice as fast.
        cancel();
        carouseling = true;
        postDelayed(turn, INTERVAL);
    }

    public void cancel() {
        carouseling = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching stops the timer and clears carouseling; attaching again does not restart it.
        cancel();
        super.onDetachedFromWindow();
    }

    private void setImages(List<?> list) {
        // The contents are copied, so later changes to the caller's list do not reach the pager; a
        // null list gives zero pages.
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        // A new adapter on each call makes the pager drop its old pages and build them again from
        // the refilled list.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object instantiateItem returns is the ImageView itself, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(scaleType);
                Object image = images.get(position);
                if (image instanceof Integer) {
                    imageView.setImageResource((Integer) image);
                } else {
                    Glide.with(container.getContext()).load((String) image).into(imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCarouselItemClickListener != null) {
                            // position is fixed when the page is built, so the listener gets the
                            // adapter position of the tapped page.
                            onCarouselItemClickListener.onCarouseItemClick(position);
                        }
                    }
                });
                // The view is added here and removed in destroyItem, so the container holds only
                // the pages the pager keeps alive.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
