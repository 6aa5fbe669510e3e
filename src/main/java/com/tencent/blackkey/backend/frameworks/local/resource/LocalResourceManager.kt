package com.tencent.blackkey.backend.frameworks.local.resource

import android.os.Environment

/**
 * Where local music is looked for: a full scan starts from these folders (the shared external
 * storage), and a custom scan replaces them with the folders the user picks.
 */
object LocalResourceManager {
    val localDirPaths: List<String>
        get() = listOf(Environment.getExternalStorageDirectory().absolutePath)
}
