package com.tencent.blackkey.frontend.adapters.portal.launchers.sap

import android.content.Intent

/**
 * A page that is kept as one instance: opening it again hands the new intent to [onIntent].
 */
interface ISingleInstance {
    fun onIntent(intent: Intent)
}
