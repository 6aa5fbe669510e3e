package cyclone.prefs

import android.content.Context
import com.tencent.qqmusic.module.common.sp.SimpleSp

object CyclonePrefs {
    fun getPrefs(): SimpleSp {
        // Every call asks for the same "Cyclone" store, opened with MODE_MULTI_PROCESS so that
        // other processes can read it too.
        return SimpleSp.get("Cyclone", Context.MODE_MULTI_PROCESS)
    }
}
