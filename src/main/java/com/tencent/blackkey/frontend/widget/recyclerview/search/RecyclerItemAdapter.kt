package com.tencent.blackkey.frontend.widget.recyclerview.search

/**
 * An item that a list shows above its rows, bound to its own layout (the search header's
 * common_list_search_cell binds one as its item).
 */
interface RecyclerItemAdapter
