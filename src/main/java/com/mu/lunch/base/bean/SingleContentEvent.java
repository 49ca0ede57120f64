/*
 * Immutable event holding an edit type, a type and a text value. All three are fixed at
 * construction.
 */
package com.mu.lunch.base.bean;

public class SingleContentEvent {
    private int type;
    private String content;
    private int editType;

    /**
     * editType comes first in the argument list but is stored last, so callers must pass
     * (editType, type, content).
     */
    public SingleContentEvent(int editType, int type, String content) {
        this.type = type;
        this.content = content;
        this.editType = editType;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public int getEditType() {
        return editType;
    }
}
