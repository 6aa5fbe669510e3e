/*
 * Wraps UserManager.deleteAccount as a single use case and turns its completion into an empty
 * Response.
 */
package com.tencent.blackkey.frontend.usecases.login

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import io.reactivex.Single

class DeleteAccountUseCase : SingleUseCase<DeleteAccountUseCase.Request, DeleteAccountUseCase.Response>() {
    override fun execute(request: Request): Single<Response> {
        // An error from deleteAccount passes through as the Single's error, and the manager is
        // looked up again on every execute call.
        return BaseContext.get().getManager(UserManager::class.java).deleteAccount().toSingleDefault(Response())
    }

    class Request : RequestValue
    class Response : ResponseValue
}
