/*
 * Starts the system camera, the system gallery, a square crop, and a multi-select photo picker.
 * Each camera and crop call first makes a new file named from the current time in milliseconds and
 * returns its Uri. The caller must keep that Uri to find the output when the result comes back.
 * The gallery and picker results arrive only through onActivityResult with the given request code.
 */
package com.mu.lunch.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.photoselector.ui.PhotoSelectorActivity;
import com.soundcloud.android.crop.Crop;

import java.io.File;

/**
 * ClassName: AlbumUtil
 * Description: 相册工具
 */

public class AlbumUtil {

    /**
     * openCamera always uses this request code, so onActivityResult checks for it to handle the
     * captured photo.
     */
    public static final int REQUEST_CAMERA_PHOTO = 1028;            //调用系统相机REQUEST_CODE
    public static final int REQUEST_CODE_MULTI_SELECT_ALBUM = 1038; //多选发布动态REQUEST_CODE

    /**
     * 打开系统相机
     */

    public static Uri openCamera(Activity context){

        // The camera writes the full image to the EXTRA_OUTPUT file, so this Uri, not the result
        // intent, is where the photo is found.
        File file = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
        Uri cameraImageUri = Uri.fromFile(file);

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        context.startActivityForResult(camera, REQUEST_CAMERA_PHOTO);

        return cameraImageUri;
    }

    /**
     * 系统相机
     */
    public static Uri startSystemCamera(Activity activity, int requestCode) {
        // Same as openCamera, except the caller picks the request code for matching the result.
        File file = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
        Uri cameraImageUri = Uri.fromFile(file);

        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        activity.startActivityForResult(camera, requestCode);

        return cameraImageUri;
    }

    /**
     * 系统相册
     */

    public static void startSystemAblum(Activity activity, int requestCode){
        // The picked image's content Uri is returned in the result intent's data for this request
        // code.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 头像裁切
     */
    public static Uri startPhotoCrop(Activity activity, Uri inUri, int requestCode) {
        File outFile = CommonUtil.getNewFile(System.currentTimeMillis() + ".jpg");
        Uri cropUri = Uri.fromFile(outFile);
        // The crop library reads inUri and writes a square image to cropUri, which is returned so
        // the caller can load it once the crop finishes.
        Crop.of(inUri, cropUri).asSquare().start(activity);
        return cropUri;
    }

    /**
     * 第三方相册
     */
    public static void startThirdpartyAlbum(Activity context, int requestCode, int maxCount) {
        Intent intent = new Intent(context, PhotoSelectorActivity.class);
        // maxCount is passed under "key_max" and limits how many photos the picker lets the user
        // choose.
        intent.putExtra("key_max",maxCount);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivityForResult(intent, requestCode);
    }
}
