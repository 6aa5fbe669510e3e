/*
 * Adds two shared statistics values taken from the SessionManager of the given context: its IP
 * under "_userip" and its uid under "uuid", replacing any earlier values under those keys.
 */
package com.tencent.blackkey.backend.session

import android.content.Context
import com.tencent.blackkey.backend.frameworks.statistics.CommonValueInject
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class UUIDValueInjector : CommonValueInject {
    override fun onInjected(context: Context) {
    }

    override fun fillCommonValues(context: Context, result: MutableMap<String, String>) {
        findModularContext(context).createManager(SessionManager::class.java).run {
            result["_userip"] = getIP()
            result["uuid"] = getUid()
        }
    }
}
