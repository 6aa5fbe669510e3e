package com.tencent.blackkey.frontend.usecases.detail.event.cell

import com.tencent.blackkey.backend.frameworks.home.parsing.detail.event.parser.DetailParser
import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel

/**
 * The header of an event's session (detail_event_session_header, detail_event_session_info_cell):
 * its title, place, description, picture and tags; a tap on the title or on "more" goes to the
 * list as an operation.
 */
class SessionHeaderCell(
        id: Long,
        @JvmField val title: String?,
        @JvmField val eventPlace: CharSequence?,
        @JvmField val description: String?,
        val picture: String?,
        @JvmField val tags: List<DetailParser.EventTag>?
) : IItemViewModel(id)
