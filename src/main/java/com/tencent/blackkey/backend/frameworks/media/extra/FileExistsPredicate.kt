package com.tencent.blackkey.backend.frameworks.media.extra

import i.b.j0.k_2
import java.io.File

/**
 * Stateless, so one shared instance serves every caller regardless of T.
 */
internal class FileExistsPredicate<T> private constructor() : k_2<File> {

    override fun test(file: File): Boolean {
        return file.exists()
    }

    companion object {
        @JvmField
        val instance = FileExistsPredicate<Any>()
    }
}
