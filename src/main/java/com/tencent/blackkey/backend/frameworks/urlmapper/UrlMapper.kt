package com.tencent.blackkey.backend.frameworks.urlmapper

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext

/**
 * The web pages the app opens or shares, by name: the terms, the report page and the share pages
 * of each kind of content. Callers add their own query parameters, so no url here carries one.
 */
class UrlMapper : IManager {

    private val urls = HashMap<String, String>()

    override fun onCreate(context: ModularContext) {
        urls["user_terms"] = "$WEB_HOST/terms/user.html"
        urls["privacy_terms"] = "$WEB_HOST/terms/privacy.html"
        urls["report"] = "$WEB_HOST/report/report.html"
        listOf("share_song", "share_song_list", "share_open_song_list", "share_album", "share_video",
                "share_watch_list", "share_tag", "share_singer", "share_moocover", "share_award_summary",
                "share_award_sub", "share_premiere_tag", "share_variety_show_tag", "share_label_tag",
                "share_ost_tag").forEach { urls[it] = "$SHARE_HOST/${it.removePrefix("share_")}.html" }
    }

    override fun onDestroy(context: ModularContext) {
        urls.clear()
    }

    /**
     * The url named [name]; a name that is not known fails, so a caller cannot build a link to
     * nowhere.
     */
    operator fun get(name: String): String =
            urls[name] ?: throw IllegalArgumentException("no url named $name")

    fun getUrl(name: String): String = get(name)

    private companion object {
        const val WEB_HOST = "https://music.example"
        const val SHARE_HOST = "https://share.example/share"
    }
}
