/*
 * Adds a device identifier to the common statistics parameters. It finds the modular context from
 * the given Context, creates a DeviceInfoManager, and writes its getUuid() result under "_imei".
 */
package com.tencent.blackkey.backend.adapter.tracker

import android.content.Context
import com.tencent.blackkey.backend.frameworks.fingerprint.DeviceInfoManager
import com.tencent.blackkey.backend.frameworks.statistics.CommonValueInject
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class StatCommonValueInjector : CommonValueInject {
    override fun onInjected(context: Context) {
    }

    override fun fillCommonValues(context: Context, params: MutableMap<String, String>) {
        // Plain map assignment, so any value already stored under this key is overwritten.
        params["_imei"] = context
            .findModularContext()
            .createManager(DeviceInfoManager::class.java)
            .getUuid()
    }
}
