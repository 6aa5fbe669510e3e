/*
 * Supplies SpValueDelegate with SharedPreferences getBoolean and Editor putBoolean for Boolean
 * values, taking the context as a lambda and an optional key.
 */
package com.tencent.tme.platform.tools.sp.contracts

import android.content.Context
import android.content.SharedPreferences

class SpBooleanDelegate(context: () -> Context, sp: String, defaultValue: Boolean, key: String? = null) :
    SpValueDelegate<Boolean>(
        context = context,
        sp = sp,
        key = key,
        defaultValue = defaultValue,
        get = SharedPreferences::getBoolean,
        set = SharedPreferences.Editor::putBoolean,

        )
