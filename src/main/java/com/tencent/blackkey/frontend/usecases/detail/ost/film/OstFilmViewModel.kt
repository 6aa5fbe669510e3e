package com.tencent.blackkey.frontend.usecases.detail.ost.film

import com.tencent.blackkey.frontend.usecases.detail.tag.viewmodel.TagViewModel

/**
 * The page of a film soundtrack's tag (TagType.OST_FILM): the tag's content, a section of each kind, as on any tag's page.
 */
typealias OstFilmViewModel = TagViewModel
