package com.tencent.blackkey.common.utils.kotlin

/**
 * 为了保持代码的优雅
 * 这个valid相比于[lateinit]可以初始化为失败值
 * 这个valid相比于[lazy]支持检查函数
 */
fun <T> valid(defaultValue: T, validate: ((T) -> Boolean)? = null, initializer: () -> T) = ValidValueDelegate(defaultValue, validate, initializer)
