package com.tencent.blackkey.backend.frameworks.streaming.common

import i.b.e0

/**
 * Download and play requests share one request and response shape.
 */
interface ISongUrlProtocol {
    fun requestDownload(reqGson: ReqGson): e0<RespGson>

    fun requestPlay(reqGson: ReqGson): e0<RespGson>
}
