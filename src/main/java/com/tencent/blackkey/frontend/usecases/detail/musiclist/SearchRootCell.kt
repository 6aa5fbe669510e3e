/*
 * A music list root cell whose viewHolderFactory is always null.
 */
package com.tencent.blackkey.frontend.usecases.detail.musiclist

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter

class SearchRootCell(id: Long, rootId: Long) : MusicListRootCell(rootId) {
    override val viewHolderFactory: BindingRecyclerViewAdapter.ViewHolderFactory?
        get() = null
}
