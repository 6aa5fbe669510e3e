/*
 * Account kinds, each mapped to the integer code the server uses.
 */
package com.tencent.blackkey.backend.frameworks.statistics

enum class AccountType(val serverValue: Int) {
    Wechat(2),
    Qq(1),
    Phone(4)
}
