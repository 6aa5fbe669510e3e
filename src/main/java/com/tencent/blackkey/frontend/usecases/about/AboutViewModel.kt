/*
 * Builds the about page's state: a fixed title, a list of three entries and a features list filled
 * by update checks. A tap on an entry reaches the root operation delegation, which sends operation
 * 99 to onPage. onPage either opens a web page by its UrlMapper key or starts checkUpdate.
 * unlockRequest is observed forever from init until onCleared removes the observer.
 */
package com.tencent.blackkey.frontend.usecases.about

import android.app.Application
import androidx.databinding.ObservableArrayList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.tencent.blackkey.BR
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.urlmapper.UrlMapper
import com.tencent.blackkey.backend.route.PageRouter
import com.tencent.blackkey.backend.update.UpdateManager
import com.tencent.blackkey.frontend.adapters.viewmodel.BkViewModel
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The about page: the app's name and version ([title]), the entries to the user terms, the privacy
 * terms and the update check ([pages]), and what the new version brings once a check found one
 * ([features]). [checkState] is true while the check runs; [unlockRequest] (the header tapped
 * often enough) opens the debug page.
 */
class AboutViewModel(application: Application) : BkViewModel(application) {

    /**
     * Computed once at construction as the app name, a space and versionName, for example "Name
     * 1.2". A null versionName leaves the title ending in the space.
     */
    @JvmField
    val title: LiveData<String> = MutableLiveData(application.getString(R.string.app_name) + " " +
        application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty())

    @JvmField
    val features = AboutFeatureList()

    /**
     * Set true when a check starts, and set false again on both success and error.
     */
    val checkState = MutableLiveData<Boolean>(false)

    val unlockRequest = MutableLiveData<Boolean>(false)

    /**
     * Fires on every true value, not only the first. False and null do nothing, including the
     * false value delivered when observation starts.
     */
    private val unlock = Observer<Boolean> { if (it == true) PageRouter.openPageByUrl(PageRouter.ROUTE_NATIVE_DEBUG) }

    @JvmField
    val pages: IListViewModel = AboutPageList(listOf(
        AboutItem(PAGE_USER_TERMS, "用户协议"),
        AboutItem(PAGE_PRIVACY_TERMS, "隐私政策"),
        AboutItem(PAGE_CHECK_UPDATE, "检查更新")
    ))

    init {
        // Any operation other than 99 yields false without calling onPage, so it stays unhandled.
        // onPage likewise answers false for an unknown id.
        pages.rootOperationDelegation = { _, _, operation, item -> operation == 99 && onPage(item) }
        // observeForever is not tied to a lifecycle, which is why onCleared must remove this
        // observer.
        unlockRequest.observeForever(unlock)
    }

    private fun onPage(item: ICell): Boolean {
        when (item.id) {
            PAGE_USER_TERMS -> openWeb("user_terms")
            PAGE_PRIVACY_TERMS -> openWeb("privacy_terms")
            PAGE_CHECK_UPDATE -> checkUpdate()
            else -> return false
        }
        return true
    }

    private fun openWeb(name: String) {
        PageRouter.openPageByUrl(PageRouter.ROUTE_NATIVE_WEBVIEW,
            mapOf("params" to mapOf("url" to context.getManager(UrlMapper::class.java)[name])))
    }

    /** Asks the server for a new version; the update manager offers it, and its notes list here. */
    private fun checkUpdate() {
        // A tap while a check is running is ignored.
        if (checkState.value == true) return
        checkState.value = true
        // Results are observed on the main thread because LiveData's value setter must be called
        // there.
        autoDispose(context.getManager(UpdateManager::class.java).checkThenNotify()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ info ->
                checkState.value = false
                // Keeps non-blank lines without trimming them: content "Fix\n\n New" gives "Fix"
                // and " New". Null content gives no lines, so the list below ends up empty.
                val notes = info.content.orEmpty().lines().filter { it.isNotBlank() }
                // Cleared first so that a repeat check replaces the lines instead of adding to
                // them.
                features.clear()
                features.addAll(notes.map { AboutPageItem(it) })
            }, { checkState.value = false }))
    }

    override fun onCleared() {
        unlockRequest.removeObserver(unlock)
        super.onCleared()
    }

    private class AboutPageList(items: List<IItemViewModel>) : IListViewModel(0L, ObservableArrayList()) {
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>().map(AboutItem::class.java, BR.item, R.layout.about_cell_with_arrow))
        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

        /**
         * The entries are added once, at construction.
         */
        init {
            addAll(items)
        }
    }

    /** The lines of what a new version brings, one [AboutPageItem] each. */
    class AboutFeatureList : IListViewModel(0L, ObservableArrayList()) {
        override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
            OnItemBindClass<ICell>().map(AboutPageItem::class.java, BR.item, R.layout.about_page_cell))
        override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()
    }

    /** A line of [AboutFeatureList]. */
    class AboutPageItem(@JvmField val title: String) : IItemViewModel()

    private companion object {
        /**
         * Item ids of the three entries, which onPage matches on.
         */
        const val PAGE_USER_TERMS = 1L
        const val PAGE_PRIVACY_TERMS = 2L
        const val PAGE_CHECK_UPDATE = 3L
    }
}
