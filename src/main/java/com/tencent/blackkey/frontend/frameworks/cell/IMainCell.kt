package com.tencent.blackkey.frontend.frameworks.cell

import androidx.annotation.LayoutRes

/**
 * The cell a detail page shows as its header: the header layout it binds (0 for none), the
 * title and the picture.
 */
interface IMainCell : ICell {
    @get:LayoutRes
    val layoutResId: Int

    val mainTitle: String

    val picture: String
}
