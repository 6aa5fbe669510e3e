package com.tencent.component.song

/**
 * Marks an Int that holds a song's genre code, the number a song's "genre" field carries (0 when
 * the song has none).
 */
@Retention(AnnotationRetention.SOURCE)
annotation class SongGenre
