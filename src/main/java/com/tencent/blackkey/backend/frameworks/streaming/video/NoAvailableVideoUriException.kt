/*
 * Unchecked error carrying the video's UriList, with sourceUri always null.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

/**
 * 表示某个视频找不到合适的播放链接了
 */
class NoAvailableVideoUriException(msg: String, override val uriList: UriList) : RuntimeException(msg), IVideoUriProvider {
    override val sourceUri: String? get() = null
}
