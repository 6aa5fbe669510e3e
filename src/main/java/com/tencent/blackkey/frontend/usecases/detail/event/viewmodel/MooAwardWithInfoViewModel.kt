package com.tencent.blackkey.frontend.usecases.detail.event.viewmodel

import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagViewModel

/**
 * The page of an award's tag with general info (TagType.MOO_AWARD, hasGeneralInfo): the tag's content, a section of each kind, as on any tag's page.
 */
typealias MooAwardWithInfoViewModel = TagViewModel
