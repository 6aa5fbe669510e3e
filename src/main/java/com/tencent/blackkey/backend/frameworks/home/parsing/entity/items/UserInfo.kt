package com.tencent.blackkey.backend.frameworks.home.parsing.entity.items

import java.io.Serializable

/**
 * The author of a music list or song story as the detail pages show it: user id, uin, nick name and
 * avatar url. The empty one stands for a list whose author is not known yet.
 */
class UserInfo(
        @JvmField val userId: String = "",
        @JvmField val uin: String = "",
        @JvmField val nick: String = "",
        @JvmField val avatar: String = ""
) : Serializable
