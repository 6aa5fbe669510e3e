package com.tencent.blackkey.frontend.widget.recyclerview.search

import androidx.lifecycle.MutableLiveData

/**
 * The search box over a list: [queryData] holds the text typed in it (empty for none), which the
 * list filters its rows by.
 */
class SearchCell : RecyclerItemAdapter {
    val queryData = MutableLiveData<String>()
}
