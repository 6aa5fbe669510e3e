package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The info cell of a genre tag's page (detail_content_list_cell_genre_tag_detail_info).
 */
class GenreTagDetailViewModel(id: Long) : IItemViewModel(id)
