package com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell

/**
 * A cell that opens a detail page when tapped: the content's type (DetailActivity.TYPE_*) and
 * id; [DetailJumpLauncher] opens it.
 */
interface DetailJump {
    val detailType: Int

    val detailId: Long
}
