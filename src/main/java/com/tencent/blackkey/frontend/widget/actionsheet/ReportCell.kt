/*
 * Builds the report menu entry from the runtime's report URL, appending the item id, the type's
 * server code and the title as query parameters.
 */
package com.tencent.blackkey.frontend.widget.actionsheet

import android.net.Uri
import com.tencent.blackkey.R
import com.tencent.blackkey.backend.frameworks.urlmapper.UrlMapper
import com.tencent.blackkey.common.frameworks.runtime.BaseContext

class ReportCell(id: String, type: ReportType, title: String, icon: Int = R.drawable.ic_bk_report_white_48dp) :
        UriCell(
                icon,
                "举报",
                Uri.parse(BaseContext.getInstance().getManager(UrlMapper::class.java).getUrl("report"))
                        .buildUpon()
                        .appendQueryParameter("id", id)
                        .appendQueryParameter("type", type.serverValue.toString())
                        .appendQueryParameter("title", title)
                        .build()
                        .toString(),
                true) {
    /**
     * Long ids are converted to their decimal string, so 42 becomes id=42.
     */
    constructor(id: Long, type: ReportType, title: String, icon: Int = R.drawable.ic_bk_report_white_48dp) : this(id.toString(), type, title, icon)

    enum class ReportType(val serverValue: Int) {
        // serverValue, not the ordinal, is what goes into the type parameter, e.g. Song sends
        // type=16.
        Artist(18), Song(16), MusicList(14), Album(17), Mv(19), VideoList(15), UserProfile(20)
    }
}
