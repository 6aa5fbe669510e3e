package com.tencent.blackkey.media.source2;

import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.blackkey.media.download.error.DownloadException;
import com.tencent.blackkey.media.download.task.TaskFactory;

import com.tencent.qqmusic.mediaplayer.upstream.StreamingRequest;

/**
 * Creates the streaming requests of playback sources, failing with DownloadException, and supplies a
 * task factory.
 */
public interface MediaSourceFactory {
    StreamingRequest createSource(PlayArgs player) throws DownloadException;

    TaskFactory getTaskFactory();
}
