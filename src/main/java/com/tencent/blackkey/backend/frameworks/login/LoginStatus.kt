package com.tencent.blackkey.backend.frameworks.login

/**
 * The login state that UserManager dispatches: a user logged in, their profile or their key
 * refreshed, or no user. The name travels in the user-changed broadcast.
 */
enum class LoginStatus {
    LOGIN,
    REFRESH,
    REFRESH_KEY,
    NULL
}
