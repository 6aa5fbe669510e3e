/*
 * Typed cover id that the image pipeline uses as its load model and cache key.
 */
package com.tencent.blackkey.frontend.usecase.moocover.adapter

data class MooCoverId(
    val id: Long
)
