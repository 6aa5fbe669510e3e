package com.tencent.blackkey.backend.usecases.share

import java.io.Serializable

/**
 * Sharing as the app's pages ask for it; the sharing itself goes through ShareHub.
 */
object ShareTo {
    /**
     * An image to share (a saved file at [imagePath]) with its title, description and page url,
     * handed to the share screen in its arguments.
     */
    data class ShareData(
        val title: String,
        val imagePath: String,
        val description: String,
        val url: String
    ) : Serializable
}
