/*
 * Answers user.login by starting a login through MOOLoginManager. It passes itself as the
 * UserListener, so the later onLogin or onLogout callback is what resolves the call. Unless force
 * is 1, a session that is already logged in is reported straight back without starting a new
 * login.
 */
package com.tencent.blackkey.backend.api.executors.user

import com.google.gson.JsonObject
import com.tencent.blackkey.event.annotation.BridgeMethod
import com.tencent.blackkey.apihub.executor.ApiExecutor
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.user.MOOLoginManager
import com.tencent.blackkey.backend.user.UserListener
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.migration.AsyncRunner
import com.tencent.blackkey.migration.buildMessageChain
import com.tencent.blackkey.migration.getString
import java.util.Locale

@BridgeMethod(namespace = "user", method = "login")
class LoginExecutor(context: String, commandUrl: String, paramsString: String) :
        ApiExecutor(context, commandUrl, paramsString), UserListener {

    /**
     * A logout reported to this listener resolves the pending call with 0.
     */
    override fun onLogout() {
        resolve(0)
    }

    override fun doExecute() {
        val force = paramsJson.getString("force").let { it == "1"}
        // The type is upper-cased, so phone and Phone both map to PHONE. Any value other than
        // PHONE or QQ selects WECHAT, and a missing type throws.
        val loginType = when(paramsJson.getString("type")!!.toUpperCase(Locale.getDefault())) {
            "PHONE" -> LoginType.PHONE
            "QQ" -> LoginType.QQ
            else -> LoginType.WECHAT
        }
        // handleDelete is on when the parameter is absent; only an explicit value other than 1
        // turns it off.
        val handleDelete = paramsJson.getString("handleDelete", "1").let { it == "1" }

        val userManager = BaseContext.current.loadManager(UserManager::class.java)
        if (force || !userManager.isLogin()) {
            BaseContext.current
                    .loadManager(MOOLoginManager::class.java)
                    .login(this, loginType, handleDelete)
        } else {
            resolve(message = "isLogin returns TRUE, skip. ")
        }
    }

    override fun onLogin(result: UserManager.LoginResult) {
        // Result 4 shows ShouldInstallWxDialog when an activity is available, and resolves 428
        // either way.
        if (result.result == 4) {
            activity?.let {
                AsyncRunner.runOnIo {
                    val dialog = ShouldInstallWxDialog(it)
                    dialog.show()
                }
            }
            resolve(428)
        } else {
            // The exception's code takes precedence over the result code. The message is the
            // exception's message chain, or empty when there is none, and deleteState falls back
            // to 0.
            val resultCode = result.exception?.code ?: result.result
            val resultMessage = result.exception?.run {
                buildMessageChain(this)
            } ?: ""
            val resultData = JsonObject().apply {
                addProperty("deleteState", result.deleteState?.code ?: 0)
            }

            resolve(resultCode, resultMessage, resultData)
        }
    }
}
