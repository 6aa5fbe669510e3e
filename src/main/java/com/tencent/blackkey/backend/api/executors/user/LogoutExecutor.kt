/*
 * Handles the user.logout call named by the annotation: execute gets the UserManager from the
 * shared BaseContext, logs out, then resolves with no data.
 */
package com.tencent.blackkey.backend.api.executors.user

import com.tencent.blackkey.backend.api.annotations.Executor
import com.tencent.blackkey.backend.api.executors.BaseApiExecutor
import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

@Executor(namespace = "user", method = "logout")
class LogoutExecutor(context: String, commandUrl: String, paramsString: String)
    : BaseApiExecutor(context, commandUrl, paramsString) {

    override fun execute() {
        BaseContext.get().getManager(UserManager::class.java).logout()
        // Runs only after logout returns, so an exception from logout skips the resolve.
        resolve()
    }
}
