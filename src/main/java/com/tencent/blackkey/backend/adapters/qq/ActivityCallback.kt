/*
 * Declares a callback that receives an activity's request code, result code and optional returned
 * intent.
 */
package com.tencent.blackkey.backend.adapters.qq

import android.content.Intent

interface ActivityCallback {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
