/*
 * Stand-in for the photo selector module's CommonUtils (an in-house module no registry serves):
 * starts a screen with the given extras. It also lists the pictures that the picker stand-ins
 * (PhotoSelectorActivity, GalleryFinal) offer: the image files of the folder named by the system
 * property lunch.pictures, by default the app's external pictures folder, newest first.
 */
package com.photoselector.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.Comparator;

public class CommonUtils {

    public static void launchActivity(Context context, Class<?> activity, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    public static File[] listPictures(Context context) {
        String folder = System.getProperty("lunch.pictures");
        File dir = folder != null ? new File(folder) : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir == null ? null : dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File f) {
                return f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|webp|bmp)");
            }
        });
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }
}
