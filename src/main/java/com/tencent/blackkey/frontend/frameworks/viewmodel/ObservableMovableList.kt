package com.tencent.blackkey.frontend.frameworks.viewmodel

import androidx.databinding.ObservableArrayList

/**
 * The observable item list whose whole content a list view model can replace at once
 * (IListViewModel.replace): the old items are removed, then the new ones added, and the list's
 * callbacks are told of both.
 */
class ObservableMovableList<T> : ObservableArrayList<T>() {

    fun resetAll(items: Collection<T>) {
        clear()
        addAll(items)
    }
}
