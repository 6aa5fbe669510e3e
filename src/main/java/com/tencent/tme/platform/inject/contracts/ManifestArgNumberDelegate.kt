/*
 * Empty text reaches this converter only if the annotation default is also empty. It then yields
 * the given number instead of failing to parse.
 */
package com.tencent.tme.platform.inject.contracts

import android.content.Context

@Suppress("NestedLambdaShadowedImplicitParameter")
open class ManifestArgNumberDelegate<out T : Number>(context: () -> Context, number: T, converter: (String) -> T) : ManifestArgDelegate<T>(context, { if (it.isNotEmpty()) converter(it) else number	})
