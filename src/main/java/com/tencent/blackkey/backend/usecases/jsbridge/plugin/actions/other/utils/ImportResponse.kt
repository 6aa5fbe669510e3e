package com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils

/**
 * The result of a song list import that a page hands over as JSON (read with Gson): code 0 means
 * the import ran, and the bundle holds the tracks it matched.
 */
class ImportResponse(val code: Int, val trackBundle: TrackBundle?) {
    class TrackBundle(val vecTracks: List<VecTrack>?)
}
