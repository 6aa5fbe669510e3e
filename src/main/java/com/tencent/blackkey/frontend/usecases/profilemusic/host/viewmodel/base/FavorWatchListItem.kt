package com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base

import android.os.Bundle

/**
 * A collected video list (favor_watch_list_cell): its cover, title and a line under it. A tap
 * opens the page at [url] with [params].
 */
class FavorWatchListItem(
    id: Long,
    title: CharSequence?,
    picture: String?,
    summary: CharSequence?,
    url: String,
    params: Bundle
) : FolderItem(id, title, picture, summary, url, params)
