/*
 * Decides whether the stored login key needs refreshing, asks UserManager to refresh it when it
 * does, and reports one of four LoginState outcomes to a callback. Both functions fetch
 * UserManager from BaseContext on every call, and refreshLoginKeyIfNeeded uses
 * shouldRefreshLoginKey for the expiry check.
 */
@file:JvmName("LoginStateUtils")

package com.tencent.blackkey.backend.adapters.login

import android.annotation.SuppressLint
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.component.logger.L

private const val TAG = "LoginStateUtils"

/**
 * Refreshes the login key when the user is logged in and the key has expired or [force] is set,
 * and reports the outcome to [callback].
 */
@SuppressLint("CheckResult")
fun refreshLoginKeyIfNeeded(force: Boolean = false, callback: (LoginState, MusicKeyData?) -> Unit) {
    val userManager = BaseContext.getInstance().loadManager(UserManager::class.java)
    // force skips only the expiry check; the user must still be logged in for a refresh to start.
    if ((shouldRefreshLoginKey() || force) && userManager.isLogin) {
        // The callback runs later, from the success or error handler, so the caller must not
        // expect a result on return; the returned subscription is not kept.
        userManager.refreshLoginKey().subscribe(
                {
                    L.info(TAG, "refresh_key_success")
                    callback(LoginState.REFRESH_KEY_SUCCESS, it)
                },
                {
                    L.info(TAG, "refresh_key_fail e: $it")
                    callback(LoginState.REFRESH_KEY_FAIL, null)
                }
        )
    } else if (!userManager.isLogin) {
        L.info(TAG, "no_login")
        callback(LoginState.NO_LOGIN, null)
    } else {
        L.info(TAG, "no_need_refresh_key")
        callback(LoginState.NO_NEED_REFRESH_KEY, null)
    }
}

@JvmName("shouldRefreshLoginKey")
fun shouldRefreshLoginKey() : Boolean {
    val userManager = BaseContext.getInstance().loadManager(UserManager::class.java)
    // Logged-out users never count as needing a refresh, which leaves the NO_LOGIN branch of the
    // caller to handle them.
    if (!userManager.isLogin) {
        return false
    }
    return userManager.isLoginKeyExpired()
}
