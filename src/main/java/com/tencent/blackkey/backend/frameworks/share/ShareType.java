/*
 * Lists the three kinds of content a share can carry.
 */
package com.tencent.blackkey.backend.frameworks.share;

public enum ShareType {

    /**
     * 音频
     */
    StreamingAudio,

    /**
     * 图片
     */
    Image,

    /**
     * 网页
     */
    WebPage

}
