/*
 * Device helpers that report the phone's brand, keep one shared DeviceSpecHolder, read a system
 * property as an int, and make a fresh Properties object. RomHelper turns any failure in the brand
 * lookup into Other.
 */
package com.tencent.blackkey.common.utils

import android.os.Build
import java.util.Properties

object DeviceInfo {
    object PropertiesProvider : () -> Properties {
        override fun invoke(): Properties = loadProperties()
    }

    object DefaultDeviceLambda : () -> DeviceSpecHolder {
        override fun invoke(): DeviceSpecHolder {
            return DeviceSpecHolder.getInstance()
        }
    }

    object BrandResolver : () -> Brand {
        override fun invoke(): Brand {
            // first throws NoSuchElementException when no entry matches Build.BRAND, ignoring
            // case; RomHelper.getBrand catches that.
            return Brand.values().first { it.brandName.equals(Build.BRAND, true) }
        }
    }

    enum class Brand(val brandName: String) {
        Huawei("huawei"),
        Xiaomi("xiaomi"),
        Oppo("oppo"),
        Vivo("vivo"),
        Other("")
    }

    /** The phone's maker, by Build.BRAND; a brand that Brand does not name is Other. */
    object RomHelper {
        @JvmStatic
        fun getBrand(): Brand = runCatching { BrandResolver() }.getOrDefault(Brand.Other)

        fun brand(): Brand = getBrand()
    }

    class DeviceSpecHolder {
        companion object {
            object SystemIntReader : () -> Int {
                override fun invoke(): Int {
                    val s = SystemProperties.getSystemProperty("")
                    // A missing property, or text that does not parse as an integer, gives 0.
                    return s?.replace("", "")?.toIntOrNull() ?: 0
                }
            }

            /**
             * lazy in its default synchronized mode, so every caller gets the one instance built
             * on the first getInstance call.
             */
            private val sharedInstance by lazy(::DeviceSpecHolder)

            fun getInstance(): DeviceSpecHolder = sharedInstance
        }
    }

    /**
     * Each call returns a new, empty Properties.
     */
    private fun loadProperties(): Properties = Properties()
}
