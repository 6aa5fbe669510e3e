package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The rating line of a detail page (detail_content_list_item_rating): the average rating and the
 * user's own (0 when the user has not rated); a tap goes to the list as an operation.
 */
class RatingViewModel(
    id: Long,
    @JvmField val rating: Float,
    @JvmField val myRating: Float
) : IItemViewModel(id)
