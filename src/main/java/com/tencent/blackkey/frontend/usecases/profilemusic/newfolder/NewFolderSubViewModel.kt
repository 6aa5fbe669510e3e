package com.tencent.blackkey.frontend.usecases.profilemusic.newfolder

import android.app.Application
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IFunc
import com.tencent.blackkey.frontend.frameworks.viewmodel.SingleLiveEvent

/**
 * A way of making a new folder (NewFolderSubFragment shows one by CreateType): its rows, and the
 * page events (such as Finish once the folder is made) that the fragment handles.
 */
abstract class NewFolderSubViewModel(application: Application) : BkViewModel(application) {

    val listModel = NewFolderListModel()

    val invokeEvent = SingleLiveEvent<IFunc>()
}
