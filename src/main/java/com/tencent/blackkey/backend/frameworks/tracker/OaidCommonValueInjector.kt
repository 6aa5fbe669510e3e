/*
 * Writes the value from OAIDManager.getOAID() into the shared statistics map under "_oaid".
 */
package com.tencent.blackkey.backend.frameworks.tracker

import android.content.Context

import com.tencent.blackkey.backend.frameworks.oaid.OAIDManager
import com.tencent.blackkey.backend.frameworks.statistics.CommonValueInject
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class OaidCommonValueInjector : CommonValueInject {

    override fun fillCommonValues(context: Context, commonValues: MutableMap<String, String>) {
        // The manager is looked up again on every fill, so the map gets whatever value getOAID
        // returns at that moment.
        val oaid = context.findModularContext().getManager(OAIDManager::class.java).getOAID()
        // Any earlier "_oaid" entry is overwritten.
        commonValues["_oaid"] = oaid
    }

    override fun onInjected(context: Context) {
    }
}
