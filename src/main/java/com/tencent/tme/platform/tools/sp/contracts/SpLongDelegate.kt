/*
 * Supplies SpValueDelegate with SharedPreferences getLong and Editor putLong for Long values,
 * taking the context as a lambda and an optional key.
 */
package com.tencent.tme.platform.tools.sp.contracts

import android.content.Context
import android.content.SharedPreferences

class SpLongDelegate(context: () -> Context, sp: String, defaultValue: Long, key: String? = null) :
    SpValueDelegate<Long>(
        context = context,
        sp = sp,
        key = key,
        defaultValue = defaultValue,
        get = SharedPreferences::getLong,
        set = SharedPreferences.Editor::putLong,

        )
