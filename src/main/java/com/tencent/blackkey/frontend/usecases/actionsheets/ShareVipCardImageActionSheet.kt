/*
 * Shows a made card in a bottom sheet and shares it to one of two destinations. The bundle is read
 * once while the sheet is built, and the init block adds one icon cell per destination. A tap with
 * operation 99 runs share, which executes the ShareTo use case and, on the main thread, shows a
 * toast and calls finish. The caller learns the outcome only through response: finish emits the
 * given status with the destination, and close emits FAILED marked as cancelled.
 */
package com.tencent.blackkey.frontend.usecases.actionsheets

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.share.ShareContentType
import com.tencent.blackkey.backend.frameworks.share.channel.ShareParams
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.backend.usecases.share.ShareTo
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.frontend.adapters.portal.IResponsible
import com.tencent.blackkey.frontend.frameworks.cell.ICell
import com.tencent.blackkey.frontend.widget.ToastUtil
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem
import com.tencent.blackkey.frontend.widget.actionsheet.ActionSheetCells
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination
import com.tencent.tme.platform.ui_delegation.contracts.ErrorUi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject
import me.tatarka.bindingcollectionadapter2.ItemBinding
import me.tatarka.bindingcollectionadapter2.LayoutManagers
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

/**
 * The sheet that shows a made VIP invitation card (actionsheet_share_vip_card_image): the card
 * image ([ShareActionSheet.dataArg], a ShareTo.ShareData) with its title above, and the two
 * WeChat destinations to send it to. Its response is SUCCESS once the card was shared.
 */
@Destination(
    url = "portal://blackkey/action/share_vip_card_image",
    launcher = "actionsheet",
    rules = ["song_share"],
    description = "分享VIP体验卡图片"
)
class ShareVipCardImageActionSheet(
    private val activity: Activity,
    data: Bundle
) : ActionSheetCells(R.layout.actionsheet_share_vip_card_image), IResponsible {

    /**
     * The cast is to a non-null type, so a bundle without this entry makes construction throw
     * rather than give a sheet with no card.
     */
    private val card = data.getSerializable(ShareActionSheet.dataArg) as ShareTo.ShareData

    /**
     * Falls back to ShareContentType.GeneralImage when the caller put no content type in the
     * bundle.
     */
    private val contentType = data.getInt(ShareActionSheet.contentTypeArg, ShareContentType.GeneralImage)

    @JvmField
    val itemImage = ObservableField<String>(card.imagePath)

    @JvmField
    val itemTitle: LiveData<String> = MutableLiveData<String>().apply { value = card.title }

    /**
     * A PublishSubject replays nothing, so only subscribers attached before an emission receive
     * it.
     */
    override val response: PublishSubject<Response> = PublishSubject.create<Response>()

    // 25 is the data binding variable id of the cells
    override val itemBinding: ItemBinding<ICell> = ItemBinding.of(
        OnItemBindClass<ICell>().map(Action1CellItem::class.java, 25, R.layout.actionsheet_action1_cell_function)
    )

    override val layoutManager: LayoutManagers.LayoutManagerFactory = LayoutManagers.linear()

    init {
        // Each pair gives a destination and its icon; the cells get an empty label, so the icon
        // alone tells them apart.
        listOf(
            ShareDestination.WechatFriend to R.drawable.ic_wx_35dp_black,
            ShareDestination.WechatMoment to R.drawable.ic_circle_35dp_black
        ).forEach { (destination, icon) ->
            add(Action1CellItem(icon, "", BiFunction<View, Int, Boolean> { _, operation ->
                if (operation == 99) share(destination)
                // Only operation 99 shares and reports the tap as handled; every other operation
                // returns false and does nothing.
                operation == 99
            }))
        }
    }

    private fun share(destination: ShareDestination) {
        // Default ShareParams go with the card and the content type read from the bundle, for the
        // destination that was tapped.
        val content = ShareTo.ShareContent.ImageContent(activity, destination, ShareParams(), card, contentType)
        BaseContext.from(activity).useCaseHandler
            .execute(ShareTo(), content)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                ToastUtil.show("分享成功")
                finish(Response.Status.SUCCESS, destination)
            }, {
                // A failure only shows an error: the sheet is not dismissed and response gets no
                // event, so the user can pick again.
                ErrorUi.presentError("分享失败", it)
            })
    }

    override fun close() {
        super.close()
        // Emitted after super.close(), this marks the result FAILED with isCancelled set, so the
        // caller can tell a dismissal from a failed share.
        response.onNext(Response.create(Response.Status.FAILED).setData(Intent().putExtra("isCancelled", true)).build())
    }

    private fun finish(status: Response.Status, destination: ShareDestination) {
        // When dismiss is null, only the response below is emitted.
        dismiss?.invoke()
        response.onNext(Response.create(status).setData(Intent().putExtra("destination", destination)).build())
    }
}
