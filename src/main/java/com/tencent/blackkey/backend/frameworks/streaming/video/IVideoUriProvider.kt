/*
 * Contract for objects supplying a video's uri list and source uri; either may be null.
 */
package com.tencent.blackkey.backend.frameworks.streaming.video

interface IVideoUriProvider {

    val uriList: UriList?

    val sourceUri: String?
}
