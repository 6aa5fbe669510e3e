package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell

/**
 * Two albums side by side in a detail list. The second may be missing at the end of a list.
 */
class AlbumPairItem(first: AlbumItem, second: AlbumItem?) : PairCell<AlbumItem>(listOfNotNull(first, second))
