package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity.MusicListTag
import com.tencent.blackkey.frontend.frameworks.cell.ICell

/**
 * A home cell that shows a title with a music list tag under it (the banner overlay binds both;
 * a click on the tag goes to the cell as an operation).
 */
interface ITagCell : ICell {
    val title: CharSequence?
    val tag: MusicListTag?
}
