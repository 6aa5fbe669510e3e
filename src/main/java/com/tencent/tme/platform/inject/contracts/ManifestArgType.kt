package com.tencent.tme.platform.inject.contracts

/**
 * The kind of value a ManifestArg holds.
 */
enum class ManifestArgType {
    String
}
