/*
 * Top-level helpers that load the UserManager through BaseContext, take its current user and run
 * one callback chosen by whether a user exists and what state it is in. Each helper returns
 * whatever the chosen callback returns.
 */
package com.tencent.blackkey.backend.frameworks.login.userselect

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

/**
 * With the default predicate always true, onUser runs for any present user.
 */
fun <T> selectForUser(
    onUser: (User) -> T,
    onNoUser: () -> T
) = selectByPredicate(onUser, onUser, onNoUser)

/**
 * A logged-in user goes to onTrue and any other user goes to onFalse.
 */
fun <T> selectByFlag(
    onTrue: (User) -> T,
    onFalse: (User) -> T,
    onNoUser: () -> T,
) = selectByPredicate(onTrue, onFalse, onNoUser) { it.isLoggedIn }

/**
 * onFalse defaults to onTrue, so the predicate only matters when both are given. predicate is the
 * last parameter, so a trailing lambda fills it.
 */
fun <T> selectByPredicate(
    onTrue: (User) -> T,
    onFalse: (User) -> T = onTrue,
    onNoUser: () -> T,
    predicate: (User) -> Boolean = { true }
): T {
    return BaseContext.getInstance().loadManager(UserManager::class.java).let {
        val user = it.user()
        if (user != null) {
            if (predicate(user)) {
                onTrue(user)
            } else {
                onFalse(user)
            }
        } else {
            onNoUser()
        }
    }

}

/**
 * isLoggedIn is checked before isNotLoggedIn. A user that is neither goes to onOnlyLocalLoggedIn.
 * Both optional branches default to onNotLoggedIn.
 */
fun <T> selectByLoginState(
    onNotLoggedIn: (User) -> T,
    onLoggedIn: (User) -> T = onNotLoggedIn,
    onOnlyLocalLoggedIn: (User) -> T = onNotLoggedIn,
    onNoUser: () -> T,
): T {
    return BaseContext.getInstance().loadManager(UserManager::class.java).let {
        val user = it.user()
        if (user != null) {
            when {
                user.isLoggedIn -> onLoggedIn(user)
                user.isNotLoggedIn -> onNotLoggedIn(user)
                else -> onOnlyLocalLoggedIn(user)
            }
        } else {
            onNoUser()
        }
    }
}
