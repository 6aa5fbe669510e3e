package com.tencent.blackkey.backend.frameworks.settings

import android.content.Context
import android.content.SharedPreferences
import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

/**
 * The settings the backend keeps for the pages on the device (such as each music list's sort
 * rule, under the list's id), in one shared preferences file.
 */
class BackendManager : IManager {

    lateinit var sp: Sp
        private set

    override fun onCreate(context: ModularContext) {
        sp = Sp(context.application.getSharedPreferences("backend_settings", Context.MODE_PRIVATE))
    }

    override fun onDestroy(context: ModularContext) {
    }

    class Sp(val preferences: SharedPreferences)
}
