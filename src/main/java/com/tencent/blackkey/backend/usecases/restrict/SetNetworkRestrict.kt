/*
 * Applies a network restriction setting for one restrict scene through the INetworkRestrict
 * manager. The work runs inside Single.fromCallable, so nothing happens until subscription.
 * SetEternal either sets the restriction with a value of 0 or clears it. DisableForAwhile sets it
 * with a value chosen by HowLong.
 */
package com.tencent.blackkey.backend.usecases.restrict

import com.tencent.blackkey.apn.restrict.RestrictScene
import com.tencent.blackkey.apn.restrict.INetworkRestrict
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import io.reactivex.Single

class SetNetworkRestrict : SingleUseCase<SetNetworkRestrict.Request, SetNetworkRestrict.Response>() {
    sealed class Request constructor(val type: RestrictScene) : RequestValue {
        enum class HowLong {
            Temporary,
            Eternal
        }

        class DisableForAwhile(type: RestrictScene, val howLong: HowLong) : Request(type)

        class SetEternal(type: RestrictScene, val restrict: Boolean) : Request(type)
    }

    class Response : ResponseValue

    override fun execute(request: Request): Single<Response> {
        return Single.fromCallable {
            val manager = BaseContext.get().getManager(INetworkRestrict::class.java)

            if (request is Request.SetEternal) {
                if (request.restrict) {
                    // This passes 0, the same value DisableForAwhile passes for Eternal.
                    manager.setRestrict(request.type, 0)
                } else {
                    manager.clearRestrict(request.type)
                }
            } else if (request is Request.DisableForAwhile) {
                manager.setRestrict(
                    request.type,
                    when (request.howLong) {
                        // 60 * 60 * 1000 * 24 * 7 = 604,800,000 milliseconds, which is seven days
                        // and fits in an Int.
                        Request.HowLong.Temporary -> 60 * 60 * 1000 * 24 * 7
                        Request.HowLong.Eternal -> 0
                    }
                )
            }

            Response()
        }
    }
}
