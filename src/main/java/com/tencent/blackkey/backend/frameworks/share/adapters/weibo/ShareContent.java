/*
 * An immutable holder for the text, thumbnail, title, description and action URL of one share. The
 * constructor fills every field once, and the getters only read them.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import android.graphics.Bitmap;

public class ShareContent {
    private final String text;
    private final String title;
    private final String description;
    private final Bitmap thumbnail;
    private final String actionUrl;

    /**
     * The argument order differs from the field order: the bitmap comes second, right after the
     * text, so callers must pass it in that position.
     */
    public ShareContent(String text, Bitmap bitmap, String title, String description, String actionUrl) {
        this.text = text;
        this.thumbnail = bitmap;
        this.title = title;
        this.description = description;
        this.actionUrl = actionUrl;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public String getText() {
        return text;
    }
}
