/*
 * Decodes each push payload carried in an intent into a UTF-8 string.
 */
package app.cyclone.codec

import android.content.Intent
import com.tencent.wns.data.PushData2

object PushParser {
    @JvmStatic
    fun parsePushes(intent: Intent?): List<String> {
        val array: MutableList<String> = ArrayList()
        // A null intent or a missing extra (default 0) is not equal to 1, so the list comes back
        // empty; any throwable is swallowed and the strings added before it are kept.
        try {
            if (intent?.getIntExtra("push.type", 0) == 1) {
                val data = PushData2.readArrayFromIntent(intent)
                if (data.isNotEmpty()) {
                    for (i in 0 until data.size) {
                        val push = data[i]
                        array.add(String(push.data, charset("UTF-8")))
                    }
                }
            }
        } catch (ignored: Throwable) {
        }
        return array
    }
}
