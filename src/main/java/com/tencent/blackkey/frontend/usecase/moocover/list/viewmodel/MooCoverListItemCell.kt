/*
 * Turns one MooCoverGson into the display values for a list item: a card width and a year.month
 * label, with its id passed on as the item id.
 */
package com.tencent.blackkey.frontend.usecase.moocover.list.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecase.moocover.MooCoverManager
import com.tencent.blackkey.frontend.utils.DisplayEnv
import kotlin.math.min

class MooCoverListItemCell(mooCover: MooCoverManager.MooCoverGson) : IItemViewModel(mooCover.id) {
    /**
     * The smallest of three caps: 3/8 of screen height, 3/4 of screen width, and 290dp.
     */
    val width = min(
            min(DisplayEnv.screenHeight() * 3f / 8f, DisplayEnv.screenWidth() * 3f / 4f),
            DisplayEnv.dpToPx(290f)
    )
    /**
     * The month is zero-padded to two digits, so month 3 of year Y gives "Y.03".
     */
    val date = "${mooCover.year}.${"%02d".format(mooCover.month)}"
}
