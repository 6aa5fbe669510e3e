package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell

/**
 * Two collections side by side in a detail list. The second may be missing at the end of a list.
 */
class CollectionPairViewModel(first: CollectionViewModel, second: CollectionViewModel?) : PairCell<CollectionViewModel>(listOfNotNull(first, second))
