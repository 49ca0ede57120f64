/*
 * Stand-in for GalleryFinal's camera and gallery (not served by any registry; there is no camera
 * here). The photos are those the photo selector stand-in offers (com.photoselector's
 * CommonUtils.listPictures: the folder of the system property lunch.pictures, by default the app's
 * external pictures folder, newest first): the camera and the single gallery hand back the newest
 * image, the multiple gallery the newest ones up to the given count. The callback runs on the main
 * thread after the call returns, as it does after the real screens; with no image in the folder it
 * gets onHanlderFailure.
 */
package cn.finalteam.galleryfinal;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;

import com.photoselector.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.galleryfinal.model.PhotoInfo;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void openCamera(int requestCode, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGallerySingle(int requestCode, OnHanlderResultCallback callback) {
        pick(requestCode, 1, callback);
    }

    public static void openGalleryMuti(int requestCode, int maxSize, OnHanlderResultCallback callback) {
        pick(requestCode, maxSize, callback);
    }

    private static void pick(final int requestCode, int maxSize, final OnHanlderResultCallback callback) {
        // 没有 GalleryFinal.init: 用当前的 Application 找默认文件夹
        final List<PhotoInfo> result = new ArrayList<>();
        for (File file : CommonUtils.listPictures(ActivityThread.currentApplication())) {
            if (result.size() >= maxSize) {
                break;
            }
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(file.getAbsolutePath());
            result.add(info);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result.isEmpty()) {
                    callback.onHanlderFailure(requestCode, "没有可选的图片");
                } else {
                    callback.onHanlderSuccess(requestCode, result);
                }
            }
        });
    }
}
