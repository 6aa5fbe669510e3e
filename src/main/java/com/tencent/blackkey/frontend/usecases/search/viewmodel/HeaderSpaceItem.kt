package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The space above the first search result.
 */
class HeaderSpaceItem : IItemViewModel()
