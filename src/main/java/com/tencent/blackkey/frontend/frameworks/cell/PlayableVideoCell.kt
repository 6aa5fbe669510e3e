package com.tencent.blackkey.frontend.frameworks.cell

/**
 * A cell that shows a playable video: its cover picture is what the small video display binds.
 */
interface PlayableVideoCell {
    val picture: String?
}
