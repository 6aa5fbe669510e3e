/*
 * Maps each search category to an integer serverType code; codes skip 5 and 6, and ALL uses 100.
 */
package com.tencent.blackkey.backend.usecases.search;

public enum SearchTypes {
    TYPE_SONG(0),
    TYPE_ARTIST(1),
    TYPE_ALBUM(2),
    TYPE_MUSIC_LIST(3),
    TYPE_VIDEO(4),
    TYPE_LYRIC(7),
    TYPE_USER(8),
    TYPE_FRIEND(9),
    ALL(100);
    
    final int serverType;

    private SearchTypes(int serverType) {
        this.serverType = serverType;
    }
}
