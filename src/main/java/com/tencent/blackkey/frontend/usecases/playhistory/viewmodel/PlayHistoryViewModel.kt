package com.tencent.blackkey.frontend.usecases.playhistory.viewmodel

import android.app.Application
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell
import com.tencent.blackkey.frontend.usecases.playhistory.recent.RecentLoadViewModel

/**
 * What recent_sub_fragment binds: the bar above the list ([listCell], hidden while the tab has
 * no title) and the tab's rows with their load state ([recentLoad]).
 */
abstract class PlayHistoryViewModel(application: Application) : BkViewModel(application) {

    @JvmField
    val listCell = ListCell(0L, "0")

    @JvmField
    val recentLoad = RecentLoadViewModel()
}
