package com.mu.lunch.base.bean;

/**
 * A file to upload or show, by its name (a local path or a URL).
 */
public class UploadFile {
    private String filename;

    public UploadFile() {
    }

    public UploadFile(String filename) {
        this.filename = filename;
    }

    public String getFilename() {
        return filename;
    }
}
