package com.tencent.qqmusicplayerprocess.network.dns2

/**
 * DnsLifecycle
 *
 * 作用：统一命名「DNS 刷新入口」与「初始化入口」。
 */
interface DnsLifecycle {
    /** DNS 刷新入口 */
    fun refresh() {
    }

    /** DNS 初始化入口 */
    fun onInit() {
    }
}
