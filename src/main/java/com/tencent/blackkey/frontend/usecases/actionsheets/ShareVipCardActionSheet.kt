/*
 * Share action sheet opened through the share_vip_card portal route. It limits the base sheet's
 * destinations to WeChat friends and moments, and adds one extra cell labelled for generating an
 * invite card.
 */
package com.tencent.blackkey.frontend.usecases.actionsheets

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.share.entity.ShareDestination
import com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem as FunctionCell
import com.tencent.portal.Response
import com.tencent.portal.annotations.Destination
import io.reactivex.functions.BiFunction

@Destination(
    url = "portal://blackkey/action/share_vip_card",
    launcher = "actionsheet",
    rules = ["song_share"],
    description = "分享VIP体验卡"
)
class ShareVipCardActionSheet(activity: Activity, data: Bundle) :
    ShareActionSheet(activity, data) {
    override fun getShareDestinations(): List<ShareDestination> {
        return listOf(ShareDestination.WechatFriend, ShareDestination.WechatMoment)
    }

    override fun getExtraCells(): List<FunctionCell> {
        return listOf(
            FunctionCell(
                R.drawable.ic_vip_card_icon_30dp,
                "生成邀请卡",
                BiFunction<View, Int, Boolean> { _, o ->
                    if (o == 99) {
                        finishWithStatus(Response.Status.SUCCESS)
                    }
                    // Both paths return false, so the result never depends on the argument.
                    return@BiFunction false
                }
            )
        )
    }
}
