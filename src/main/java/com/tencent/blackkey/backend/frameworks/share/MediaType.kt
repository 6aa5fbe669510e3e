/*
 * Kinds of media a share carries: audio stream, image, web page.
 */
package com.tencent.blackkey.backend.frameworks.share

enum class MediaType {
    StreamingAudio,

    /**
     * 图片类型
     */
    Image,

    /**
     * 网页类型
     */
    WebPage,
}
