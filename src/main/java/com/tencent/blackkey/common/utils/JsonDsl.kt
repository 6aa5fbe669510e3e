/*
 * Builds Gson JSON trees through a small DSL. buildObject pushes a new JsonObject on a stack, runs
 * the block with the builder as receiver, then pops it. Because of this, String.with inside the
 * block always writes to the innermost object being built. Chars, numbers, strings, booleans and
 * JsonElements go in directly. Anything else, null included, is converted by the Gson from
 * GsonHelper.getGson().
 */
package com.tencent.blackkey.common.utils

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.util.Stack

class JsonDsl {
    companion object {
        open class JsonBuilder {
            /**
             * The stack belongs to one builder instance. If with is called outside buildObject,
             * the stack is empty and peek throws EmptyStackException.
             */
            private val objects: Stack<JsonObject> = Stack()

            private fun currentObject(): JsonObject {
                return objects.peek()
            }

            fun toJsonArray(iterable: Iterable<Any?>): JsonArray {
                // Copies the iterable to an array and delegates, so both overloads convert values
                // the same way.
                return toJsonArray(*iterable.toList().toTypedArray())
            }

            fun toJsonArray(vararg array: Any?): JsonArray {
                val result = JsonArray()
                array.forEach {
                    when (it) {
                        is Char -> result.add(it)
                        is Number -> result.add(it)
                        is String -> result.add(it)
                        is Boolean -> result.add(it)
                        is JsonElement -> result.add(it)
                        else -> result.add(GsonHelper.getGson().toJsonTree(it))
                    }
                }
                return result
            }

            fun buildObject(function: JsonBuilder.() -> Unit): JsonObject {
                val m = JsonObject()
                objects.push(m)
                function()
                // Popping makes the enclosing object current again, so a nested buildObject call
                // returns its own filled object to the outer block.
                objects.pop()
                return m
            }

            /**
             * Writing the same key twice replaces the earlier value, as JsonObject does.
             */
            fun String.with(value: Any?) {
                when (value) {
                    is Char -> currentObject().addProperty(this, value)
                    is Number -> currentObject().addProperty(this, value)
                    is String -> currentObject().addProperty(this, value)
                    is Boolean -> currentObject().addProperty(this, value)
                    is JsonElement -> currentObject().add(this, value)
                    else -> currentObject().add(this, GsonHelper.getGson().toJsonTree(value))
                }
            }

            /** key.with(value) in the call form that the request builders use. */
            fun putValue(key: String, value: Any?) = key.with(value)
        }

        fun buildObject(function: JsonBuilder.() -> Unit): JsonObject {
            return JsonBuilder().buildObject(function)
        }
    }

    /** The builder under the name the request makers use: build and configure give its object. */
    class Json {
        class Builder : JsonBuilder() {
            /**
             * Runs the block with this Builder as receiver, so it can reach Builder's members as
             * well as JsonBuilder's.
             */
            fun build(function: Builder.() -> Unit): JsonObject = buildObject { this@Builder.function() }

            fun configure(function: (Builder) -> Unit): JsonObject = build(function)
        }
    }
}
