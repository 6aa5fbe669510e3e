package com.tencent.blackkey.frontend.usecases.profilemusic.folderedit

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The name of a property of the folder being edited (such as its title or introduction).
 */
class FolderEditPropertyNameItem(@JvmField val name: String?) : IItemViewModel()
