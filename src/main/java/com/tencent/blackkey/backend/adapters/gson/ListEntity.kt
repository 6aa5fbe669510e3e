/*
 * Generic list payload holding a total count, the items and a title, each defaulting to zero or
 * empty when absent from the JSON.
 */
package com.tencent.blackkey.backend.adapters.gson

import com.google.gson.annotations.SerializedName

open class ListEntity<T>(
        @SerializedName("total")
        private val total: Int = 0,

        @SerializedName("list")
        private val list: List<T> = emptyList(),

        @SerializedName("title")
        private val title: String = ""
)
