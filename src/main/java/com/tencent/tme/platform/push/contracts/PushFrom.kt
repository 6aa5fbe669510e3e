/*
 * Lists the push sources. Ordinals travel in intents, so reordering the constants changes their
 * meaning.
 */
package com.tencent.tme.platform.push.contracts

enum class PushFrom {
    WNS,
    UnknownOEM,
    XiaoMi,
    Oppo,
    Vivo,
    Huawei;

    companion object {
        /**
         * Type codes 1, 2, 4 and 8 map to vendors. Any other value, such as 0 or 3, gives
         * UnknownOEM.
         */
        fun fromThirdPartyPush(type: Int): PushFrom {
            return when (type) {
                1 -> XiaoMi
                2 -> Huawei
                4 -> Oppo
                8 -> Vivo
                else -> UnknownOEM
            }
        }
    }
}
