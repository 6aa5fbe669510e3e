package com.tencent.blackkey.common.utils

import java.io.File
import java.util.Properties

/**
 * The phone maker (by Build.BRAND) and its system flavour, for the maker-specific permission and
 * media-button paths.
 */
object OemUtil {

    enum class Oems(val brandName: String) {
        Huawei("huawei"),
        Honor("honor"),
        Xiaomi("xiaomi"),
        Oppo("oppo"),
        Vivo("vivo"),
        Meizu("meizu"),
        Samsung("samsung"),
        Other("")
    }

    enum class OS {
        Miui,
        Other;

        companion object {
            val os: OS
                get() = if (MiuiVersionProvider() > 0) Miui else Other
        }
    }

    /** A brand that none of [Oems] names is [Oems.Other]. */
    val oem: Oems by lazy { runCatching { OemProvider() }.getOrDefault(Oems.Other) }

    val os: OS by lazy { OsProvider() }

    fun getOsType(): Oems = oem

    /** The system's build.prop, empty when it can't be read. */
    fun getBuildProperty(): Properties = Properties().apply {
        runCatching { File("/system/build.prop").inputStream().use { load(it) } }
    }
}
