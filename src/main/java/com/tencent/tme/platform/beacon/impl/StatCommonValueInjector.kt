/*
 * Adds the beacon manager's QIMEI to the common statistics values under the key "_qimei".
 * onInjected needs no setup and does nothing.
 */
package com.tencent.tme.platform.beacon.impl

import android.content.Context

import com.tencent.blackkey.backend.frameworks.statistics.CommonValueInject
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.beacon.contracts.BeaconManager
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class StatCommonValueInjector : CommonValueInject {
    override fun onInjected(context: Context) {

    }

    override fun fillCommonValues(context: Context, map: MutableMap<String, String>) {
        // The manager is requested from the modular context on every call, and any existing
        // "_qimei" entry is overwritten.
        context.findModularContext().createManager(BeaconManager::class.java).let {
            map["_qimei"] = it.QIMEI
        }
    }
}
