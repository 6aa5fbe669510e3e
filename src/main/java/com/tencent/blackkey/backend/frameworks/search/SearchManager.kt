package com.tencent.blackkey.backend.frameworks.search

import com.tencent.blackkey.common.frameworks.moduler.IManager
import com.tencent.blackkey.common.frameworks.runtime.ModularContext
import java.util.UUID

/**
 * Gives the search ids that the search events report: a search box that starts a new query without
 * an id from a result page takes a fresh one here.
 */
class SearchManager : IManager {

    fun defaultSearchId(): String = UUID.randomUUID().toString().replace("-", "")

    override fun onCreate(context: ModularContext) {
    }

    override fun onDestroy(context: ModularContext) {
    }
}
