/*
 * A property delegate that reads application manifest metadata. It takes the key and fallback from
 * the property's ManifestArg annotation.
 */
package com.tencent.tme.platform.inject.contracts

import android.content.Context
import kotlin.reflect.KProperty

abstract class ManifestArgDelegate<out T: Any> (private val context: () -> Context, private val converter: (String) -> T) {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val defaultAnnotation = property.annotations.filterIsInstance<ManifestArg>().firstOrNull() ?: throw IllegalArgumentException("${property.name}必须添加${ManifestArg::class.java}注解")
        val metadata = context().getMetadata()
        // A missing or empty entry uses defaultValue. Metadata is re-read on every property
        // access.
        return converter(metadata[defaultAnnotation.name]?.toString()?.takeIf { it.isNotEmpty() } ?: defaultAnnotation.defaultValue)
    }
}
