/*
 * Helpers that branch on the current user from UserManager. checkUser picks a callback first by
 * whether the user is null, then by a permission predicate, and the login and VIP variants are
 * built on it; checkUserVipExpired follows the same pattern with its own checks. doAfterLogin and
 * gotoVipPage hand off to ILoginUseCaseConfig, and doAfterLogin asks for login only when no user
 * is present.
 */
package com.tencent.blackkey.backend.frameworks.login.adapter

import android.content.Context
import android.os.Bundle

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.runtime.modularContext
import com.tencent.blackkey.frontend.usecases.login.ILoginUseCaseConfig
import com.tencent.blackkey.frontend.usecases.login.Result

import io.reactivex.functions.Consumer

/**
 * whenNotPassed defaults to whenPassed and permitted accepts every user, so with these defaults
 * only a null user changes the branch.
 */
fun <T> checkUser(
    whenPassed: (User) -> T,
    whenNotPassed: (User) -> T = whenPassed,
    whenUserNull: () -> T,
    permitted: (User) -> Boolean = { true }
): T {
    val user = BaseContext.get().getManager(UserManager::class.java).user()
    return if (user != null) {
        when(permitted(user)) {
            true -> whenPassed(user)
            false -> whenNotPassed(user)
        }
    } else whenUserNull()
}

fun <T> checkUserLogin(whenLogin: (User) -> T, whenNotLogin: () -> T) = checkUser(whenLogin, whenUserNull = whenNotLogin)

fun <T> checkUserVip(whenIsVip: (User) -> T, whenNotVip: (User) -> T, whenUserNull: () -> T) = checkUser(whenIsVip, whenNotVip, whenUserNull, permitted = { it.vip() })

fun <T> checkUserVipExpired(
        whenIsVipExpired: (User) -> T,
        whenIsVipNow: (User) -> T = whenIsVipExpired,
        whenNotVip: (User) -> T = whenIsVipExpired,
        whenNotLogin: () -> T): T {
    val user = BaseContext.get().getManager(UserManager::class.java).user()
    return if (user != null) {
        // vip() is tested before vipExpired(), so a user for whom both return true gets
        // whenIsVipNow.
        when {
            user.vip() -> whenIsVipNow(user)
            user.vipExpired() -> whenIsVipExpired(user)
            else -> whenNotVip(user)
        }
    } else whenNotLogin()
}

fun checkUserLogin(whenLogin: (User) -> Unit) = checkUserLogin(whenLogin) {}

fun doAfterLogin(context: Context, afterLogin: (Context) -> Unit) {
    // Runs afterLogin at once when a user exists. Otherwise it requests login and runs afterLogin
    // with the result's context, but only when the request succeeded; errors go to the empty
    // consumer.
    checkUserLogin({ afterLogin(context) }, whenNotLogin = {
        context.modularContext().getConfig(ILoginUseCaseConfig::class.java).requestLogin(context).subscribe(
                Consumer { result: Result  ->
                    if (result.succeed) {
                        afterLogin(result.context)
                    }
                },
                Consumer {

                })
    })
}

fun gotoVipPage(context: Context, params: Bundle? = null) {
    context.modularContext().getConfig(ILoginUseCaseConfig::class.java)
            .showBuyVip(context, params).subscribe(Consumer { }, Consumer { })
}
