package com.tencent.blackkey.backend.frameworks.download.exceptions

// 下载前
class PrepareException(error: Int, code: Long, msg: String, needRetry: Boolean = false, cause: Throwable? = null) : DownloadException(error, code, msg, needRetry, cause)
