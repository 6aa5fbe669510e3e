package com.tencent.blackkey.backend.frameworks.streaming.audio.s

import java.util.concurrent.TimeUnit

/**
 * 拉取选项
 */
class FetchOptions(
        var quality: Int = 0,
        val timeout: Int = 120000,
        val timeUnit: TimeUnit = TimeUnit.MILLISECONDS,
        var useCache: Boolean = false
)
