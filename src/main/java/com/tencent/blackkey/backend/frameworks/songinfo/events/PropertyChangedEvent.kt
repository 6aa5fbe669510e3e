/*
 * Pairs each string key with the set of song handles.
 */
package com.tencent.blackkey.backend.frameworks.songinfo.events

import com.tencent.component.song.SongHandle

data class PropertyChangedEvent(val data: Map<String, Set<SongHandle>>)
