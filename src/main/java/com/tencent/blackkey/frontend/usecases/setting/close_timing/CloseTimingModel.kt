package com.tencent.blackkey.frontend.usecases.setting.close_timing

import android.app.Application
import com.tencent.blackkey.backend.playback.timing.CloseTimingManager
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.usecases.setting.SettingCell
import com.tencent.blackkey.frontend.usecases.setting.SettingItem2
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The close timing page: off, or stop playing after 15, 30, 45 or 60 minutes (CloseTimingManager).
 * Each row's id is its minutes (off: CloseTimingManager.MANUAL_NOT_SET); the row of the running
 * timing is marked, and a tap on a row sets it.
 */
class CloseTimingModel(application: Application) : BkViewModel(application) {

    private val manager = context.getManager(CloseTimingManager::class.java)

    private val rows = listOf(SettingItem2(CloseTimingManager.MANUAL_NOT_SET, "不开启")) +
        listOf(15L, 30L, 45L, 60L).map { SettingItem2(it, "${it}分钟") }

    val rootCell = SettingCell(rows)

    init {
        rootCell.rootOperationDelegation = { _, _, operation, item ->
            val row = item as? SettingItem2
            if (operation == 99 && row != null) {
                if (row.id == CloseTimingManager.MANUAL_NOT_SET) manager.cancel() else manager.changeWaitingTime(row.id)
                select(row.id)
                true
            } else {
                false
            }
        }
        select(manager.getWaitingTimeGapInMin())
        // The player process tells when the timing ran out (or was reset): back to off.
        autoDispose(manager.waitingTimeChangedEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { if (it.timeGapInMin < 0) select(CloseTimingManager.MANUAL_NOT_SET) })
    }

    private fun select(minutes: Long) {
        val id = if (minutes < 0) CloseTimingManager.MANUAL_NOT_SET else minutes
        rows.forEach { it.selected = it.id == id }
    }
}
