/*
 * Mutable fetch options: a source code, a timeout (default 120000 ms) and a state-reporting flag.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.url

import java.util.concurrent.TimeUnit

class FetchExtraParam(
    var downloadFrom: Int = 0,
    var timeout: Int = 120000,
    var timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
    var reportFetchState: Boolean = false
)
