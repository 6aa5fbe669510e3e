/*
 * Builds Gson JsonObject and JsonArray values from Kotlin literals. obj pushes a new object onto a
 * stack, runs the lambda with the Builder as receiver so that "key" to value writes into the top
 * object, then pops it, so a nested obj fills only the inner object. Chars, numbers, strings,
 * booleans and JsonElements are stored directly. Any other value is serialized with GsonHelper's
 * Gson and stored as a JSON string, so listOf(1, 2) becomes the text "[1,2]".
 */
package com.tencent.blackkey.common.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Stack

class Json private constructor() {

    companion object {

        fun array(vararg values: Any): JsonArray {
            return Builder().array(*values)
        }

        fun obj(function: Builder.() -> Unit): JsonObject {
            return Builder().obj(function)
        }

        class Builder {

            private val objects = Stack<JsonObject>()
            /**
             * Peeks the stack, so using to outside any obj block finds it empty and Stack.peek
             * throws EmptyStackException.
             */
            private val current: JsonObject
                get() {
                    return objects.peek()
                }

            /**
             * Inside an obj block this member extension takes precedence over the standard
             * pair-building to, so "a" to 1 adds a property instead of creating a Pair.
             */
            infix fun String.to(value: Any) {
                when (value) {
                    is Char -> current.addProperty(this, value)
                    is Number -> current.addProperty(this, value)
                    is String -> current.addProperty(this, value)
                    is Boolean -> current.addProperty(this, value)
                    is JsonElement -> current.add(this, value)
                    // other values are stored as their JSON text
                    else -> current.addProperty(this, GsonHelper.getGson().toJson(value))
                }
            }


            fun array(vararg values: Any): JsonArray {
                val array = JsonArray()
                values.forEach {
                    when (it) {
                        is Char -> array.add(it)
                        is Number -> array.add(it)
                        is String -> array.add(it)
                        is Boolean -> array.add(it)
                        is JsonElement -> array.add(it)
                        else -> array.add(GsonHelper.getGson().toJson(it))
                    }
                }
                return array
            }

            /**
             * Copies the elements into an array to reuse the vararg overload and its per-type
             * handling.
             */
            fun array(iterable: Iterable<Any>): JsonArray {
                return array(*iterable.toList().toTypedArray())
            }

            fun obj(function: Builder.() -> Unit): JsonObject {
                return JsonObject().also {

                    objects.push(it)
                    function(this)
                    // Popping after the lambda returns makes current point back at the enclosing
                    // object for its remaining properties.
                    objects.pop()
                }
            }
        }
    }
}
