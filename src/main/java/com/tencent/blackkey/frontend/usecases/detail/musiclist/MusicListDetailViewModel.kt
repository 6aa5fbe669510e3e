/*
 * Backs the detail screen of one song folder. createLoader fetches the folder, stores it in
 * detail, sets the description cell, turns the folder into cells through a MusicListFlatten, and
 * then calls onLoad. readOnly(detail) decides the rest. An owned folder becomes draggable and
 * deletable, gets the self-folder menu and follows folder and song change streams. A folder the
 * user does not own only tracks its favourite state. A list listener on rootCell's items switches
 * the bottom area between the edit cell and the play-control cell as song cells come and go.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableList
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.home.parsing.entity.items.UserInfo
import com.tencent.blackkey.backend.usecases.home.detail.musiclist.FetchFolder
import com.tencent.blackkey.backend.usecases.home.detail.musiclist.FetchFolderDetailCount
import com.tencent.blackkey.backend.usecases.userdata.ChangeType
import com.tencent.blackkey.backend.usecases.userdata.UserDataManager
import com.tencent.blackkey.backend.usecases.userdata.bean.Folder
import com.tencent.blackkey.backend.usecases.userdata.modules.UserDataSelfSongManager
import com.tencent.blackkey.backend.usecases.userdata.remote.FolderChangeEvent
import com.tencent.blackkey.backend.usecases.userdata.usecase.FolderOperation
import com.tencent.blackkey.component.logging.Logger
import com.tencent.blackkey.frontend.frameworks.baseactivity.PortalSource
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.cell.ICellContainer
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell
import com.tencent.blackkey.frontend.frameworks.cell.PlayableAudioCell
import com.tencent.blackkey.frontend.frameworks.listview.viewmodel.CustomViewModelEditComponent
import com.tencent.blackkey.frontend.frameworks.viewmodel.EditAware
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.utils.findFirst
import com.tencent.blackkey.frontend.usecases.actionsheets.ActionSheets
import com.tencent.blackkey.frontend.usecases.detail.MenuHandlerEvent
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.BaseDetailViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailTextDescViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DescCountCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicControlViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ITextDescriptionCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MusicListInfoCell
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import com.tencent.blackkey.frontend.usecases.multiedit.MultiEditCell
import com.tencent.blackkey.frontend.usecases.multiedit.MultiEditFavorCell
import com.tencent.blackkey.frontend.usecases.song.SongItemCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCell
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationCellFactory
import com.tencent.blackkey.frontend.widget.recyclerview.edit.OnOperateListener
import com.tencent.component.song.SongHandle
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * id must be a decimal string, because it is parsed with toLong, which throws
 * NumberFormatException otherwise. The parsed value is both the base view model's id and the root
 * cell provider's id.
 */
