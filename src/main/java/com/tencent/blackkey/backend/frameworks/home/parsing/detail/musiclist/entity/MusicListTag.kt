package com.tencent.blackkey.backend.frameworks.home.parsing.detail.musiclist.entity

import java.io.Serializable

/**
 * The tag a music list (or an album, a video) carries on the home and detail cells: its id, title,
 * server type, sub id and whether it has a general info page.
 */
class MusicListTag(
        @JvmField val id: Long,
        @JvmField val title: String,
        @JvmField val type: Int,
        @JvmField val subId: Long,
        @JvmField val hasGeneralInfo: Boolean
) : Serializable
