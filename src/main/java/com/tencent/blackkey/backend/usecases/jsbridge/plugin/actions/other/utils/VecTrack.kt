package com.tencent.blackkey.backend.usecases.jsbridge.plugin.actions.other.utils

/**
 * A group of imported tracks in an [ImportResponse].
 */
class VecTrack(val trackList: List<TrackItem>?)
