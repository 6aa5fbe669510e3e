/*
 * Holds one ignored scan path with its row id and an integer pathHash.
 */
package com.tencent.blackkey.backend.frameworks.filescanner.persistencet.history

data class ScanIgnorePath(
        val id: Long,
        val pathHash: Int,
        val path: String
)
