/*
 * Stand-in for the photo selector module's PhotoModel (an in-house module no registry serves): one
 * photo, by the path of its file (or its URL, or "drawable:<name>" for a placeholder).
 */
package com.photoselector.model;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private String originalPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }
}
