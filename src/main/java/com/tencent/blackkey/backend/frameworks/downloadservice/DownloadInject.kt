package com.tencent.blackkey.backend.frameworks.downloadservice

import com.tencent.tme.platform.inject.contracts.IInject

/** What the app injects into the download service: the signed-in user's uin. */
interface DownloadInject : IInject {
    val currentUin: Long
}
