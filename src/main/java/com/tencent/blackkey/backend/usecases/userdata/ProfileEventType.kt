package com.tencent.blackkey.backend.usecases.userdata

/**
 * What a profile event tells: songs became favourites, or stopped being ones.
 */
enum class ProfileEventType {
    ADD_LIKE,
    CANCEL_LIKE
}
