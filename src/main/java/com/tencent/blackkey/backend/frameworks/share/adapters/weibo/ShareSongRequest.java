/*
 * Immutable holder for the inputs of a song share: the post text, a cover bitmap, title,
 * description, a page URL and a data URL. WeiBoShareManager.shareSong reads every getter to fill a
 * TextObject and a MusicObject. Values are stored exactly as passed, with no null or empty checks.
 */
package com.tencent.blackkey.backend.frameworks.share.adapters.weibo;

import android.graphics.Bitmap;

public class ShareSongRequest {
    private final String text;
    private final Bitmap mediaThumbImage;
    private final String mediaTitle;
    private final String mediaDesc;
    private final String mediaUrl;
    private final String dataUrl;

    /**
     * Arguments map one to one onto the final fields, in this order; shareSong compresses the
     * cover only when its stream size reaches 30000.
     */
    public ShareSongRequest(String text, Bitmap mediaThumbImage, String mediaTitle, String mediaDesc, String mediaUrl, String dataUrl) {
        this.text = text;
        this.mediaThumbImage = mediaThumbImage;
        this.mediaTitle = mediaTitle;
        this.mediaDesc = mediaDesc;
        this.mediaUrl = mediaUrl;
        this.dataUrl = dataUrl;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getMediaDesc() {
        return mediaDesc;
    }

    public Bitmap getMediaThumbImage() {
        return mediaThumbImage;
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
