/*
 * Opens the shared multi-process preference store named Cyclone on each call.
 */
package cyclone.prefs

import android.content.Context
import com.tencent.qqmusic.preference.SimplePreference

object CyclonePrefs {
    fun getPrefs(): SimplePreference {
        return SimplePreference.openInstance("Cyclone", Context.MODE_MULTI_PROCESS)
    }
}
