/*
 * Tells the media layer how to react when playback hits a blocked song or a restricted network.
 * Blocked songs only raise a toast, while network restrictions are handed to the
 * FlowReminderManager, whose answer is pushed back into the playback emitter.
 */
package com.tencent.blackkey.backend.api.executors.network

import android.app.Activity

import com.tencent.blackkey.backend.frameworks.songswitch.ISongAction
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.frameworks.media.IPlayErrorDispatcherConfig
import com.tencent.blackkey.frontend.widget.BKToast
import com.tencent.blackkey.utils.io
import com.tencent.component.song.SongHandle

import io.reactivex.FlowableEmitter

class MOOPlayErrorDispatcherConfig : IPlayErrorDispatcherConfig {
    override fun notifyBlocked(activity: Activity?, info: SongHandle, action: ISongAction, e: Throwable, emitter: FlowableEmitter<Boolean>) {
        // Only a toast naming the action and the song is shown; the emitter gets no value or error
        // here.
        BKToast.show("没有${action.localizedName}权限: ${info.name}")
    }

    override fun notifyNetworkRestricted(activity: Activity?, e: Throwable, emitter: FlowableEmitter<Boolean>) {
        // Both outcomes reach the emitter inside io: allowed sends true, and denied passes the
        // original error e to emitter.onError.
        BaseContext.get().getManager(FlowReminderManager::class.java).handle(activity, onAllow = { io { emitter.onNext(true) } }, onDeny = { io { emitter.onError(e) } })
    }
}
