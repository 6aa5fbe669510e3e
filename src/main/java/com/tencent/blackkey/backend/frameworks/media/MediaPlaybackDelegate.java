/*
 * Declares the playback hooks an implementation must supply: where extra play info is stored, the
 * default quality, playing a built Uri with its player, extra info and bundle, whether a Throwable
 * allows a retry, and turning a media uri into a url. Import names PlayExtraInfoBackend as the
 * default implementation.
 */
package com.tencent.blackkey.backend.frameworks.media;

import android.net.Uri;
import android.os.Bundle;

import app.player.MediaPlayer2;

import com.tencent.blackkey.backend.frameworks.statistics.path.PlayExtraInfo;
import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.common.frameworks.runtime.ModularContext;
import com.tencent.blackkey.storage.StorageDir;

/**
 * 播放的可替换部分
 */
@Import(defaultImpl = PlayExtraInfoBackend.class)
public interface MediaPlaybackDelegate {
    StorageDir getExtraInfoStorage();

    int getDefaultQuality();

    void playUri(Uri builtUri, IMediaPlayManager request, MediaPlayer2 mediaInfo, PlayExtraInfo extraInfo, Bundle defaultBundle);

    Boolean isRetryable(Throwable throwable);

    void onUriReceived(Uri uriInfo, Bundle bundle);

    String resolveUrl(ModularContext modularContext, String mediaUri);
}
