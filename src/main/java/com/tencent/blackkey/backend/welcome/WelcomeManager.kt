/*
 * Keeps a one-time flag in a private preferences file: onShow sets it and hasShow reads it.
 */
package com.tencent.blackkey.backend.welcome

import android.content.Context
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

class WelcomeManager {

    private val sp = BaseContext.get().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)

    /**
     * Returns false until onShow has been called at least once.
     */
    fun hasShow() = sp.getBoolean(KEY_HAS_SHOW, false)

    fun onShow() {
        sp.edit().putBoolean(KEY_HAS_SHOW, true).apply()
    }

    companion object {
        private const val SP_NAME = "welcome"
        private const val KEY_HAS_SHOW = "hasShow"
    }
}
