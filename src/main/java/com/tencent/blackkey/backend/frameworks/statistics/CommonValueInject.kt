/*
 * Injection point whose implementations, given an Android context, write their own shared values
 * into a caller-supplied mutable map.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context
import com.tencent.tme.platform.inject.contracts.IInjectMulti
import com.tencent.tme.platform.inject.contracts.NeedInject

@NeedInject
interface CommonValueInject : IInjectMulti {
    fun fillCommonValues(context: Context, map: MutableMap<String, String>)
}
