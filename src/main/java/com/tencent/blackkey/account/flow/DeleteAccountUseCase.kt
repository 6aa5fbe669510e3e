/*
 * Wraps UserManager.deleteAccount as a single-value use case. Neither the request nor the response
 * carries data. The response is emitted only after the deletion completes, and an error from it is
 * passed through.
 */
package com.tencent.blackkey.account.flow

import com.tencent.blackkey.backend.frameworks.login.UserManager
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import io.reactivex.Single

class DeleteAccountUseCase : SingleUseCase<DeleteAccountUseCase.Params, DeleteAccountUseCase.Result2>() {
    class Params : RequestValue

    class Result2 : ResponseValue

    override fun execute(params: Params): Single<Result2> {
        return BaseContext.get()
                .loadManager(UserManager::class.java)
                .deleteAccount()
                .toSingleDefault(Result2())
    }
}
