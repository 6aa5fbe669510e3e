package com.tencent.blackkey.backend.frameworks.lyric.load

/**
 * File-private, so only code in LyricRepo.kt can use this prefix.
 */
private const val FAKE_LYRIC_PREFIX = "fakelyric"
