/*
 * Shrinks a picture before upload: at most 1280 pixels on its longer side, JPEG at quality 80,
 * written to a new file in the app's cache.
 */
package com.mu.lunch.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.mu.lunch.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PictureUtil {

    private static final int MAX_SIDE = 1280;

    /**
     * @return 压缩后图片的路径
     */
    public static String bitmapToPath(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass decodes only the bounds: it returns no bitmap and fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits. For 4000x3000, 4000 and then 2000
        // exceed 1280, so the size becomes 4 and the image decodes at 1000x750. If the file could
        // not be read, outWidth is -1, the loop is skipped, and the decode below returns null.
        while (side / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("not a picture: " + path);
        }
        // The timestamp keeps each output name distinct. The original file name is kept as it is,
        // even though the content is always JPEG.
        File out = new File(App.get().getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + new File(path).getName());
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } finally {
            // The stream is closed even if compress throws.
            fos.close();
        }
        return out.getAbsolutePath();
    }
}
