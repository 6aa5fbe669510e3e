package com.tencent.qqmusic.download.core.api.config;

/** What the app tells the downloader of itself and its user. */
public interface DownloadOption {
    String getUserAgent();

    boolean isDigitalAlbumSupported();

    int getCurrentUserId();

    String getQualityKeySuffix();
}
