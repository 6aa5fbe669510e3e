package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell

/**
 * Two videos side by side in a detail list. The second may be missing at the end of a list.
 */
class VideoPairViewModel(first: VideoCellViewModel, second: VideoCellViewModel?) : PairCell<VideoCellViewModel>(listOfNotNull(first, second))
