/*
 * Settings read by a statistics manager: memory and upload thresholds, timing spans, preference
 * and cache file names, the Sender used to upload, and a Storage per Context.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context
import com.tencent.blackkey.component.storage.Storage

interface IStatisticsManagerConfig {
    val memoryLineLength: Int

    val uploadLineCountThreshold: Int

    val linesPerUpload: Int

    val uploadTimeGap: Int

    val spanForWriteDisk: Int

    val spName: String

    val diskCacheFileName: String

    val sender: Sender

    fun getStorage(context: Context): Storage
}
