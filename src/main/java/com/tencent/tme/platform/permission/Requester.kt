/*
 * Declares how callers ask for access, either by launching an Intent or by naming permissions, and
 * get a single true/false outcome.
 */
package com.tencent.tme.platform.permission

import android.content.Intent
import io.reactivex.Single

interface Requester {
    fun request(intent: Intent): Single<Boolean>

    fun request(vararg permissions: String): Single<Boolean>
}
