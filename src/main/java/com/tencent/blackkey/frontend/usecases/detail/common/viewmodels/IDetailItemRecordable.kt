/*
 * `record` writes a clicked item's name, action codes, id and position into the implementer's
 * `detailItemRecorder`, replacing what it held.
 */
package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

interface IDetailItemRecordable {
    val detailItemRecorder: DetailItemRecorder

    /**
     * Omitted arguments are written as 0, so they reset earlier values rather than keeping them.
     */
    fun record(name: String, clickActionCode: Int, moreActionCode: Int = 0, itemId: Long = 0, position: Int = 0) {
        detailItemRecorder.apply {
            this.name = name
            this.clickActionCode = clickActionCode
            this.moreActionCode = moreActionCode
            this.itemId = itemId
            this.position = position
        }
    }
}
