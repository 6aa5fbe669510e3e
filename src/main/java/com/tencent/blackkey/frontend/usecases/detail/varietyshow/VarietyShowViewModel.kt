package com.tencent.blackkey.frontend.usecases.detail.varietyshow

import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagViewModel

/**
 * The page of a variety show's tag (TagType.VARIETY_SHOWS): the tag's content, a section of each kind, as on any tag's page.
 */
typealias VarietyShowViewModel = TagViewModel
