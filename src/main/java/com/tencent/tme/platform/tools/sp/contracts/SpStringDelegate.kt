/*
 * Binds a delegated property to a String entry in a named SharedPreferences file by passing
 * getString and putString to SpValueDelegate, with null allowed as both default and value.
 */
package com.tencent.tme.platform.tools.sp.contracts

import android.content.Context
import android.content.SharedPreferences

class SpStringDelegate(
    context: () -> Context,
    sp: String,
    defaultValue: String?,
    key: String? = null
) : SpValueDelegate<String?>(
    context = context,
    sp = sp,
    key = key,
    defaultValue = defaultValue,
    get = SharedPreferences::getString,
    set = SharedPreferences.Editor::putString
)
