/*
 * Reflection helpers that pull a generic type argument from a class's declared interfaces or its
 * superclass. Each returns null rather than failing when the index is past the end or the type is
 * not parameterized.
 */
package com.tencent.qqmusiccommon.util.parser

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

fun Any.typeFromInterface(interfaceIndex: Int, genericIndex: Int): Type? =
    run {
        // For class A : B<String>, typeFromInterface(0, 0) gives String, because index 0 picks
        // B<String> and then its first type argument.
        javaClass.genericInterfaces.takeIf { it != null && it.size > interfaceIndex }
            ?.let { ifcs ->
                ifcs[interfaceIndex]?.typeFromParameterizedType(genericIndex)
            }
    }

fun Type.typeFromParameterizedType(genericIndex: Int): Type? =
    run {
        when (this) {
            is ParameterizedType -> this.actualTypeArguments
                .takeIf {
                    it != null && it.size > genericIndex
                }?.let { types -> types[genericIndex] }
            else -> null
        }
    }

fun Any.typeFromSuper(genericIndex: Int): Type? =
    javaClass.genericSuperclass.typeFromParameterizedType(genericIndex)
