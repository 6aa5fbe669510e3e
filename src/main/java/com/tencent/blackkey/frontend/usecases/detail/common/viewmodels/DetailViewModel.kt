package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import android.app.Application
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.widget.recyclerview.search.SearchCell

/**
 * The view model of a detail page and of its content lists: the list it shows (rootCell) and the
 * page state that the detail layouts bind (loading, count, header, tabs, the edit confirm button).
 */
abstract class DetailViewModel(application: Application) : BkViewModel(application) {

    abstract val rootCell: IListViewModel

    /** Emits when rootCell's content has been replaced, so the list replays its layout animation. */
    val rootCellChanged = MutableLiveData<Boolean>()

    /** Emits true when the page is to leave edit mode. */
    val editModeChanged = MutableLiveData<Boolean>()

    @JvmField
    val loading = MutableLiveData<Boolean>()

    @JvmField
    val count = MutableLiveData<Int>()

    @JvmField
    val flag = MutableLiveData<Boolean>()

    @JvmField
    val state = MutableLiveData<Boolean>()

    @JvmField
    val animationNeedSettle = MutableLiveData<Int>()

    @JvmField
    val tabOffset = MutableLiveData<Int>()

    @JvmField
    val showConfirmButtonDelay = MutableLiveData<Boolean>()

    /** The list shown above the content (a header list); null when the page has none. */
    open val headerList: IListViewModel? = null

    open val loadStateOffset: Int = 0

    open val loadStateMode: Int = 0

    /** The list searched by the pull-down search header; null turns the header off. */
    open val searchModel: IListViewModel? = null

    open val searchCell: SearchCell by lazy { SearchCell() }

    /** The floating confirm button leaves edit mode. */
    open fun onFabClick(view: View) {
        (this as? EditAware)?.editMode?.value = false
    }
}
