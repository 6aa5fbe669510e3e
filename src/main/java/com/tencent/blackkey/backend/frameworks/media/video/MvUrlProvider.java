/*
 * Fetches the video stream URIs for the given arguments as an RxJava Single; @Import names
 * VideoUrlProvider as the default implementation.
 */
package com.tencent.blackkey.backend.frameworks.media.video;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.blackkey.media.stream.VideoUriList;

import io.reactivex.Single;

@Import(defaultImpl = VideoUrlProvider.class)
public interface MvUrlProvider {
	Single<VideoUriList> fetchMvUrl(VideoStreamingArgs videoStreamingArgs);
}
