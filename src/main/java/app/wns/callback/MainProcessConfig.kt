/*
 * Each setting is picked by ObjectUtils.pick from two fixed options, keyed on isEnabled, which is
 * true only in the main process. The flag is read again on every property access, so the values
 * follow the current process and are never cached.
 */
package app.wns.callback

import app.cyclone.Cyclone
import com.tencent.qqmusic.e.a.collect.ObjectUtils

open class MainProcessConfig {

    open val isEnabled: Boolean
        get() {
            return Cyclone.env.isMainProcess
        }

    open val scene: String
        get() {
            return pick("", "PLAY")
        }

    open val range: Int
        get() {
            return pick(0, 100000)
        }

    open val bucket: Int
        get() {
            return pick(0, 1)
        }

    private fun <T> pick(option1: T, option2: T): T {
        return ObjectUtils.pick(isEnabled, option1, option2)
    }

    companion object
}
