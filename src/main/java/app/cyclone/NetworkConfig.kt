package app.cyclone

import android.app.Application

/**
 * Process checks of the network stack.
 */
object NetworkConfig {
    object ProcessChecker {
        /** Whether this is the WNS service's process (its name ends with ":wns"). */
        @JvmStatic
        fun isWnsProcess(): Boolean = Application.getProcessName().orEmpty().endsWith(":wns")
    }
}
