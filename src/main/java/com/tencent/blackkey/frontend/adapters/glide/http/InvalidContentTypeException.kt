package com.tencent.blackkey.frontend.adapters.glide.http

import java.io.IOException

/**
 * The server answered an image request with a body that is not an image (GlideUrlFetcher).
 */
class InvalidContentTypeException(url: String, contentType: String?) :
        IOException("invalid content type: $contentType, url: $url")
