/*
 * Mutable holder for dialog text, with one getter and one setter per field. Nothing is set by
 * default, so any field left unset reads as null.
 */
package com.mu.lunch.main.bean;

/**
 * 对话框的内容和左右按钮文字。
 */
public class DialogElement {
    private String content;
    /**
     * The left and right labels are independent; nothing here requires both.
     */
    private String leftBtnName;
    private String rightBtnName;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLeftBtnName() {
        return leftBtnName;
    }

    public void setLeftBtnName(String leftBtnName) {
        this.leftBtnName = leftBtnName;
    }

    public String getRightBtnName() {
        return rightBtnName;
    }

    public void setRightBtnName(String rightBtnName) {
        this.rightBtnName = rightBtnName;
    }
}
