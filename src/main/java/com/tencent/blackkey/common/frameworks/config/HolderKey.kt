/*
 * Pairs a class with a string key; as a data class it compares by both.
 */
package com.tencent.blackkey.common.frameworks.config

data class HolderKey(val clazz: Class<*>, val key: String)
