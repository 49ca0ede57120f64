/*
 * Picking photos from the album (GalleryFinal: one, or up to a number), and a full-screen preview
 * of a list of photos (local paths or URLs) that can also delete one: the deleted position is
 * posted as a DeleteAppPhotoEvent.
 */
package com.mu.lunch.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mu.lunch.base.bean.UploadPhoto;
import com.mu.lunch.main.event.DeleteAppPhotoEvent;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import cn.finalteam.galleryfinal.GalleryFinal;

/**
 * Every member is static, so nothing is kept between calls. Picked photos reach the caller only
 * through the GalleryFinal callback it passes in. A deletion in the preview reaches the app only
 * as an event on the default EventBus, never as a return value.
 */
public class GalleryHelper {

    /**
     * Both open methods pass this same request code, so GalleryFinal tells a single pick from a
     * multiple pick by the callback it was given, not by the code.
     */
    private static final int REQUEST_CODE_GALLERY = 1001;

    public static void singleOpenGallery(GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGallerySingle(REQUEST_CODE_GALLERY, callback);
    }

    public static void multiOpenGallery(int maxSize, GalleryFinal.OnHanlderResultCallback callback) {
        // maxSize caps how many photos the user may tick, and the chosen list comes back to
        // callback.
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, maxSize, callback);
    }

    /**
     * 大图预览，canDelete 时可删除当前这张
     */
    public static void preview(final Activity activity, final List<UploadPhoto> photos, int position, boolean canDelete) {
        // The full-screen black theme without a title bar gives the preview the whole screen. The
        // dialog is final so that every page and the delete button can dismiss it.
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        final ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The adapter reads the caller's list live rather than a copy, so the page count
                // follows whatever that list holds while the dialog is open.
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key object of each page is the ImageView itself, as instantiateItem returns
                // it, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int index) {
                ImageView imageView = new ImageView(activity);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String name = photos.get(index).getFilename();
                // A filename starting with "http" loads as a URL, which covers "https" too. Any
                // other name is loaded as a local file path.
                if (name.startsWith("http")) {
                    Glide.with(activity).load(name).into(imageView);
                } else {
                    Glide.with(activity).load(new File(name)).into(imageView);
                }
                // Tapping a photo closes the preview, which is the only way out of it apart from
                // the delete button or the back key.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // The page must be added to container here, and destroyItem removes the same view
                // when the pager drops it.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int index, Object object) {
                container.removeView((View) object);
            }
        });
        // This is called after setAdapter so that the pager has pages to move to.
        pager.setCurrentItem(position);
        root.addView(pager);
        if (canDelete) {
            TextView delete = new TextView(activity);
            delete.setText("删除");
            delete.setTextColor(Color.WHITE);
            delete.setPadding(40, 40, 40, 40);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the page shown at the moment of the tap, not the opening
                    // position: opened at 0 and swiped twice, it posts 2. The list itself is left
                    // untouched, so the subscriber must remove the photo.
                    EventBus.getDefault().post(new DeleteAppPhotoEvent(pager.getCurrentItem()));
                    dialog.dismiss();
                }
            });
            // The button is added after the pager, so the FrameLayout draws it above the photos,
            // pinned to the top end corner.
            root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        dialog.setContentView(root);
        dialog.show();
    }
}
