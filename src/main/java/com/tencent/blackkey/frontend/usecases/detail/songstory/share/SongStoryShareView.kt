/*
 * Wires the song story share page's binding to behaviour. Construction fills the item's list with
 * one icon cell per share destination. The layout listener reveals the story card once the card
 * has a size. A tap with operation 99 on a cell draws the bound container into a bitmap, writes it
 * as a JPEG in the cache directory and runs the ShareTo use case with that file for the cell's
 * destination. Each share's subscription is kept in [disposable], so all of them can be disposed
 * together.
 */
package com.tencent.blackkey.frontend.usecases.detail.songstory.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.share.ShareContentType
import com.tencent.blackkey.backend.frameworks.share.channel.ShareParams
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.usecases.share.ShareTo
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.databinding.DetailContentListCellSongStoryShareFormBinding
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.SimpleContainerViewModel
import com.tencent.blackkey.frontend.utils.ActivityFinder
import com.tencent.blackkey.frontend.utils.BitmapUtils
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem
import com.tencent.component.song.SongHandle
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass
import java.io.File

/**
 * What the song story share page does with its views: the card shows once it is laid out, and a
 * tap on a destination draws the card ([DetailContentListCellSongStoryShareFormBinding.container])
 * into an image and shares that image there.
 */
class SongStoryShareView(
    private val context: Context,
    val binding: DetailContentListCellSongStoryShareFormBinding,
    private val songInfo: SongHandle
) {
    /**
     * Disposing this cancels every pending share, and their success toast or error UI then never
     * appears.
     */
    val disposable = CompositeDisposable()

    /**
     * The card is revealed only after layout gives the container a nonzero width and height. This
     * does nothing while binding.item is null.
     */
    val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        if (binding.container.width > 0 && binding.container.height > 0) {
            binding.item?.visible?.set(true)
        }
    }

    /**
     * Every cell gets an empty title. Its callback returns true only for operation 99, and share
     * runs only in that case because && short-circuits; any other operation returns false. The
     * cells follow the order of DESTINATIONS.
     */
    init {
        // 25 is the data binding variable id of the cells
        val cells = DESTINATIONS.map { (destination, icon) ->
            Action1CellItem(icon, "", BiFunction<View, Int, Boolean> { _, operation ->
                operation == 99 && share(destination).let { true }
            })
        }
        // With no bound item, the list is never set and no destination appears.
        binding.item?.listViewModel?.value = SimpleContainerViewModel(
            0, cells,
            ItemBinding.of(OnItemBindClass<ICell>().map(Action1CellItem::class.java, 25, R.layout.actionsheet_action1_cell_function)),
            object : LayoutManagers.LayoutManagerFactory {
                // One span per destination puts all five cells in a single row.
                override fun create(recyclerView: RecyclerView) = GridLayoutManager(recyclerView.context, DESTINATIONS.size)
            }
        )
    }

    /**
     * Each call writes a new file and starts its own share, so two taps share twice.
     */
    private fun share(destination: ShareDestination) {
        val card = binding.container
        // Before layout the card has no size, and Bitmap.createBitmap rejects a zero width or
        // height, so nothing is shared.
        if (card.width <= 0 || card.height <= 0) {
            return
        }
        val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
        card.draw(Canvas(bitmap))
        // The millisecond timestamp gives each share its own file name, so shares do not overwrite
        // each other's image.
        val file = File(context.cacheDir, "song_story_share_${System.currentTimeMillis()}.jpg")
        BitmapUtils.saveAsJpeg(bitmap, file)
        // The share launch needs an Activity; without one the image file stays in the cache and
        // nothing is sent.
        val activity = ActivityFinder.findActivity(context) ?: return
        // The story text falls back to empty when no item is bound.
        val data = ShareTo.ShareData(songInfo.name, file.absolutePath, binding.item?.storyGson?.storyText.orEmpty(), "")
        val content = ShareTo.ShareContent.ImageContent(activity, destination, ShareParams(), data, ShareContentType.SongStory)
        // The result is observed on the main thread because both the toast and the error UI touch
        // views.
        disposable.add(BaseContext.from(context).useCaseHandler
            .execute(ShareTo(), content)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ ToastUtil.show("分享成功") }, { ErrorUi.presentError("分享失败", it) }))
    }

    private companion object {
        val DESTINATIONS = listOf(
            ShareDestination.WechatFriend to R.drawable.ic_wx_35dp_black,
            ShareDestination.WechatMoment to R.drawable.ic_circle_35dp_black,
            ShareDestination.QQFriend to R.drawable.ic_qq_35dp_black,
            ShareDestination.QQZone to R.drawable.ic_qzone_35dp_black,
            ShareDestination.Weibo to R.drawable.ic_weibo_35dp_black
        )
    }
}
