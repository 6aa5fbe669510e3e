package com.tencent.blackkey.common.frameworks.runtime

import android.content.Context
import kotlin.reflect.KClass

/*
 * The function forms that callers use to reach the ModularContext of a Context and what it holds.
 */

fun findModularContext(context: Context): ModularContext = context.findModularContext()

fun modularContext(context: Context): ModularContext = context.findModularContext()

fun runtimeOf(context: Context): ModularContext = context.findModularContext()

fun <T : Any> lookupManager(clazz: KClass<T>, context: Context): T = context.findModularContext().getManager(clazz.java)

/** [clazz] from [context]'s ModularContext, or from the process's one when there is no context. */
fun <T : Any> getService(clazz: KClass<T>, context: Context?): T =
        (context?.findModularContext() ?: BaseContext.get()).getManager(clazz.java)

fun <T : Any> KClass<T>.get(context: Context? = null): T = getService(this, context)
