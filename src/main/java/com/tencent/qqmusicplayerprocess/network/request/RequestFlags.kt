/*
 * Abstract request flag holder; both flags are fixed true, and subclasses implement finish.
 */
package com.tencent.qqmusicplayerprocess.network.request

/**
 * 网络请求控制标志
 */
abstract class RequestFlags internal constructor() {

    val enabled = true
    val cacheable = true

    abstract fun finish()

    companion object {}
}
