package com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The space under the last group of the tag editor (folder_tag_edit_extra_bottom).
 */
class ExtraBottomViewModel : IItemViewModel()
