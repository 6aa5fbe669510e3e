/*
 * Uploads a string of data with an Android context and reports the result through onSuccess or
 * onFailure.
 */
package com.tencent.blackkey.backend.frameworks.statistics

import android.content.Context

interface LogUploader {
    interface SendCallback {
        fun onSuccess()
        fun onFailure()
    }

    fun upload(context: Context, data: String, callback: SendCallback)
}
