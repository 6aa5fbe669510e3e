/*
 * Turns a network-restriction request into calls on the INetworkRestrict service, inside a Single
 * so the work runs only on subscription. SetRestrict either sets the scene with interval 0 or
 * clears it. TimedRestrict maps its duration to an interval and then sets the scene.
 */
package com.tencent.blackkey.cache.policy

import com.tencent.blackkey.apn.restrict.INetworkRestrict
import com.tencent.blackkey.apn.restrict.RestrictScene
import com.tencent.blackkey.common.frameworks.runtime.BaseContext
import com.tencent.blackkey.common.frameworks.usecase.SingleUseCase
import com.tencent.blackkey.common.frameworks.usecase.RequestValue
import com.tencent.blackkey.common.frameworks.usecase.ResponseValue
import io.reactivex.Single

class NetworkRestrictUseCase : SingleUseCase<NetworkRestrictUseCase.NetworkRestrictRequest, NetworkRestrictUseCase.NetworkRestrictResponse>() {

    sealed class NetworkRestrictRequest(val restrict: RestrictScene) : RequestValue {
        class SetRestrict(restrict: RestrictScene, val enabled: Boolean) : NetworkRestrictRequest(restrict)
        class TimedRestrict(restrict: RestrictScene, val duration: RestrictDuration) : NetworkRestrictRequest(restrict)

        enum class RestrictDuration {
            Temporary,
            Eternal
        }
    }

    class NetworkRestrictResponse : ResponseValue

    override fun execute(input: NetworkRestrictRequest): Single<NetworkRestrictResponse> {

        return Single.fromCallable {
            // The service is looked up each time the Single is subscribed, not when execute is
            // called.
            val restrict = BaseContext.instance.getService(INetworkRestrict::class.java)

            when (input) {
                is NetworkRestrictRequest.SetRestrict -> {
                    if (input.enabled) {
                        // Interval 0 is the same value the Eternal duration passes below.
                        restrict.setRestrict(input.restrict, 0)
                    } else {
                        restrict.clearRestrict(input.restrict)
                    }
                }

                is NetworkRestrictRequest.TimedRestrict -> {
                    val interval = when (input.duration) {
                        NetworkRestrictRequest.RestrictDuration.Temporary -> {
                            // Seven days in milliseconds: 7 × 24 × 3,600,000 = 604,800,000.
                            604_800_000L // 7d
                        }
                        NetworkRestrictRequest.RestrictDuration.Eternal -> {
                            0L
                        }
                    }

                    restrict.setRestrict(input.restrict, interval)
                }
            }

            // The response carries no data. Success is signalled by emitting it, and any exception
            // thrown by the service reaches subscribers as the Single's error.
            NetworkRestrictResponse()
        }
    }
}
