/*
 * A cell carrying an optional media item of type T and an exclusive flag.
 */
package com.tencent.blackkey.frontend.frameworks.cell

interface PlayableMediaCell<T> : ICell {
    val exclusive: Boolean
    val media: T?
}
