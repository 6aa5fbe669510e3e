/*
 * Rx filter that passes a File only if it exists, so a missing file ends the stream quietly,
 * without an error.
 */
package com.tencent.blackkey.backend.frameworks.media.extra

import io.reactivex.functions.Predicate
import java.io.File

internal class FileExistsPredicate<T> private constructor() : Predicate<File> {

    override fun test(file: File): Boolean {
        return file.exists()
    }

    companion object {
        @JvmField
        val instance = FileExistsPredicate<Any>()
    }
}
