/*
 * Builds the settings list once and keeps three of its rows up to date: the close timing subtitle
 * follows CloseTimingManager's events, the cache hint is read on an io thread, and the login flag
 * follows UserManager's source. Taps reach onClick through the list's delegation. Tapping a row
 * either opens a page or clears the cache behind a loading indicator.
 */
package com.tencent.blackkey.frontend.usecases.setting

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.text.format.Formatter
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.backend.adapters.storage.StorageConfigManager
import com.tencent.blackkey.backend.frameworks.login.LoginStatus
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.media.MediaQualityManager
import com.tencent.blackkey.backend.network.FlowReminderManager
import com.tencent.blackkey.backend.playback.timing.CloseTimingManager
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.portal.Portal
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The settings page: the default quality (its sheet), the mobile data reminder, the close timing
 * (its page), the cache (its size; a tap clears it) and the about page. [liveData] tells whether a
 * user is logged in, which shows the logout button; the binding runs the logout and then
 * [DelayedLogoutTask] on [handler].
 */
class SettingModel(application: Application) : BkViewModel(application) {

    /**
     * Starts from the login state at creation. Init casts it back to MutableLiveData to post later
     * changes, so it must stay a MutableLiveData.
     */
    @JvmField
    val liveData: LiveData<Boolean> = MutableLiveData(context.getManager(UserManager::class.java).isLogin())

    /**
     * Runs on the main looper; the binding posts DelayedLogoutTask to it.
     */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private val closeTimingManager = context.getManager(CloseTimingManager::class.java)

    /**
     * onClick matches a tapped cell against these fields by equality, so these same instances must
     * be the ones placed in rootCell.
     */
    private val quality = QualityCell("音质", context.getManager(MediaQualityManager::class.java))
    private val closeTiming = SettingItem("定时关闭")
    private val clearCache = ClearCacheItem()
    private val about = SettingItem("关于")

    /**
     * The order here is the order on screen. The flow reminder row needs no field because onClick
     * does not handle it; its switch goes through FlowRemindItem.onCheckedChanged.
     */
    val rootCell = SettingCell(listOf(
        quality,
        FlowRemindItem("流量提醒", context.getManager(FlowReminderManager::class.java).getSwitch()),
        closeTiming,
        clearCache,
        about
    ))

    init {
        // Only operation 99 reaches onClick, which returns false for rows it does not handle.
        rootCell.rootOperationDelegation = { _, view, operation, item -> operation == 99 && onClick(view, item) }
        autoDispose(context.getManager(UserManager::class.java).source
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { (liveData as MutableLiveData).postValue(it != LoginStatus.NULL) })
        // Shows the current timing once, then every change the manager reports.
        showCloseTiming(closeTimingManager.getWaitingTimeGapInMin())
        autoDispose(closeTimingManager.waitingTimeChangedEvents
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showCloseTiming(it.timeGapInMin) })
        // The cache size is read on an io thread, so the hint stays empty until the result
        // arrives.
        showCacheSize()
    }

    private fun onClick(view: View, item: ICell): Boolean {
        when (item) {
            quality -> open(view, "portal://blackkey/action/setting/quality")
            closeTiming -> open(view, "portal://blackkey/settings/close_timing")
            about -> open(view, "portal://blackkey/about")
            clearCache -> {
                invoke(IFunc.Loading("清除缓存"))
                // The clear runs on an io thread while loading shows. Success and failure both
                // hide the loading, but only success reads the size again.
                autoDispose(Single.fromCallable { context.getManager(StorageConfigManager::class.java).clearCacheSync() }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        invoke(IFunc.HideLoading)
                        showCacheSize()
                    }, { invoke(IFunc.HideLoading) }))
            }
            else -> return false
        }
        return true
    }

    private fun open(view: View, url: String) {
        // The launch's result and any error are ignored.
        autoDispose(Portal.from(view.context).url(url).launch().subscribe({ }, { }))
    }

    private fun showCloseTiming(minutes: Long) {
        // A negative count shows the off label. For example, 30 shows 30 with the minutes suffix,
        // and -1 shows the off label.
        closeTiming.subtitle.set(if (minutes >= 0) "${minutes}分钟" else "未开启")
    }

    private fun showCacheSize() {
        // A negative size leaves the hint empty. Any other size is formatted short by the platform
        // Formatter. An error leaves the hint as it was.
        autoDispose(Single.fromCallable { context.getManager(StorageConfigManager::class.java).getCanClearCacheSpaceCount() }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ size ->
                clearCache.hint.set(if (size < 0) "" else Formatter.formatShortFileSize(getApplication(), size))
            }, { }))
    }

    /** After the server logoff has been sent: the user is logged out here too, and the wait ends. */
    class DelayedLogoutTask(private val model: SettingModel) : Runnable {
        override fun run() {
            // The local logout runs before the loading is hidden, so the wait ends only once the
            // user is logged out.
            model.context.getManager(UserManager::class.java).logout()
            model.invoke(IFunc.HideLoading)
        }
    }
}
