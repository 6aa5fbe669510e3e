/*
 * Supplies SpValueDelegate with SharedPreferences getInt and Editor putInt for Int values, taking
 * the context as a lambda and an optional key.
 */
package com.tencent.tme.platform.tools.sp.contracts

import android.content.Context
import android.content.SharedPreferences

class SpIntDelegate(context: () -> Context, sp: String, defaultValue: Int, key: String? = null) :
    SpValueDelegate<Int>(
        context = context,
        sp = sp,
        key = key,
        defaultValue = defaultValue,
        get = SharedPreferences::getInt,
        set = SharedPreferences.Editor::putInt,

        )
