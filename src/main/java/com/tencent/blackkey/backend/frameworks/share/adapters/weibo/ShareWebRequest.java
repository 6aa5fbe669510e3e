/*
 * Immutable holder for a web-page share: post text, one image, title, description and page URL.
 * WeiBoShareManager.shareWebPage compresses the single bitmap to two size limits, one for the
 * attached image and one for the card thumbnail.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import android.graphics.Bitmap;

public class ShareWebRequest {
    private final String text;
    private final Bitmap imageBitmap;
    private final String mediaTitle;
    private final String mediaDesc;
    private final String mediaUrl;

    /**
     * Nothing is checked, so a null bitmap is stored as is.
     */
    public ShareWebRequest(String text, Bitmap imageBitmap, String mediaTitle, String mediaDesc, String mediaUrl) {
        this.text = text;
        this.imageBitmap = imageBitmap;
        this.mediaTitle = mediaTitle;
        this.mediaDesc = mediaDesc;
        this.mediaUrl = mediaUrl;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getMediaDesc() {
        return mediaDesc;
    }

    public String getMediaTitle() {
        return mediaTitle;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getText() {
        return text;
    }
}
