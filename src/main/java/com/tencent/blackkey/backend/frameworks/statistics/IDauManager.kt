/*
 * Entry points for reporting logins and custom active actions to daily-active statistics.
 */
package com.tencent.blackkey.backend.frameworks.statistics

interface IDauManager {
    fun onLoginSuccess()

    fun triggerActive(action: String, data: Map<String, String>)
}
