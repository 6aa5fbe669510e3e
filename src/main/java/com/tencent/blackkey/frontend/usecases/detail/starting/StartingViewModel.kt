package com.tencent.blackkey.frontend.usecases.detail.starting

import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagViewModel

/**
 * The page of a starting tag (DetailActivity, TagType.STARTING): the tag's content, a section of each kind, as on any tag's page.
 */
typealias StartingViewModel = TagViewModel
