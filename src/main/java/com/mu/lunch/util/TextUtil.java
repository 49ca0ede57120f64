/*
 * Small text checks: a non-empty value, an all-digit value, and the word count of a letter (each
 * Chinese character is a word, and so is each run of Latin letters or digits).
 */
package com.mu.lunch.util;

public class TextUtil {

    /**
     * 非空判断: null, "" and "null" are empty.
     */
    public static boolean notNull(String text) {
        return text != null && text.trim().length() > 0 && !"null".equals(text.trim());
    }

    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }

    /**
     * 统计字数: "我想约你 lunch 2次" has 4 + 1 + 1 + 1 = 7 words.
     */
    public static int statisticsWordCount(String text) {
        int count = 0;
        boolean inWord = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                count++;
                inWord = false;
            } else if (Character.isLetterOrDigit(c)) {
                if (!inWord) {
                    count++;
                }
                inWord = true;
            } else {
                inWord = false;
            }
        }
        return count;
    }
}
