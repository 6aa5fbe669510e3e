package com.tencent.component.song.definition

/**
 * The quality flags of a song (its quality level bits), read as SongQualityFlags reads them.
 */
fun Int.hasBasicFlag(): Boolean = SongQualityFlags.hasBasicFlag(this)
