@file:JvmName("SongUrlManagerKt")

package com.tencent.blackkey.backend.frameworks.streaming.common

private const val TAG = "SongUrlManager"

/**
 * number of attempt retrying fetch vkey
 */
private const val MAX_RETRY_ATTEMPT = 1

/**
 * delay of retry
 */
private const val RETRY_DELAY = 500

/**
 * Distinct int codes for the cached, caching and new fetch states.
 */
internal const val FETCH_STATE_CACHED = 1

internal const val FETCH_STATE_CACHING = 2

internal const val FETCH_STATE_NEW = 3
