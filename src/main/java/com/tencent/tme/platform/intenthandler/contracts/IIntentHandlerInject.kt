/*
 * Declares the contract for injected intent handlers: a create hook, a destroy hook, and handle,
 * whose Single reports whether the intent was handled.
 */
package com.tencent.tme.platform.intenthandler.contracts

import android.app.Activity
import android.content.Intent
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject
import io.reactivex.Single

@NeedInject
interface IIntentHandlerInject : IInjectMulti {

    fun handle(activity: Activity, intent: Intent): Single<Boolean>

    fun onDestroy()

    fun onCreate(activity: Activity)
}
