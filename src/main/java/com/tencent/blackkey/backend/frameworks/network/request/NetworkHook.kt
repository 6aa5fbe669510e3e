/*
 * Wraps result listeners so that each response code is logged and emitted on responseEvent after
 * the wrapped listener runs. Callers can push per-item error codes onto itemRespErrorEvent. Both
 * streams are PublishSubjects, so subscribers see only codes emitted after they subscribe.
 */
package com.tencent.blackkey.backend.frameworks.network.request

import android.os.IBinder
import android.os.RemoteException
import com.tencent.blackkey.component.logging.Logger
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

object NetworkHook {
    private val TAG = "NetworkHook"

    class HookListener(private val args: RequestArgs, private val listener: OnResultListener) : OnResultListener {
        @Throws(RemoteException::class)
        override fun onResult(response: CommonResponse?) {
            // A null response is reported as Integer.MIN_VALUE.
            val code = response?.code ?: Integer.MIN_VALUE
            Logger.i(TAG, "[onResult] args=$args,code=$code")
            try {
                return listener.onResult(response)
            } finally {
                _source.onNext(code)
            }
        }

        /**
         * Returns the inner listener's binder.
         */
        override fun asBinder(): IBinder {
            return listener.asBinder()
        }
    }

    private val _source = PublishSubject.create<Int>()

    val responseEvent: Observable<Int> = _source

    private val _itemErrorSource = PublishSubject.create<Int>()

    val itemRespErrorEvent: Observable<Int> = _itemErrorSource


    @JvmStatic
    fun hook(args: RequestArgs, listener: OnResultListener): OnResultListener {
        return HookListener(args, listener)
    }


    @JvmStatic
    fun hookItemRespError(errorCode: Int) {
        _itemErrorSource.onNext(errorCode)
    }

}
