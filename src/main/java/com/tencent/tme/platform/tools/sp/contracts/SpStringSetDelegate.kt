/*
 * Maps a property to one Set<String>? entry by passing getStringSet and putStringSet to
 * SpValueDelegate as its read and write functions, with null allowed.
 */
package com.tencent.tme.platform.tools.sp.contracts

import android.content.Context
import android.content.SharedPreferences

class SpStringSetDelegate(
    context: () -> Context,
    sp: String,
    defaultValue: Set<String>?,
    key: String? = null
) : SpValueDelegate<Set<String>?>(
    context = context,
    sp = sp,
    key = key,
    defaultValue = defaultValue,
    get = SharedPreferences::getStringSet,
    set = SharedPreferences.Editor::putStringSet
)
