/*
 * Keeps the request host type stored in CgiUtil in step between the main and player processes.
 * setHostType stores the value locally and, only in the main process, pushes a
 * SettingHostTypeEvent into source. onCreate registers source as a sender in the main process and
 * a handler in the player process, and that handler feeds incoming values back through
 * setHostType. The player process never emits, so a forwarded value is not sent back. Other
 * processes register nothing.
 */
package com.tencent.blackkey.frontend.usecase.setting.debug

import com.tencent.blackkey.backend.adapters.modular.ModularAdapters
import com.tencent.blackkey.backend.usecases.event.EventInterProcessSync
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import com.tencent.qqmusiccommon.appconfig.CgiUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject

class DebugHostTypeManager : IManager {

    /**
     * A BehaviorSubject keeps the latest event, so a subscriber attached after a setHostType call
     * still receives the current value.
     */
    val source = BehaviorSubject.create<SettingHostTypeEvent>()

    private val disposable = CompositeDisposable()

    fun setHostType(hostType: Int) {
        CgiUtil.setHostType(hostType)

        if (ModularAdapters.context.processInfo.isMainProcess) {
            source.onNext(SettingHostTypeEvent(hostType))
        }
    }

    fun getHostType(): Int {
        return CgiUtil.getHostType()
    }

    override fun onCreate(context: ModularContext) {
        if (context.processInfo.isMainProcess) {
            disposable.addAll(
                BaseContext.getInstance()
                    .loadManager(EventInterProcessSync::class.java)
                    .registerSender(
                        DebugHostTypeManager::class.java,
                        source,
                        HOST_TYPE_UPDATE_EVENT
                    )
            )
        } else if (context.processInfo.isPlayerProcess) {
            disposable.addAll(
                BaseContext.getInstance()
                    .loadManager(EventInterProcessSync::class.java)
                    .registerHandlerDisposable(
                        DebugHostTypeManager::class.java
                    ) { data, event, _ ->
                        if (event == HOST_TYPE_UPDATE_EVENT && data is SettingHostTypeEvent) {
                            // This runs in the player process, where the main-process check in
                            // setHostType fails, so it only updates CgiUtil and does not emit
                            // again.
                            setHostType(data.hostType)
                        }
                    }
            )
        }
    }

    override fun onDestroy(context: ModularContext) {
        // clear() disposes the registrations but leaves the container usable if onCreate runs
        // again.
        disposable.clear()
    }

    companion object {
        private const val HOST_TYPE_UPDATE_EVENT = "HOST_TYPE_UPDATE"
    }
}
