package com.tencent.blackkey.frontend.usecases.detail.ost.film

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ArtistItemViewModel

/**
 * Up to three composers of a film's soundtrack side by side
 * (detail_content_list_cell_ost_artist_composite); missing ones stay empty.
 */
class FilmDetailViewModel(
    @JvmField val firstArtist: ArtistItemViewModel?,
    @JvmField val secondArtist: ArtistItemViewModel?,
    @JvmField val thirdArtist: ArtistItemViewModel?
) : IItemViewModel()
