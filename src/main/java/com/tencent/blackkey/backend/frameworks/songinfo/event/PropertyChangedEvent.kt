/*
 * Event payload mapping string keys to sets of SongInfo objects.
 */
package com.tencent.blackkey.backend.frameworks.songinfo.event

import com.tencent.component.song.SongInfo

data class PropertyChangedEvent(val data: Map<String, Set<SongInfo>>)
