/*
 * Stream link source tags: the fromtag parameter key and its integer values.
 */
package com.tencent.blackkey.backend.frameworks.streaming.common;

//播放链接来源
public interface StreamUrlFromTag {
    String FROM_TAG = "fromtag";
    int ANDROID_SHARE_QQ = 50;
    int ANDROID_SHARE_WIXI = 46;
    //测速
    int ANDROID_SPEED_TEST = 3;
}
