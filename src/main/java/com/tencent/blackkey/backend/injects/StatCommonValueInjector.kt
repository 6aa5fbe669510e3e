/*
 * Adds the current user's uin and login source to the common values attached to statistics
 * reports, reading both from UserManager each time fillCommonValues runs.
 */
package com.tencent.blackkey.backend.injects

import android.content.Context

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.statistics.CommonValueInject
import com.tencent.blackkey.backend.frameworks.statistics.StatPlatform
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.inject.contracts.Injector

@Injector
class StatCommonValueInjector : CommonValueInject {
    override fun onInjected(context: Context) {}

    override fun fillCommonValues(context: Context, map: MutableMap<String, String>) {
        findModularContext(context).getManager(UserManager::class.java).let { user ->
            map["_uid"] = user.uin()
            // The login type maps to a StatPlatform server value. With no logged-in user the type
            // is null, so the source falls back to "0".
            map["_account_source"] = when (user.user()?.type) {
                LoginType.QQ -> StatPlatform.Qq
                LoginType.PHONE -> StatPlatform.Phone
                LoginType.WECHAT -> StatPlatform.Wechat
                null -> null
            }?.serverValue?.toString() ?: "0"
        }
    }
}
