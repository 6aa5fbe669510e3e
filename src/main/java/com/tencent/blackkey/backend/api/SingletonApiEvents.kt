/*
 * Holds one shared instance of each app-wide event host, keyed by event name and created once when
 * the object is first used. get hands out these same instances, and registerAll and unregisterAll
 * switch every host on or off together.
 */
package com.tencent.blackkey.backend.api

import com.tencent.blackkey.backend.api.events.BaseApiEventHost
import com.tencent.blackkey.backend.api.events.DownloadSongStateChangedEventHost
import com.tencent.blackkey.backend.api.events.FavSongListChangedEventHost
import com.tencent.blackkey.backend.api.events.LocalSongUpdateEventHost
import com.tencent.blackkey.backend.api.events.NetworkChangedEventHost
import com.tencent.blackkey.backend.api.events.PlayListChangedEventHost
import com.tencent.blackkey.backend.api.events.PlayStateChangedEventHost
import com.tencent.blackkey.backend.api.events.UserInfoChangedEventHost
import com.tencent.blackkey.backend.api.events.WindowInfoEventHost

object SingletonApiEvents {
    private val events = mapOf(
        "playListChanged" to PlayListChangedEventHost(),
        "networkChanged" to NetworkChangedEventHost(),
        "localSongUpdate" to LocalSongUpdateEventHost(),
        "windowInfo" to WindowInfoEventHost(),
        "playStateChanged" to PlayStateChangedEventHost(),
        "favSongListChanged" to FavSongListChangedEventHost(),
        "userInfoChanged" to UserInfoChangedEventHost(),
        "downloadSongStateChanged" to DownloadSongStateChangedEventHost()
    )
    /**
     * The returned LinkedHashMap is a new copy in mapOf's insertion order, so callers may edit it
     * without changing events, but the hosts inside are the shared instances.
     */
    fun get() = LinkedHashMap<String, BaseApiEventHost>().also { it.putAll(events) }
    fun registerAll() {
        events.values.forEach { it.register() }
    }
    fun unregisterAll() {
        events.values.forEach { it.unregister() }
    }
}
