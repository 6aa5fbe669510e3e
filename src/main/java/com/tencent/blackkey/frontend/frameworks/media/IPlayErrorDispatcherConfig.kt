/*
 * Contract for turning a blocked-song or metered-network error into a user prompt whose answer is
 * sent on the given emitter; DefaultPlayErrorDispatcherConfig is the default implementation named
 * by @Import.
 */
package com.tencent.blackkey.frontend.frameworks.media

import android.app.Activity

import com.tencent.blackkey.backend.frameworks.songswitch.ISongAction
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.component.song.SongHandle

import io.reactivex.FlowableEmitter

@Import(defaultImpl = DefaultPlayErrorDispatcherConfig::class)
interface IPlayErrorDispatcherConfig {

    fun notifyBlocked(activity: Activity?, info: SongHandle, action: ISongAction, e: Throwable, emitter: FlowableEmitter<Boolean>)

    fun notifyNetworkRestricted(activity: Activity?, e: Throwable, emitter: FlowableEmitter<Boolean>)
}
