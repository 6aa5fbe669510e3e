/*
 * Thrown by the URL fetch when a response carries no playable URI.
 */
package com.tencent.blackkey.backend.frameworks.media.video

class EmptyVideoUriException(msg: String) : RuntimeException(msg)
