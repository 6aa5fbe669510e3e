/*
 * Lists search sub-kinds: ALL, three album kinds, three video kinds.
 */
package com.tencent.blackkey.backend.usecases.search;

public enum SearchSubTypes {
    ALL,
    ALBUM_NORMAL,
    ALBUM_EP,
    ALBUM_INVOLVED,
    VIDEO_MV,
    VIDEO_LIVE,
    VIDEO_FANZHI
}
