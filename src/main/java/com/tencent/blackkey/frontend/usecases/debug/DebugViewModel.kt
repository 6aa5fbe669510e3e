/*
 * Builds the debug page's row tree with one row that shows the current host type as a localized
 * label. The row is kept current by subscribing to the host type manager's change stream on the
 * main thread, until the view model is cleared.
 */
package com.tencent.blackkey.frontend.usecases.debug

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.tencent.blackkey.R
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.usecase.setting.SettingLabelCell
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugHostTypeManager
import com.tencent.blackkey.frontend.usecase.setting.debug.DebugRootCell
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The rows of the debug page (DebugFragment): the host type that requests go to, which follows each
 * change (the host type sheet, portal://blackkey/debug/host_type, sets it).
 */
class DebugViewModel(application: Application) : AndroidViewModel(application) {

    val rootCell = DebugRootCell()

    private val hostTypes = BaseContext.getInstance().loadManager(DebugHostTypeManager::class.java)

    private val hostTypeRow = HostTypeRow(application.getString(R.string.debug_host_type))

    private val hostTypeChanges: Disposable

    init {
        // The row is filled from the current value before subscribing, so it has a label even if
        // the stream never emits.
        hostTypeRow.text.set(hostTypeName(hostTypes.getHostType()))
        rootCell.add(hostTypeRow)
        // Each emitted host type is delivered on the main thread before the row text is set.
        hostTypeChanges = hostTypes.source
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { hostTypeRow.text.set(hostTypeName(it.hostType)) }
    }

    /**
     * Maps 0, 1 and 2 to their own strings; any other value, such as 3 or -1, falls to the self
     * string.
     */
    private fun hostTypeName(hostType: Int): String = getApplication<Application>().getString(
        when (hostType) {
            0 -> R.string.debug_host_normal
            1 -> R.string.debug_host_test
            2 -> R.string.debug_host_debug
            else -> R.string.debug_host_self
        }
    )

    override fun onCleared() {
        // Ends the subscription so the row gets no updates after the view model is cleared.
        hostTypeChanges.dispose()
        super.onCleared()
    }

    private class HostTypeRow(title: String) : SettingLabelCell(title)
}
