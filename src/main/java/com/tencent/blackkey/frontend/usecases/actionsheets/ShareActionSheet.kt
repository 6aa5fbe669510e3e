/*
 * Shows a four-column action sheet of share targets built from a Bundle that carries a
 * content-type int and a serialized payload. For songs in normal jukebox mode it also adds one
 * full-width video cell. Tapping a target cell maps the type and payload to a ShareTo content
 * object and runs the ShareTo use case. The success handler, the failure handler and close() each
 * publish one Response on the response subject. The cells are added in init, so the overridable
 * target list and extra cells are read during construction, before a subclass's own properties are
 * set.
 */
package com.tencent.blackkey.frontend.usecases.actionsheets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.media.video.MvInfo
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.frameworks.share.channel.ShareParams
import com.tencent.blackkey.backend.frameworks.statistics.report
import com.tencent.blackkey.backend.usecases.share.ShareTo
import com.tencent.blackkey.backend.frameworks.songswitch.SongAction
import com.tencent.blackkey.backend.usecases.statistics.events.EventId
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.media.newjukebox.JukeboxManager
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import com.tencent.blackkey.frontend.usecases.share.viewmodel.ShareJukeboxBaseViewModel
import com.tencent.blackkey.frontend.utils.ActivityFinder
import com.tencent.blackkey.frontend.utils.ResourceUtils
import com.tencent.blackkey.frontend.widget.GridSpaceDecoration
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetAction1Item
import com.tencent.blackkey.frontend.widget.actionsheet.ActionsheetBigRoundedRectItem
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem as FunctionCell
import com.tencent.component.song.SongId
import com.tencent.component.song.SongHandle
import com.tencent.component.song.SongQualityUtil
import com.tencent.component.song.definition.Singer
import com.tencent.component.song.definition.SongQuality
import com.tencent.component.song.definition.SongQualitySwitch
import com.tencent.portal.Portal
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The annotation declares the portal url, rule and launcher under which this sheet is opened.
 */
@Destination(
        url = "portal://blackkey/action/share",
        rules = ["song_share"],
        description = "",
        launcher = "actionsheet"
)
/**
 * The activity is used only to resolve the margin dimension, while the data bundle must hold
 * contentTypeArg and dataArg for the cells and share() to read.
 */
