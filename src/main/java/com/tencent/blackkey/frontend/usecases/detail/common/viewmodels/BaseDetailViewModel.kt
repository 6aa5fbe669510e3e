package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import android.app.Application
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.frontend.frameworks.baseactivity.PortalSource
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.cell.LoadState
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.DetailStatisticsState
import com.tencent.blackkey.frontend.usecases.detail.MenuHandlerEvent
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.lang.ref.WeakReference

/**
 * The view model of one detail page (album, artist, music list, tag ...) for the content [id]:
 * loads its cells into [rootCell] through [createLoader], and holds what the page shows around the
 * list: the header cell, the description, the options menu and whether loading has finished.
 */
abstract class BaseDetailViewModel<T>(
        application: Application,
        val id: T,
        rootCellProvider: () -> DetailRootCell
) : DetailViewModel(application) {

    final override val rootCell: DetailRootCell = rootCellProvider()

    /** The id of the item that the page was opened to show (ARG_LOCATED_ID); 0 for none. */
    var portalLocatedId: Long = 0L

    var statisticsState: DetailStatisticsState? = null

    /** true once the content has loaded, false when loading failed. */
    val observableLoaded = MutableLiveData<Boolean>()

    val observableMenu = MutableLiveData<MenuHandlerEvent>()

    val descriptionCell = MutableLiveData<IDescriptionCell>()

    /** The page's header: what it shows on top and passes on when something is played from it. */
    val mainCell = MutableLiveData<IMainCell>()

    /** The page's edit mode; it never changes on a page that cannot edit. */
    val observableEditMode: LiveData<Boolean> by lazy { (this as? EditAware)?.editMode ?: MutableLiveData<Boolean>() }

    /** Whether the page has no content; null when every page counts as having some. */
    open val isEmpty: (() -> Boolean)? = null

    private var rootView: WeakReference<View>? = null

    /** The header shown before the content has loaded, from what the caller passed. */
    abstract fun createMainCell(title: String, picture: String): IMainCell

    protected abstract fun createLoader(): Single<List<IItemViewModel>>

    /** Called on the main thread after the loaded cells are in [rootCell]. */
    protected open fun onLoaded() {}

    fun load() {
        loading.value = true
        rootCell.loadState.set(LoadState.Loading)
        autoDispose(createLoader()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ items ->
                    rootCell.setItems(items)
                    rootCell.loadState.set(LoadState.Idle)
                    count.value = items.size
                    loading.value = false
                    onLoaded()
                    observableLoaded.value = true
                    rootCellChanged.value = true
                }, { e ->
                    rootCell.loadState.set(LoadState.Error(e.message ?: "", { load() }, e))
                    loading.value = false
                    observableLoaded.value = false
                }))
    }

    /** Keeps the view that the page's content is shown in, the one its exposure is measured on. */
    fun checkVisibility(root: View) {
        rootView = WeakReference(root)
    }

    /** Puts the page's title and picture into a source that is about to be played. */
    open fun processPortalSource(source: PortalSource) {
        mainCell.value?.let {
            source.title = it.mainTitle
            source.pic = it.picture
        }
    }
}
