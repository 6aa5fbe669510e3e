package com.tencent.blackkey.frontend.usecases.detail.musiclist

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The tip under an open song list that its tags can be edited
 * (detail_content_list_cell_open_song_list_tag_tip_cell); a tap goes to the list as an operation.
 */
class TagTipViewModel(id: Long) : IItemViewModel(id)
