/*
 * Holds the string prefixes of push actions for WNS, OEM channels and activity targets.
 */
package com.tencent.tme.platform.push.contracts

object PushConstants {

    const val PUSH_ACTION_PREFIX_WNS = "wns.push.to"
    const val PUSH_ACTION_PREFIX_OEM = "third.party.push.to"
    const val PUSH_ACTION_PREFIX_ACTIVITY = "third.party.activity.to"
}
