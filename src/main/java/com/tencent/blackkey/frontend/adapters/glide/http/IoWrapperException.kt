package com.tencent.blackkey.frontend.adapters.glide.http

import java.io.IOException

/**
 * An IOException raised while reading an image's body (ErrorWrappingInputStream wraps it), told
 * apart from a failure to connect.
 */
class IoWrapperException(cause: IOException) : IOException(cause.message, cause)
