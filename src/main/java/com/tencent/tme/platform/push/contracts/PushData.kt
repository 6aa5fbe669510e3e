/*
 * Holds one received push: its id, raw JSON content, source, cold-start flag and display flag.
 */
package com.tencent.tme.platform.push.contracts

class PushData(
    val pushID: Long,
    val content: String,
    val from: PushFrom,
    val coldStart: Boolean,
    val hasDisplay: Boolean
)
