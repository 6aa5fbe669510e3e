/*
 * Names eight content kinds in lowercase, one constant per kind.
 */
package com.tencent.blackkey.backend.frameworks.statistics.entity

enum class ContentTypes {
    song,
    album,
    playlist,
    radio,
    person,
    liveshow,
    mv,
    ring,
}
