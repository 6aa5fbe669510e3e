/*
 * Sends a ReqGson for download or for playback and emits one RespGson through an Rx Single.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common

import io.reactivex.Single

interface ISongUrlProtocol {
    fun requestDownload(reqGson: ReqGson): Single<RespGson>

    fun requestPlay(reqGson: ReqGson): Single<RespGson>
}
