/*
 * Turns a picked photo into the model the photo preview shows.
 */
package com.mu.lunch.util;

import com.mu.lunch.mine.bean.MYPhotoModel;
import com.photoselector.model.PhotoModel;

public class Mapper {

    public static MYPhotoModel tranlateToMYPhotoModel(PhotoModel photoModel) {
        MYPhotoModel myPhotoModel = new MYPhotoModel();
        myPhotoModel.setOriginalPath(photoModel.getOriginalPath());
        return myPhotoModel;
    }
}
