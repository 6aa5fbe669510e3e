/*
 * Tailors the default push setup in two ways: how a tapped notification is opened, and who a push
 * is meant for. A tap is turned into an ACTION_VIEW intent for the push URI, with the raw content
 * attached, and handed to a short-lived IntentHandlerHub. matchTarget chooses how to compare the
 * push's target with the local user from an integer match field.
 */
package com.tencent.blackkey.backend.adapters.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.session.SessionManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.findModularContext
import com.tencent.tme.platform.intenthandler.contracts.IntentHandlerHub
import com.tencent.tme.platform.push.contracts.PushFrom
import com.tencent.tme.platform.push.impl.DefaultPushConfig
import io.reactivex.Single
import org.json.JSONObject

class PushManagerConfigImpl : DefaultPushConfig() {

    override fun handlePushNotificationClickWithRawContent(activity: Activity, pushId: Long, pushFrom: PushFrom?, reportClick: Boolean, uri: Uri, rawContent: String?): Single<Boolean> {
        // inject must run before handleIntent. doFinally destroys the hub once the Single
        // succeeds, fails or is disposed, so each tap gets a fresh hub.
        return IntentHandlerHub(activity).apply {
            inject()
        }.let { handler ->
            handler.handleIntent(
                    Intent(Intent.ACTION_VIEW).apply {
                        data = uri
                        if (rawContent != null) {
                            putExtra("key_push_raw_content", rawContent)
                        }
                    }
            ).doFinally {
                handler.destroy()
            }
        }
    }

    override fun handlePushUseRawContent(): Boolean = true

    /**
     * Uin matching uses the modular context found from the given context, while uid matching uses
     * BaseContext.current. Any other matchField value rejects the push.
     */
    override fun matchTarget(context: Context, targetUin: String, targetUid: String, matchField: Int, raw: JSONObject): Boolean = when (matchField) {
        // match by uin
        1 -> findModularContext(context).loadManager(UserManager::class.java).sameUser(targetUin)
        // match by uid of the current session
        2 -> {
            val uid = BaseContext.current().loadManager(SessionManager::class.java).getUid()
            // An empty session uid never matches, so an empty targetUid cannot match a missing
            // session.
            uid.isNotEmpty() && uid == targetUid
        }
        // match everyone
        3 -> true
        else -> false
    }
}
