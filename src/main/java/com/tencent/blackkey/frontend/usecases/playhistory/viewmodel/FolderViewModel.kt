package com.tencent.blackkey.frontend.usecases.playhistory.viewmodel

import android.app.Application
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import io.reactivex.Single

/**
 * The folders (music lists) the user played from, newest first.
 */
class FolderViewModel(application: Application) : RecentBaseViewModel(application) {
    override fun fetch(): Single<List<IItemViewModel>> = PlayListHistoryReader(context, 11002).read()
}
