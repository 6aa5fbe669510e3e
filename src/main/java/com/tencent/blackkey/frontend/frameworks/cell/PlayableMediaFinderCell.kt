/*
 * A playable cell whose defaults are exclusive, media 0 and shift mode 1; implementers may
 * override each.
 */
package com.tencent.blackkey.frontend.frameworks.cell

interface PlayableMediaFinderCell : PlayableMediaCell<Int> {
    override val exclusive: Boolean
        get() = true
    override val media: Int
        get() = 0
    val shiftMode: Int
        get() = 1
}
