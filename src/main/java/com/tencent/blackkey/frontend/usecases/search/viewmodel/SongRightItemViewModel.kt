package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The right-hand part of a song row among search results; its layout binds nothing of it.
 */
class SongRightItemViewModel : IItemViewModel()
