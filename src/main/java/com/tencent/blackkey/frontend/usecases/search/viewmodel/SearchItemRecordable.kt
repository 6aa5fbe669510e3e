/*
 * A default method copies a search session's id, subid and query into searchItemRecorder, together
 * with the item's type, position, docid, result type, region and text. Implementers only supply
 * the recorder.
 */
package com.tencent.blackkey.frontend.usecases.search.viewmodel

import com.tencent.blackkey.backend.frameworks.search.SearchSession

interface SearchItemRecordable {
    val searchItemRecorder: SearchItemRecorder

    fun recordSearechItem(
            session: SearchSession,
            type: String,
            position: Int,
            docid: String?,
            res_type: String,
            region: String = "",
            text: String = ""
    ) {
        searchItemRecorder.setSearchId(session.id)
        searchItemRecorder.setSubId(session.subid.toString())
        searchItemRecorder.setType(type)
        searchItemRecorder.index = position
        // A null or empty docid is stored as "". The !! is reached only when docid is non-null.
        searchItemRecorder.setDocId(if (docid.isNullOrEmpty()) "" else docid!!)
        searchItemRecorder.setQuery(session.query)
        searchItemRecorder.setResType(res_type)
        searchItemRecorder.setRegion(region)
        searchItemRecorder.setText(text)
    }
}
