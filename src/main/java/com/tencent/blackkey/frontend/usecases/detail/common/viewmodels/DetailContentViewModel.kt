package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

import androidx.databinding.ObservableArrayList
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel

/**
 * The content list of a detail page, under its header: the cells and their load state, which the
 * detail layouts bind as their item.
 */
abstract class DetailContentViewModel(id: Long) : IListViewModel(id, ObservableArrayList<IItemViewModel>())
