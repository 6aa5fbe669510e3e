package com.tencent.blackkey.frontend.usecases.detail

import android.view.Menu
import com.tencent.blackkey.frontend.frameworks.cell.IMainCell

/**
 * The header part of a detail page, which DetailActivity fills: a small header (title in the
 * toolbar) or a full one (a big picture above the list).
 */
interface IDetailView {

    /** Shows [cell]'s title and picture; null keeps what shows. */
    fun setHeaderCell(cell: IMainCell?)

    /** Loads [src] into the header's picture; [listener] runs once it has loaded or failed. */
    fun setImage(src: String, cacheOnly: Boolean, listener: (() -> Unit)?)

    fun onMenuInflated(menu: Menu)

    /** True when the header used the back key (to close the description). */
    fun onBackPressed(): Boolean

    fun onDestroy()
}
