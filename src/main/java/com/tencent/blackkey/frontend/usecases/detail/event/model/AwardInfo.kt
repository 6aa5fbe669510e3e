package com.tencent.blackkey.frontend.usecases.detail.event.model

/**
 * The award an item of an event won or was nominated for: its title, whether the item won it
 * (awarded) and whether the award shows on the item at all.
 */
class AwardInfo(
    @JvmField val title: String?,
    @JvmField val awarded: Boolean,
    @JvmField val visible: Boolean = true
)
