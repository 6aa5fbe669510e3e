package com.tencent.blackkey.frontend.usecases.detail.common.viewmodels

/**
 * The last click recorded on a detail page item (IDetailItemRecordable.record): the item's name,
 * the action codes of the click and of its more-button, its id and its position in the list.
 */
class DetailItemRecorder {
    var name: String = ""
    var clickActionCode: Int = 0
    var moreActionCode: Int = 0
    var itemId: Long = 0
    var position: Int = 0
}
