package com.tencent.tme.platform.tools.sp.contracts

import android.content.Context
import android.content.SharedPreferences

/**
 * Float variant of SpValueDelegate: reads with SharedPreferences.getFloat, writes with
 * Editor.putFloat.
 */
class SpFloatDelegate(context: () -> Context, sp: String, defaultValue: Float, key: String? = null) :
    SpValueDelegate<Float>(
        contextCallback = context,
        sp = sp,
        key = key,
        defaultValue = defaultValue,
        spGetter = SharedPreferences::getFloat,
        editPutter = SharedPreferences.Editor::putFloat,

        )
