package com.tencent.blackkey.frontend.usecases.home.common

import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell

/**
 * A row of two music lists (home_content_list_cell_music_list_pair); the right one may be missing.
 */
class MusicListPairItem(left: MusicListCellViewModel, right: MusicListCellViewModel?) :
        PairCell<MusicListCellViewModel>(listOfNotNull(left, right))
