/*
 * Declares the login contract the app calls to log in, refresh and restore sessions, report errors
 * and log out, with results delivered as RxJava Completable, Single and Observable values. Only
 * two methods carry bodies: logoutUser calls the user manager's logout and then the onLoggedOut
 * hook, and attachUserManager just delegates to logoutUser. LoginResponse bundles the nullable
 * key, session, error and delete-state parts of one login reply and compares them by value.
 */
package com.tencent.blackkey.backend.frameworks.login

import com.tencent.blackkey.backend.frameworks.login.model.MusicKeyData
import com.tencent.blackkey.backend.frameworks.login.model.UserInfo
import com.tencent.blackkey.backend.frameworks.login.model.UserVipData
import com.tencent.blackkey.backend.frameworks.login.persistence.LoginType
import com.tencent.blackkey.backend.frameworks.login.persistence.User
import com.tencent.blackkey.backend.frameworks.login.persistence.UserDatabase
import com.tencent.blackkey.backend.frameworks.login.step.LoginException
import com.tencent.blackkey.common.frameworks.moduler.Import
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

/**
 * The annotation names LoginManager as the defaultImpl for this interface.
 */
@Import(defaultImpl = LoginManager::class)
interface LoginFacade {
    fun login(key: MusicKeyData, loginType: LoginType): Completable
    fun fetchResponse(key: MusicKeyData?): Single<LoginResponse>
    fun refreshSession(user: User, appId: String): Single<MusicKeyData>
    fun loginWithCredentials(
        loginType: LoginType,
        code: String,
        appId: String
    ): Single<Pair<MusicKeyData, UserManager.DeleteState>>

    fun reportLoginError(code: Int, message: String, detail: String)
    fun logoutUser(userManager: UserManager) {
        userManager.logout()
        onLoggedOut()
    }

    /**
     * Told when the server reports the login expired; by default the user is logged out.
     */
    fun attachUserManager(userManager: UserManager) = logoutUser(userManager)

    fun restoreSession(runtime: ModularContext, userManager: UserManager)
    fun isAuthError(it: Throwable): Boolean
    fun toErrorResponse(it: Throwable): LoginException
    fun getUserDatabase(runtime: ModularContext): UserDatabase
    fun logError(throwable: Throwable, scope: String)
    fun clearSession(runtime: ModularContext)
    fun logout(): Completable
    fun onLoggedOut()
    fun observeSessionEvents(): Observable<Any>
    fun release()

    class LoginResponse(
        private val request: MusicKeyData?,
        private val session: UserInfo?,
        private val error: UserVipData?,
        private val state: UserManager.DeleteState?
    ) {
        fun getRequest() = request

        fun getSession() = session

        fun getError() = error

        // All four parts take part in equality, including state, which has no getter.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoginResponse) return false

            if (request != other.request) return false
            if (session != other.session) return false
            if (error != other.error) return false
            if (state != other.state) return false

            return true
        }

        override fun hashCode(): Int {
            // Any null part counts as 0, so a response whose parts are all null hashes to 0; each
            // later part is folded in as 31 times the running result plus its own hash.
            var result = request?.hashCode() ?: 0
            result = 31 * result + (session?.hashCode() ?: 0)
            result = 31 * result + (error?.hashCode() ?: 0)
            result = 31 * result + (state?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            // Only the session is shown; a null session prints as Response{null}.
            return String.format("Response{%s}", session.toString())
        }
    }
}