open class MusicListDetailViewModel(
        application: Application,
        id: String
) : BaseDetailViewModel<Long>(application
        , id.toLong()
        , RootCellProvider(id.toLong())
), EditAware, BottomOperationCellFactory {

    /**
     * Set from the FetchFolder response, either in createLoader or in FetchFolderConsumer. Until
     * then it is null, so create() returns no cells and processPortalSource reports an empty
     * author name.
     */
    internal var detail: Folder? = null

    internal val userDataManager = context.getManager(UserDataManager::class.java)

    /**
     * Open so subclasses can swap handling. It is the handler handed out with MenuHandlerEvent in
     * onLoad, for both owned and read-only folders.
     */
    open val menuHandler: (Int, Activity) -> Boolean = { itemId, activity ->
        when (itemId) {
            R.id.action_multi_edit -> {
                // Returning true marks the item as handled; other ids go to MenuItemHandler.
                editMode.value = true
                true
            }
            else -> MenuItemHandler(this)(itemId, activity)
        }
    }

    /**
     * Only insertions and removals re-check emptiness, since those are the only callbacks that can
     * change how many song cells exist.
     */
    private val rootCellItemsListener = object : ObservableList.OnListChangedCallback<ObservableList<ICell>>() {
        override fun onChanged(sender: ObservableList<ICell>?) {

        }

        override fun onItemRangeChanged(sender: ObservableList<ICell>?, positionStart: Int, itemCount: Int) {

        }

        override fun onItemRangeInserted(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
            checkEmptyState(sender)
        }

        override fun onItemRangeMoved(sender: ObservableList<ICell>?, fromPosition: Int, toPosition: Int, itemCount: Int) {

        }

        override fun onItemRangeRemoved(sender: ObservableList<ICell>, positionStart: Int, itemCount: Int) {
            checkEmptyState(sender)
        }

        // Shows the edit cell in edit mode, the operation cell otherwise, and neither when there are no songs.
        private fun checkEmptyState(sender: ObservableList<ICell>) {
            // The isEmpty property normally supplies the check over rootCell.items. Only when it
            // is null, for instance through a subclass override, is the notifying list scanned
            // directly.
            val isEmpty = (isEmpty ?: { sender.none { it is PlayableAudioCell } }).invoke()

            // Example: a list holding just the info and description cells has no
            // PlayableAudioCell, so both the edit cell and the play control are hidden.
            if (isEmpty) {
                compositeOperationCell.editCell.visible = false
                compositeOperationCell.musicControlViewModel.visible = false
                return
            }
            // editMode.value may still be null before edit mode is first toggled, and only an
            // explicit true selects the edit cell.
            if (editMode.value == true) {
                compositeOperationCell.editCell.visible = true
                compositeOperationCell.musicControlViewModel.visible = false
                return
            }
            compositeOperationCell.editCell.visible = false
            compositeOperationCell.musicControlViewModel.visible = true
        }
    }

    /**
     * Lazy, so createFlatten runs on first use (createLoader's map, onLoaded or
     * processPortalSource). compositeOperationCell is declared below this line, and an eager
     * initializer would receive it before Kotlin had assigned it.
     */
    protected val flatten: MusicListFlatten by lazy { createFlatten(compositeOperationCell) }

    /**
     * rootCell must implement ICellContainer, or this cast throws ClassCastException during
     * construction.
     */
    internal val compositeOperationCell = MusicListOperationCell(
            MusicControlViewModel(id.toLong())
            , rootCell as ICellContainer
    )

    /**
     * Emits Unit whenever the header's title, picture or tags change, so observers can redraw the
     * header.
     */
    val header = MutableLiveData<Unit>()

    /**
     * The edit component receives both bottom cells so it can swap them when edit mode toggles.
     * Its editMode is what this class exposes as editMode.
     */
    val editComponent: CustomViewModelEditComponent = autoDispose(CustomViewModelEditComponent(
            rootCell
            , EditComponentCallback(this)
            , compositeOperationCell.musicControlViewModel
            , compositeOperationCell.editCell
    ))

    override val editMode: MutableLiveData<Boolean> = editComponent.editMode

    override val isEmpty: (() -> Boolean)? = { rootCell.items.none { it is PlayableAudioCell } }

    /**
     * Kotlin runs this block after every property declared above it is assigned, so the listener
     * can rely on compositeOperationCell and editComponent. onCleared unregisters the same
     * listener.
     */
    init {
        load()
        (rootCell.items as? ObservableList<ICell>)?.addOnListChangedCallback(rootCellItemsListener)
    }

    private val dissId: Long
        get() = id

    /**
     * The default flatten builds a Normal music list. Subclasses override this to produce a
     * different layout or type.
     */
    protected open fun createFlatten(compositeOperationCell: MusicListOperationCell): MusicListFlatten = FlattenImpl(compositeOperationCell, MusicListInfoCell.MusicListType.Normal)

    override fun createMainCell(title: String, picture: String): IMainCell =
            MusicListInfoCell(id, ObservableField(title), ObservableField(picture), UserInfo(), 0L, null, 0, MusicListInfoCell.MusicListType.Normal)

    /**
     * True when the folder is not the user's own. This decides draggable and deletable, the menu,
     * the bottom operation cells and which change streams are followed.
     */
    internal open fun readOnly(folder: Folder) = !folder.isMine()

    override fun onCleared() {
        (rootCell.items as? ObservableList<ICell>)?.removeOnListChangedCallback(rootCellItemsListener)
        super.onCleared()
    }

    /**
     * flatten.songCount is whatever the last apply computed, so the title shows the count of the
     * folder just flattened.
     */
    override fun onLoaded() {
        compositeOperationCell.musicControlViewModel.title.set(flatten.songCount.toString())
        detail?.let {
            val isReadOnly = readOnly(it)
            rootCell.draggable = !isReadOnly
            rootCell.deletable = !isReadOnly
        }
    }

    /**
     * Pipeline order matters. detail is set in doOnSuccess, before map and doAfterSuccess, so
     * onLoad can dereference it with !!. doAfterSuccess runs only after the subscriber has
     * received the cell list, so mainCell and onLoad see cells that are already delivered.
     */
    override fun createLoader(): Single<List<IItemViewModel>> = context.useCaseHandler
            .execute(FetchFolder(), FetchFolder.Request(dissId))
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                detail = it.folder
                addDesc(it, it.playCount, it.favCount)
            }
            .map { flatten.apply(it.folder) }
            .doAfterSuccess {
                it.filterIsInstance<IMainCell>().firstOrNull()?.let { cell ->
                    mainCell.value = cell
                }
                onLoad(detail!!, rootCell)
            }

    /**
     * Without a loaded folder there are no bottom cells. A read-only folder gets favourite and
     * multi-edit cells. An owned folder also gets delete, and its favourite cell is given the
     * folder's info id.
     */
    override fun create(): Array<BottomOperationCell> {
        val folder = detail ?: return arrayOf()
        return if (readOnly(folder)) {
            arrayOf(MultiEditFavorCell(), MultiEditCell())
        } else {
            arrayOf(MultiEditFavorCell(folder.data.info.id), MultiEditCell(), DeleteOperationCell())
        }
    }

    inner class DeleteOperationCell : BottomOperationCell(
            R.drawable.ic_round_delete_forever_white_24px,
            object : OnOperateListener {
                override fun onOperate(view: View, checked: List<IItemViewModel>) {
                    // Only SongListItem entries are deleted; other checked items are dropped.
                    // Success is ignored here; errors are shown to the user.
                    autoDispose(context.useCaseHandler.execute(FolderOperation()
                            , FolderOperation.Request.SongRequest(checked.asSequence()
                            .filterIsInstance(SongItemCell::class.java)
                            .map(SongItemCell::media)
                            .toList()
                            , FolderOperation.Operation.DeleteFromSelfFolder(dissId)))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(NoOpConsumer, DeleteErrorConsumer))
                }
            }, true)

    /**
     * Counts at or below zero count as absent. Example: playCount 0 and favCount 0 gives a plain
     * text description, while playCount 5 and favCount 0 gives a DescCountCell with both numbers.
     */
    private fun addDesc(response: FetchFolder.Response, playCount: BigDecimal, favCount: BigDecimal) {
        if (playCount <= BigDecimal.ZERO && favCount <= BigDecimal.ZERO) {
            descriptionCell.value = DetailTextDescViewModel(null, ObservableField(response.folder.data.info.desc))
            return
        }
        descriptionCell.value = DescCountCell(response.folder.data.info.desc, playCount, favCount)
    }

    /**
     * Reading songCount here creates the flatten if it does not exist yet. The author name falls
     * back to an empty string when the folder or any link down to the creator is null.
     */
    override fun processPortalSource(source: PortalSource) {
        super.processPortalSource(source)
        source.size = flatten.songCount
        source.authorName = detail?.data?.info?.creator?.name ?: ""
    }

    /**
     * An RxJava Function from Folder to cells. songCount is meant to be read after apply has run
     * on a folder.
     */
    interface MusicListFlatten : Function<Folder, List<IItemViewModel>> {
        val songCount: Int
    }

    /**
     * Queries the favourite flag on the io scheduler, then sets it on the first MusicListInfoCell
     * on the main thread. It does nothing if the list has no such cell.
     */
    protected open fun updateFavor(rootCell: IListViewModel) {
        userDataManager.folderDataModule().isFavorite(dissId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { favored ->
                    findFirst(rootCell, MusicListInfoCell::class.java)?.favor?.set(favored)
                }
    }

    /**
     * Runs once per successful load and splits into the owned-folder branch, which returns early,
     * and the read-only branch below.
     */
    protected open fun onLoad(detail: Folder, root: IListViewModel) {

        rootCell.draggable = !readOnly(detail)

        if (!readOnly(detail)) {

            observableMenu.value = MenuHandlerEvent(R.menu.detail_activity_self_folder_menu, menuHandler)

            // Only events for this folder are handled. Title and picture changes update the info
            // cell and emit header. Description changes apply only when the description cell is a
            // text-description cell. Updated refreshes description, tags, title, picture and
            // update time together.
            autoDispose(userDataManager.selfFolderManager.observeFolderChanges()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { change ->
                        if (change.folderId == dissId) {
                            Logger.info(TAG, "[onLoad] data change=$change")
                            when (change) {
                                is FolderChangeEvent.TitleChanged -> {
                                    root.filterIsInstance<MusicListInfoCell>().firstOrNull()?.title?.set(change.title)
                                    header.value = Unit
                                }
                                is FolderChangeEvent.PictureChanged -> {
                                    root.filterIsInstance<MusicListInfoCell>().firstOrNull()?.pic?.set(change.picture)
                                    header.value = Unit
                                }
                                is FolderChangeEvent.DescChanged -> {
                                    // return@subscribe ends handling of this single event only;
                                    // the subscription stays active.
                                    val cell = descriptionCell.value ?: return@subscribe
                                    if (cell is ITextDescriptionCell) {
                                        cell.desc.set(change.desc)
                                    }
                                }
                                is FolderChangeEvent.TagsChanged -> {
                                    val cell = findFirst(root, MusicListInfoCell::class.java) ?: return@subscribe
                                    cell.replace(change.tags.map { TagItemViewModel(it.id, it.title, it) })
                                }
                                is FolderChangeEvent.Updated -> {
                                    val cell = descriptionCell.value
                                    if (cell != null && cell is ITextDescriptionCell) {
                                        cell.desc.set(change.data.info.desc)
                                    }
                                    val infoCell = root.filterIsInstance<MusicListInfoCell>().firstOrNull()
                                    if (infoCell != null) {
                                        infoCell.replace(change.data.tags.map { TagItemViewModel(it.id, it.title, it) })
                                        infoCell.title.set(change.data.info.title)
                                        infoCell.pic.set(change.data.info.picture)
                                        // updateTime is multiplied by 1000, i.e. treated as
                                        // seconds, so 1500 becomes 1500000 milliseconds.
                                        infoCell.updatedTime = change.data.info.updateTime * 1000L
                                        header.value = Unit
                                    }
                                }
                            }
                        }
                    })

            // On a Reset the title takes the new song count and song cells missing from the new
            // list are removed, which fires the list listener. Any change, Reset or not, stamps
            // the info cell with the current time. Errors are consumed without action.
            autoDispose(userDataManager.selfFolderManager.songManager(dissId).changes
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ change ->
                        if (change.type == ChangeType.Reset) {
                            compositeOperationCell.musicControlViewModel.title.set(change.songs.size.toString())
                            // Example: cells for songs A, B and C with a Reset listing [A, C]
                            // removes B and sets the title to "2". Songs new to the list are not
                            // added as cells here.
                            rootCell.removeItems { it is PlayableAudioCell && it.media !in change.songs }
                        }
                        root.items.filterIsInstance<MusicListInfoCell>().firstOrNull()?.updatedTime = System.currentTimeMillis()
                    }, { }))
            return
        }

        // Read-only folders set the favourite flag once now and re-query it on every change the
        // folder data module reports.
        updateFavor(root)
        observableMenu.value = MenuHandlerEvent(R.menu.detail_music_list_menu, menuHandler)
        autoDispose(userDataManager.folderDataModule().changes.subscribe {
            updateFavor(rootCell)
        })
    }


    /**
     * Returns the media of every playable cell in list order, skipping cells whose media is null.
     */
    inner class AllSongsProvider : () -> List<SongHandle> {
        override fun invoke(): List<SongHandle> =
                rootCell.filterIsInstance<PlayableAudioCell>().mapNotNull { it.media }
    }

    /**
     * Alternative handling of a FetchFolder response. It stores the folder and marks the edit
     * component empty when the folder has no songs. A cached response uses the folder's own
     * counts; otherwise the counts are fetched separately.
     */
    inner class FetchFolderConsumer : Consumer<FetchFolder.Response> {
        override fun accept(it: FetchFolder.Response) {
            Logger.info(TAG, "[init] fetch finish")
            detail = it.folder
            if (it.folder.songs.isEmpty()) {
                editComponent.empty = true
            }
            if (it.isCached) {
                addDesc(it, it.folder.playCount, it.folder.favorCount)
            } else {
                // Counts come from a separate request; the folder's own counts are used if it fails.
                val queryDetailTask = context.useCaseHandler
                        .execute(FetchFolderDetailCount(), FetchFolderDetailCount.Request(dissId))
                        .subscribe(FolderResponseConsumer(it), FolderFailureConsumer(it))
                autoDispose(queryDetailTask)
            }
        }

        /**
         * Builds the description from the freshly fetched counts, paired with the original folder
         * response for the description text.
         */
        private inner class FolderResponseConsumer(
                private val response: FetchFolder.Response
        ) : Consumer<FetchFolderDetailCount.Response> {
            override fun accept(result2: FetchFolderDetailCount.Response) {
                onFetchResult(result2)
            }

            private fun onFetchResult(result2: FetchFolderDetailCount.Response) {
                addDesc(response, result2.playCount, result2.favorCount)
            }
        }

        /**
         * Falls back to the counts carried by the original folder response.
         */
        private inner class FolderFailureConsumer(
                private val response: FetchFolder.Response
        ) : Consumer<Throwable> {
            override fun accept(it: Throwable) {
                onFetchFailure()
            }

            private fun onFetchFailure() {
                addDesc(response, response.folder.playCount, response.folder.favorCount)
            }
        }
    }

    /**
     * Success handler for deletions, which needs no follow-up.
     */
    object NoOpConsumer : Consumer<FolderOperation.Response> {
        override fun accept(it: FolderOperation.Response) = noOp()

        private fun noOp() {}
    }

    /**
     * Reports a failed deletion to the user through ErrorUi with a fixed message and the error.
     */
    object DeleteErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) = showError(it)

        private fun showError(e: Throwable) {
            ErrorUi.presentError("删除失败", e)
        }
    }

    /**
     * Maps a song cell to its media handle.
     */
    object SongExtractor : (SongItemCell) -> SongHandle {
        override fun invoke(cell: SongItemCell) = cell.media
    }

    // Editable actions.

    object EditNoOpConsumer : Consumer<FolderOperation.Response> {
        override fun accept(it: FolderOperation.Response) = noOp()

        private fun noOp() {}
    }

    object EditDeleteErrorConsumer : Consumer<Throwable> {
        override fun accept(it: Throwable) = showError(it)

        private fun showError(e: Throwable) {
            ErrorUi.presentError("删除失败", e)
        }
    }

    /**
     * Opens the song action sheet with the given self-song manager. cell must be a
     * PlayableAudioCell, or the cast throws ClassCastException.
     */
    class EditActionSheetConsumer(
            val view: View,
            val cell: ICell
    ) : Consumer<UserDataSelfSongManager> {
        override fun accept(it: UserDataSelfSongManager) = showActionSheet(it)

        private fun showActionSheet(manager: UserDataSelfSongManager) {
            ActionSheets.create(
                    view.context,
                    (cell as PlayableAudioCell).media,
                    manager
            ).show()
        }
    }

    /**
     * When the song manager cannot be obtained, logs the error and still opens the action sheet,
     * passing a null manager.
     */
    class EditFailureConsumer(
            val view: View,
            val cell: ICell
    ) : Consumer<Throwable> {
        override fun accept(it: Throwable) = showFailure(it)

        private fun showFailure(e: Throwable) {
            Logger.error(TAG, e, "failed to get item manager")

            ActionSheets.create(
                    view.context,
                    (cell as PlayableAudioCell).media,
                    null
            ).show()
        }
    }

    companion object {
        /**
         * Log tag used by the onLoad and fetch messages.
         */
        private const val TAG = "MusicListDetailViewModel"
    }
}
