package com.tencent.tme.platform.permission

import android.content.Intent
import i.b.e0

/**
 * Two ways to ask for access: by launching an intent, or by runtime permission names.
 */
interface Requester {
    fun request(intent: Intent): e0<Boolean>

    fun request(vararg permissions: String): e0<Boolean>
}
