/*
 * Carries a cover URL and a picture id. Both are fixed by the constructor and, with no setters,
 * never change afterwards.
 */
package com.mu.lunch.mine.event;

public class CoverChangeEvent {
    private String coverUrl, picId;

    public CoverChangeEvent(String coverUrl, String picId) {
        this.coverUrl = coverUrl;
        this.picId = picId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPicId() {
        return picId;
    }
}
