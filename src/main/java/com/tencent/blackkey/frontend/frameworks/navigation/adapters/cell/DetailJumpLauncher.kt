/*
 * Starts the detail route through Portal from the tapped view's context. The jump's type is passed
 * as an Int and its id is converted to a String.
 */
package com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell

import android.view.View
import com.tencent.blackkey.frontend.usecases.detail.DetailActivity
import com.tencent.portal.Portal

/** Opens the detail page a [DetailJump] names, from the tapped view. */
object DetailJumpLauncher {
    @JvmStatic
    fun launch(jump: DetailJump, view: View) {
        Portal.from(view.context)
            .url("portal://blackkey/detail")
            .param(DetailActivity.ARG_CONTENT_TYPE, jump.detailType)
            .param(DetailActivity.ARG_CONTENT_ID, jump.detailId.toString())
            .go()
    }
}
