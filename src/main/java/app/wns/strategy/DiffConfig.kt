/*
 * The success, failure and timeout deltas persist through PrefDelegate under their keys, with
 * defaults 1, -2 and -3, while the limits are fixed at 5 and -5. diff can be written only inside
 * this class and no member writes it, so it reads 0.
 */
package app.wns.strategy

import cyclone.prefs.PrefDelegate

class DiffConfig {
    var diffSuccess by PrefDelegate("KEY_MDC_SUCCESS", 1)
    var diffFail by PrefDelegate("KEY_MDC_FAIL", -2)
    var diffTimeout by PrefDelegate("KEY_MDC_TIMEOUT", -3)
    val upperLimit = 5
    val lowerLimit = -5
    var diff = 0
        private set
}
