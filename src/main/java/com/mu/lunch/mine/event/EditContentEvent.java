/*
 * Carries edited text with two int codes, a group type and an edit type. The constructor takes
 * groupType first, so passing the two ints in field order would swap them.
 */
package com.mu.lunch.mine.event;

public class EditContentEvent {
    private int editType;
    private int groupType;
    private String content;

    public EditContentEvent(int groupType, int editType, String content) {
        this.editType = editType;
        this.content = content;
        this.groupType = groupType;
    }

    public int getGroupType() {
        return groupType;
    }

    public int getEditType() {
        return editType;
    }

    public String getContent() {
        return content;
    }
}
