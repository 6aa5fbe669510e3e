package com.tencent.blackkey.common.frameworks.runtime

import android.content.Context
import kotlin.reflect.KClass

/*
 * The function forms that callers use to reach the ModularContext of a Context and what it holds.
 */

fun findModularContext(context: Context): ModularContext = context.findModularContext()

fun modularContext(context: Context): ModularContext = context.findModularContext()

@JvmName("modularContextOf")
fun Context.modularContext(): ModularContext = findModularContext()

fun runtimeOf(context: Context): ModularContext = context.findModularContext()

fun <T : Any> lookupManager(clazz: KClass<T>, context: Context): T = context.findModularContext().getManager(clazz.java)
