package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailRootCell

/**
 * The root list of a music list's detail page; its songs become draggable and deletable once the
 * list proves to be the user's own (MusicListDetailViewModel.onLoad).
 */
open class MusicListRootCell(id: Long) : DetailRootCell(id)
