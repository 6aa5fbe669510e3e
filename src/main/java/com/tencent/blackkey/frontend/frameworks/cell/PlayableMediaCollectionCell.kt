/*
 * Groups playable child cells; it is not exclusive unless an implementer overrides that.
 */
package com.tencent.blackkey.frontend.frameworks.cell

interface PlayableMediaCollectionCell<T : PlayableMediaCell<*>> {
    val exclusive: Boolean
        get() = false

    val children: List<T>
}
