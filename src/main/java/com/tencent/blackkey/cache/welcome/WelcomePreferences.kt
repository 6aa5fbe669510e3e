/*
 * Stores in the private "welcome" preferences whether the welcome has been shown. isShown reads
 * "hasShow", defaulting to false, and markShown writes true asynchronously.
 */
package com.tencent.blackkey.cache.welcome

import android.content.Context
import android.content.SharedPreferences
import com.tencent.blackkey.backend.adapters.modular.ModularAdapters

class WelcomePreferences {

    private val prefs: SharedPreferences = ModularAdapters.instance.getSharedPreferences("welcome", Context.MODE_PRIVATE)

    val isShown: Boolean
        get() = prefs.getBoolean("hasShow", false)

    fun markShown() {
        prefs.edit().putBoolean("hasShow", true).apply()
    }
}
