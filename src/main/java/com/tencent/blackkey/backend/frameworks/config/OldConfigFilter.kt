package com.tencent.blackkey.backend.frameworks.config

import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import java.io.File
import java.io.FilenameFilter

// Accepts cached config files whose names lack the current app version
internal object OldConfigFilter : FilenameFilter {
    override fun accept(dir: File?, filename: String): Boolean {
        // Keeps any name containing the version string, even inside a longer version.
        return !filename.contains(BaseContext.instance.env.versionName.toString())
    }
}
