/*
 * Decides whether a push message is meant for this client. The match field selects a check by uin
 * through UserManager, a check by session uid through SessionManager, or no check at all, and any
 * unknown code rejects the message.
 */
package com.tencent.blackkey.backend.adapters.push

import android.content.Context
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.tme.platform.push.impl.DefaultPushConfig
import org.json.JSONObject

class MOOPushManagerConfig : DefaultPushConfig() {
    // 1: same user by uin, 2: same session uid, 3: everyone
    override fun matchTarget(
        context: Context,
        targetUin: String,
        targetUid: String,
        matchField: Int,
        raw: JSONObject
    ): Boolean {
        return when (matchField) {
            1 -> context.modularContext().getManager(UserManager::class.java).sameUser(targetUin)
            2 -> {
                val uid = BaseContext.get().getManager(SessionManager::class.java).getUid()
                // An empty session uid never matches, even when targetUid is empty too.
                uid.isNotEmpty() && uid == targetUid
            }
            3 -> true
            else -> false
        }
    }
}
