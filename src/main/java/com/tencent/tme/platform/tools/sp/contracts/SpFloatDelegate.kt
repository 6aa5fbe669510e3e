/*
 * Supplies SpValueDelegate with SharedPreferences getFloat and Editor putFloat for Float values,
 * taking the context as a lambda and an optional key.
 */
package com.tencent.tme.platform.tools.sp.contracts

import android.content.Context
import android.content.SharedPreferences

class SpFloatDelegate(context: () -> Context, sp: String, defaultValue: Float, key: String? = null) :
    SpValueDelegate<Float>(
        context = context,
        sp = sp,
        key = key,
        defaultValue = defaultValue,
        get = SharedPreferences::getFloat,
        set = SharedPreferences.Editor::putFloat,

        )
