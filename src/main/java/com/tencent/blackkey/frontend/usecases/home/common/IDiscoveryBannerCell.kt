/*
 * Combines DetailJump and ITagCell with a banner's numeric type and id.
 */
package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.navigation.adapters.cell.DetailJump

interface IDiscoveryBannerCell : DetailJump, ITagCell {
    val bannerType: Int
    val bannerId: Long
}
