package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell

/**
 * Two music lists side by side in a detail list. The second may be missing at the end of a list.
 */
class PairItemViewModel(first: MusicListItemViewModel, second: MusicListItemViewModel?) : PairCell<MusicListItemViewModel>(listOfNotNull(first, second))
