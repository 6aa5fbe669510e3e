/*
 * Injected settings read by TrackerImpl; debug turns on its per-event logging, and the default
 * values come from DefaultTrackerConfig.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import com.tencent.blackkey.storage.StorageDir
import com.tencent.tme.platform.inject.contracts.IInject
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface ITrackerConfig : IInject {
    val debug: Boolean
    val storage: StorageDir
    val channelId: String
    val versionNumber: Long
    val tmeAppId: String
}
