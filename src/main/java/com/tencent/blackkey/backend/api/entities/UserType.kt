/*
 * ShareParam compares these ordinals, so reordering the constants changes its behavior.
 */
package com.tencent.blackkey.backend.api.entities

enum class UserType {
    Normal,
    Media,
    Musician,
    Singer
}
