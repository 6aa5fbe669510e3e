package com.tencent.tme.platform.push.contracts

/**
 * Writers and readers of these extras must use identical keys.
 */
const val KEY_PUSH_PUSH_FROM = "key_push_push_from"
const val KEY_PUSH_COLD_START = "key_push_cold_start"
const val KEY_PUSH_RAW_CONTENT = "key_push_raw_content"
