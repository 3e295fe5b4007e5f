package com.youyi.yychosesdk.models.album.entity;

/**
 * Small replacement of the maker's library (yychosesdk), written from the app's callers.
 * A taken photo: the app reads its file path.
 */
public class Photo {
    public String path;

    public Photo(String path) {
        this.path = path;
    }
}
