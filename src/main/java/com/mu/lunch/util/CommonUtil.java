/*
 * Checks on what the user types (a mainland mobile number; a name or text with no emoji or odd
 * symbols; the count of Chinese characters), the star sign of a birthday, and files: a new file
 * for a picture the app takes, and a copy of a stream into a file.
 */
package com.mu.lunch.util;

import android.os.Environment;

import com.mu.lunch.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CommonUtil {

    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};
    /** 每月中该日起换下一个星座 */
    private static final int[] CONSTELLATION_EDGE_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 手机号：1 开头的 11 位数字，第二位 3-9
     */
    public static boolean isMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 只含汉字、字母、数字、标点和空白（不含表情和特殊符号）
     */
    public static boolean isQualifiedName(String text) {
        return text.matches("[\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}\\s]*");
    }

    public static int countChinese(String text) {
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                count++;
            }
        }
        return count;
    }

    /**
     * 星座，month 为 1-12
     */
    public static String getConstellation(int month, int day) {
        int index = day < CONSTELLATION_EDGE_DAYS[month - 1] ? month - 1 : month;
        return CONSTELLATIONS[index % 12];
    }

    /**
     * 拍照等生成的图片文件，在 app 的图片目录下
     */
    public static File getNewFile(String fileName) {
        File dir = App.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(App.get().getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, fileName);
    }

    /**
     * 把流写到文件，写完关闭流
     */
    public static void copyToLocal(InputStream in, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
