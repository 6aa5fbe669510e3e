/*
 * A plain holder that pairs a lyric line's text with its translated text.
 */
package com.tencent.blackkey.backend.frameworks.lyric.utils

class LyricSentence(val normal: String, val translate: String)
