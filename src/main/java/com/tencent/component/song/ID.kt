package com.tencent.component.song

/**
 * Something that has one id across its kinds (songs, lists, videos).
 */
interface ID {
    fun uniformId(): Long
}