open class ShareActionSheet(
        activity: Activity,
        data: Bundle
) : ActionSheetCells(R.layout.actionsheet_fullscreen), IResponsible {
    /**
     * The decoration below gets this margin and half of it, so a 16px margin also yields 8.
     */
    private val horizontalMargin = ResourceUtils.getDimensionPixelSize(R.dimen.list_horizontal_margin, activity)
    /**
     * A target cell takes one column, so the five default targets fill a row of four and wrap one
     * onto a second row, while the big cell spans all four.
     */
    private val spanCount = 4
    /**
     * A factory is used because the grid manager needs the RecyclerView's context, which exists
     * only once the list is bound.
     */
    override val layoutManager: LayoutManagers.LayoutManagerFactory = GridLayoutManagerFactory()
    override var decorations: List<RecyclerView.ItemDecoration>? = listOf(GridSpaceDecoration(horizontalMargin, horizontalMargin / 2, spanCount))
    // 25 is the data binding variable id of the cells
    override val itemBinding: ItemBinding<ICell> = ItemBinding
            .of<ICell>(OnItemBindClass<ICell>()
                    .map(ActionsheetBigRoundedRectItem::class.java, 25, R.layout.actionsheet_action1_cell_big_rounded_rect)
                    .map(ActionsheetAction1Item::class.java, 25, R.layout.actionsheet_action1_cell_uri)
                    .map(FunctionCell::class.java, 25, R.layout.actionsheet_action1_cell_function))

    /**
     * Every setResult call emits here, and as a PublishSubject it reaches only the subscribers
     * present at that moment.
     */
    override val response: PublishSubject<Response> = PublishSubject.create<Response>()

    /**
     * The target and extra cells are added first, so the optional video cell always comes last.
     */
    init {
        buildCellList(data)
                .let { cells -> addAll(cells) }

        val runtime = BaseContext.current()
        val jukeboxManager = runtime.getManager(JukeboxManager::class.java)
        if (jukeboxManager.mode == JukeboxManager.JukeboxMode.Normal) {
            // Bundle.getInt returns 0 for a missing key, so a bundle without a type gets no video
            // cell.
            val shareType = data.getInt(ShareActionSheet.contentTypeArg)
            // Song shares also offer the jukebox video cell
            if (shareType == 1) {
                // The cast throws if the payload is absent or is not a SongHandle.
                val songInfo = data.getSerializable(ShareActionSheet.dataArg) as SongHandle
                val cell = ActionsheetBigRoundedRectItem(
                        R.drawable.ic_bk_video_clip_white_24dp,
                        "",
                        ShareJukeboxClickHandler(songInfo)
                )
                add(cell)
            }
        }
    }

    private fun getResponseSubject(): PublishSubject<Response> {
        return response
    }

    /**
     * The list holds one cell per destination, in the order getShareDestinations returns, followed
     * by getExtraCells().
     */
    private fun buildCellList(bundle: Bundle): List<IItemViewModel> {
        return arrayListOf<IItemViewModel>()
                .also { list -> getShareDestinations().forEach { list.add(createShareCell(it, bundle)) } }
                .also { list -> list.addAll(getExtraCells()) }
    }

    /**
     * Every destination returned here needs an entry in cellIconTitleMap, or createShareCell
     * throws.
     */
    protected open fun getShareDestinations(): List<ShareDestination> {
        return listOf(
                ShareDestination.WechatFriend,
                ShareDestination.WechatMoment,
                ShareDestination.QQFriend,
                ShareDestination.QQZone,
                ShareDestination.Weibo)
    }

    private fun createShareCell(destination: ShareDestination, bundle: Bundle): FunctionCell {
        // The !! throws NullPointerException for a destination missing from the map.
        val (image, title) = cellIconTitleMap[destination]!!
        return FunctionCell(image, title, ShareDestinationClickHandler(bundle, destination))
    }

    /**
     * This builds the same video cell as init, under the same check that the type is 1.
     */
    private fun addShareMusicVideoCell(bundle: Bundle) {
        val shareType = bundle.getInt(ShareActionSheet.contentTypeArg)
        if (shareType != 1) {
            return
        }
        val songInfo = bundle.getSerializable(ShareActionSheet.dataArg) as SongHandle
        val cell = ActionsheetBigRoundedRectItem(
                R.drawable.ic_bk_video_clip_white_24dp,
                "",
                ShareJukeboxClickHandler(songInfo)
        )
        add(cell)
    }

    /**
     * The type selects the content class and the cast applied to the payload, so type 4 casts to
     * MvInfo, while 2, 5, 12 and 13 all expect a ShareFolder. An unknown type throws
     * IllegalArgumentException before the use case runs, and the !! on the activity throws if the
     * view is not attached to one.
     */
    protected fun share(view: View, data: Bundle, destination: ShareDestination) {
        val runtime = BaseContext.from(view.context)
        val shareType = data.getInt(ShareActionSheet.contentTypeArg)
        val sharedObject = data.getSerializable(ShareActionSheet.dataArg)
        val activity = ActivityFinder.findActivity(view)!!
        val params = ShareParams()
        val content = when (shareType) {
            1 -> ShareTo.ShareContent.MusicContent(
                    activity, destination, params, sharedObject as SongHandle)
            4 -> ShareTo.ShareContent.MvContent(
                    activity, destination, params, sharedObject as MvInfo)
            7 -> ShareTo.ShareContent.TagContent(
                    activity, destination, params, sharedObject as ShareTo.ShareTag)
            2 -> ShareTo.ShareContent.FolderContent(
                    activity, destination, params, sharedObject as ShareTo.ShareFolder)
            3 -> ShareTo.ShareContent.AlbumContent(
                    activity, destination, params, sharedObject as ShareTo.ShareAlbum)
            8 -> ShareTo.ShareContent.SingerContent(
                    activity, destination, params, sharedObject as Singer)
            6 -> ShareTo.ShareContent.WebUrlContent(
                    activity, destination, params, sharedObject as ShareTo.ShareWebUrl)
            5 -> ShareTo.ShareContent.CollectionContent(
                    activity, destination, params, sharedObject as ShareTo.ShareFolder)
            12 -> ShareTo.ShareContent.ListContent(
                    activity, destination, params, sharedObject as ShareTo.ShareFolder)
            13 -> ShareTo.ShareContent.ChartContent(
                    activity, destination, params, sharedObject as ShareTo.ShareFolder)
            // Only the image content is also handed the raw type value.
            15 -> ShareTo.ShareContent.ImageContent(
                    activity, destination, params, sharedObject as ShareTo.ShareData, shareType)
            else -> throw IllegalArgumentException("unsupported shareContentType: $shareType")
        }
        // Completion and failure both publish a Response through the handlers, and the returned
        // subscription is not kept.
        runtime.useCaseHandler
                .execute(ShareTo(), content)
                .subscribe(ShareSuccessHandler(destination), ShareFailureHandler(destination))
    }

    /**
     * After the base close, this emits FAILED with isCancelled true and no destination, which lets
     * a caller tell a dismissal from a failed share.
     */
    final override fun close() {
        super.close()
        setResult(Response.Status.FAILED, isCancelled = true)
    }

    /** Ends the sheet with [status] as its response (a cell that finishes the share itself). */
    protected fun finishWithStatus(status: Response.Status) {
        // The response is emitted before dismissing, and if no dismiss callback is set only the
        // response is sent.
        setResult(status)
        dismiss?.invoke()
    }

    /**
     * The destination extra is null for a cancel, and cell_index is written only for an index of 0
     * or more, so the default -1 leaves it out.
     */
    private fun setResult(status: Response.Status, destination: ShareDestination? = null, isCancelled: Boolean = false, index: Int = -1) {
        val response = Response
                .create(status)
                .setData(Intent().apply {
                    putExtra("destination", destination)
                    putExtra("isCancelled", isCancelled)
                    if (index >= 0) {
                        putExtra("cell_index", index)
                    }
                })
                .build()
        getResponseSubject().onNext(response)
    }

    /**
     * Each grid uses spanCount columns and the span lookup below.
     */
    private inner class GridLayoutManagerFactory : LayoutManagers.LayoutManagerFactory {
        override fun create(view: RecyclerView): RecyclerView.LayoutManager {
            return createGridLayoutManager(view)
        }

        private fun createGridLayoutManager(view: RecyclerView): GridLayoutManager {
            return GridLayoutManager(view.context, spanCount)
                    .also { manager -> manager.spanSizeLookup = ShareSpanSizeLookup(manager) }
        }

        private inner class ShareSpanSizeLookup(private val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // getOrNull makes an out-of-range position fall back to one column instead of
                // throwing, while the big cell takes the manager's full span of 4.
                return when (items.getOrNull(position)) {
                    is ActionsheetBigRoundedRectItem -> manager.spanCount
                    else -> 1
                }
            }
        }
    }

    /**
     * Subclasses can return extra cells, which are placed after the target cells.
     */
    protected open fun getExtraCells() = emptyList<FunctionCell>()

    /**
     * It ignores the emitted value, shows a toast and emits SUCCESS tagged with the chosen
     * destination.
     */
    private inner class ShareSuccessHandler(private val destination: ShareDestination) : Consumer<Any> {
        override fun accept(t: Any) {
            showSuccess()
        }

        private fun showSuccess() {
            ToastUtil.show("")
            setResult(Response.Status.SUCCESS, destination)
        }
    }

    /**
     * The error is cast to Throwable before it is presented, then FAILED is emitted with the
     * destination and isCancelled false.
     */
    private inner class ShareFailureHandler(private val destination: ShareDestination) : Consumer<Any> {
        override fun accept(t: Any) {
            reportFailure(t as Throwable)
        }

        private fun reportFailure(t: Throwable) {
            ErrorUi.presentError("", t)
            setResult(Response.Status.FAILED, destination)
        }
    }

    /**
     * It keeps the bundle from construction, so a tap shares the payload the sheet was opened
     * with.
     */
    private inner class ShareDestinationClickHandler(
            private val bundle: Bundle,
            private val destination: ShareDestination
    ) : BiFunction<View, Int, Boolean> {
        override fun apply(view: View, integer: Int): Boolean {
            // Only the value 99 triggers a share, any other value does nothing, and the handler
            // returns false in both cases.
            if (integer == 99) {
                handleMyFavoriteEntrySlotClick(view)
            }
            return false
        }

        private fun handleMyFavoriteEntrySlotClick(view: View): Boolean {
            share(view, bundle, destination)
            return false
        }
    }

    /**
     * These are the bundle keys and page-type values callers use to build the data argument.
     */
    companion object {
        const val dataArg = "ARG_SHARE_DATA"
        const val contentTypeArg = "ARG_SHARE_CONTENT_TYPE"
        const val pageTypeArg = "ARG_SHARE_PAGE_TYPE"
        const val pageTypeDefault = 0
        const val pageTypeVipCard = 1

        /**
         * The keys must cover every destination getShareDestinations can return, since
         * createShareCell looks each one up with !!.
         */
        private val cellIconTitleMap: Map<ShareDestination, Pair<Int, String>> = mapOf(
                ShareDestination.WechatFriend to Pair(R.drawable.ic_wx_35dp_black, ""),
                ShareDestination.WechatMoment to Pair(R.drawable.ic_circle_35dp_black, ""),
                ShareDestination.QQFriend to Pair(R.drawable.ic_qq_35dp_black, ""),
                ShareDestination.QQZone to Pair(R.drawable.ic_qzone_35dp_black, ""),
                ShareDestination.Weibo to Pair(R.drawable.ic_weibo_35dp_black, "")
        )
    }

    /**
     * This handler returns true on every tap, unlike the target handler, which returns false.
     */
    private class ShareJukeboxClickHandler(private val info: SongHandle) : BiFunction<View, Int, Boolean> {
        override fun apply(view: View, integer: Int): Boolean {
            return handleMyFavoriteEntrySlotClick(view)
        }

        private fun handleMyFavoriteEntrySlotClick(view: View): Boolean {
            // The click is reported before the checks, so it is logged even when the dialog blocks
            // the share.
            EventId.ShareClick().report()
            // The jukebox page is opened only when the song can be played, its type passes
            // inPaints(), and some quality is available for SQ under the song's streaming switch.
            // If any check fails, a dialog is shown instead.
            if (!SongAction.PLAY.enable(BaseContext.from(view.context), info) || !info.type.inPaints()
                    || SongQualitySwitch.findAvailable(SongQuality.SQ, SongQualityUtil.getPlayableSwitchForAudioStreaming(info.qualityLevel)) == SongQuality.NULL) {
                MaterialDialog.Builder(view.context)
                        .title("")
                        .content("")
                        .show()
            } else {
                // The page receives the song as a Parcelable SongId plus the jukebox-video type
                // value.
                Portal.from(view.context)
                        .url("portal://blackkey/share_jukebox")
                        .param("ARG_SONGID", SongId(info) as Parcelable)
                        .param("ARG_TYPE", ShareJukeboxBaseViewModel.Type.JukeboxVideo.value)
                        .go()
            }
            return true
        }
    }
}
