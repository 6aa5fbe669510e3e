package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The title of a group of tags in the tag editor (folder_tag_edit_section_header_cell).
 */
class SectionHeaderViewModel(@JvmField val title: String?) : IItemViewModel()
