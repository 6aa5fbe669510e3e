/*
 * Freeze settings persist through PrefDelegate with these defaults: failCount 5, maxTime 10,
 * minTime 2, step 2, and passive freezing off. frozenCodes is a fixed in-memory set holding a
 * single code and is not stored in preferences.
 */
package app.wns.strategy

import cyclone.prefs.PrefDelegate

class FreezeConfig {
    var failCount by PrefDelegate("KEY_FROZEN_FAIL_COUNT", 5)
    var maxTime by PrefDelegate("KEY_FROZEN_TIME_MAX", 10)
    var minTime by PrefDelegate("KEY_FROZEN_TIME_MIN", 2)
    var step by PrefDelegate("KEY_FROZEN_TIME_STEP", 2)
    var canPassiveFreeze by PrefDelegate("KEY_FROZEN_PASSIVE", false)

    val frozenCodes: Set<Int> = hashSetOf(
        500023
    )

}
