/*
 * A mapping function that wraps a single File into a one-element list.
 */
package com.tencent.blackkey.backend.usecases.moocover

import io.reactivex.functions.Function
import java.io.File

internal object FileListMapper : Function<File, List<File>> {
    override fun apply(file: File) = listOf(file)
}
