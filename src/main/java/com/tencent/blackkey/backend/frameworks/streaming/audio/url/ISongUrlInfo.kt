/*
 * A fetched song address with a validity check and a network-chosen URL.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.url

interface ISongUrlInfo {
    val isValid: Boolean
    val urlByNet: String
}
