/*
 * Exception carrying a numeric code; with no message text, its message is just the code (for
 * example "404"), otherwise "code: 404. text".
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.url

import android.text.TextUtils

class CantGetUrlException(val code: Int, message: String?) : RuntimeException(
    if (TextUtils.isEmpty(message)) code.toString() else "code: $code. $message"
)
