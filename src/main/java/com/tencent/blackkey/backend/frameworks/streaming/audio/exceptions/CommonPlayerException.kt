/*
 * Carries three player error integers, joined with dashes into the message.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.exceptions

class CommonPlayerException(val what: Int, val error: Int, val extra: Int)
    : RuntimeException("$what-$error-$extra")
