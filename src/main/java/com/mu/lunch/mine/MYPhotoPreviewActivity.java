/*
 * 照片预览: MYBasePhotoPreviewActivity's pager over the photos that its callers hand over in the
 * extras: "photos" (the MYPhotoModel list) and "position" (the page it opens at); the base reads
 * "type", "canDelete" and "user_info" and does the deleting and the setting as avatar.
 */
package com.mu.lunch.mine;

import android.os.Bundle;

import com.photoselector.model.PhotoModel;

import java.util.List;

public class MYPhotoPreviewActivity extends MYBasePhotoPreviewActivity {

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        photos = (List<PhotoModel>) extras.getSerializable("photos");
        current = extras.getInt("position");
        bindData();
        // 打开第一页时不会回调 onPageSelected，页码在这里先显示
        updatePercent();
    }
}
