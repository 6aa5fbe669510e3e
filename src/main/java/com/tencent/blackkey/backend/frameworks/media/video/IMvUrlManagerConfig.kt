/*
 * Contract for fetching an MV's stream URIs: fetchUrl turns streaming arguments into a Single
 * emitting a UriList.
 */
package com.tencent.blackkey.backend.frameworks.media.video

import com.tencent.blackkey.backend.frameworks.streaming.video.UriList
import com.tencent.blackkey.common.frameworks.moduler.Import
import io.reactivex.Single

@Import(defaultImpl = DefaultMvUrlManagerConfig::class)
interface IMvUrlManagerConfig {
    fun fetchUrl(args: QQVideoStreamingExtraArgs): Single<UriList>
}
