/*
 * Lists the three lyric variants: normal, translation and roma.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load;

public enum LyricType {
    normal,
    translation,
    roma
}
