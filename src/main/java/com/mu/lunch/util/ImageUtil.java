/*
 * Picture helpers: the file path behind a picture's Uri, the rotation a photo was taken at, whether
 * a decoded bitmap is usable, and telling the gallery about a saved picture.
 */
package com.mu.lunch.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

public class ImageUtil {

    /**
     * file:// 取路径；content:// 从媒体库查路径，查不到返回 null
     */
    public static String getRealPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A Uri without a scheme is treated like a file Uri, so a bare path parsed into a Uri
        // comes back as that path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Only the DATA column is asked for, so its value sits at index 0. The query may return
        // null, and then the method returns null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            // When the cursor is empty, path stays null. Only the first row is read.
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            // The cursor is closed whether or not a row was found.
            cursor.close();
        }
        return path;
    }

    /**
     * 照片的旋转角度：0、90、180 或 270
     */
    public static int getBitmapDegree(String path) {
        try {
            // A photo without the orientation tag reads as ORIENTATION_NORMAL and so reports 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored and transverse orientations also land here and report 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            // A file that cannot be read is treated as upright.
            return 0;
        }
    }

    public static boolean isValidBitmap(Bitmap bitmap) {
        // The null check comes first so the later calls never run on null. A recycled bitmap or
        // one with zero width or height counts as unusable.
        return bitmap != null && !bitmap.isRecycled() && bitmap.getWidth() > 0 && bitmap.getHeight() > 0;
    }

    /**
     * 通知相册有新图片
     */
    public static void notifyAlbumInsertToContentProvider(Context context, File file) {
        // The media scanner broadcast carries a file Uri, so file must be a path on disk, which
        // the scanner then indexes for the gallery.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }
}
