package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.frontend.frameworks.cell.ICell

/**
 * The header of a section of an event's page (detail_event_section_header_cell): title, subtitle
 * and whether an arrow shows that the section opens a fuller list.
 */
interface IEventDetailSectionHeaderCell : ICell {
    val title: CharSequence?
    val subtitle: CharSequence?
    val showArrow: Boolean
}
