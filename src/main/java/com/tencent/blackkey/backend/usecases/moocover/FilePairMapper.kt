/*
 * A mapping function that pairs each File with the prefix given at construction, with the prefix
 * first.
 */
package com.tencent.blackkey.backend.usecases.moocover

import io.reactivex.functions.Function
import java.io.File

internal class FilePairMapper(private val prefix: String) : Function<File, Pair<String, File>> {
    override fun apply(file: File) = prefix to file
}
