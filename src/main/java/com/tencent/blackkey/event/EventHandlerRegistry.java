/*
 * Central table mapping event names to the EventHost objects that handle them, built once when the
 * class loads. initialize walks that table and registers each host a single time. getHandlers
 * gives callers a copy of the table, so they can add or remove entries without touching the shared
 * one. The hosts themselves are shared: the copy holds the same instances that initialize
 * registered.
 */
package com.tencent.blackkey.event;

import com.tencent.blackkey.event.host.DownloadSongEventHost;
import com.tencent.blackkey.event.host.EventHost;
import com.tencent.blackkey.event.host.FavSongEventHost;
import com.tencent.blackkey.event.host.LocalSongEventHost;
import com.tencent.blackkey.event.host.NetworkChangedEventHost;
import com.tencent.blackkey.event.host.PlayListEventHost;
import com.tencent.blackkey.event.host.PlayModeEventHost;
import com.tencent.blackkey.event.host.PlayReportEventHost;
import com.tencent.blackkey.event.host.PlayStateEventHost;
import com.tencent.blackkey.event.host.RadioPlayBlockEventHost;
import com.tencent.blackkey.event.host.SongTrialQuotaEventHost;
import com.tencent.blackkey.event.host.SongTrialQuotaMonitor;
import com.tencent.blackkey.event.host.UserInfoMonitor;
import com.tencent.blackkey.event.host.WindowInsetsMonitor;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class EventHandlerRegistry {
    public static final EventHandlerRegistry INSTANCE = new EventHandlerRegistry();
    /**
     * volatile, so the set made in initialize is visible to other threads and lets their later
     * calls return early.
     */
    private static volatile boolean initialized = false;

    /**
     * The key is the event name and the value is its host. mapOf keeps insertion order, so
     * initialize registers hosts in the order listed here. Keys must be distinct, because a
     * repeated key keeps only the last host.
     */
    private static final Map<String, EventHost> handlers = MapsKt.mapOf(
            TuplesKt.to("playListChanged", new PlayListEventHost()),
            TuplesKt.to("downloadSongStateChanged", new DownloadSongEventHost()),
            TuplesKt.to("playStateChanged", new PlayStateEventHost()),
            TuplesKt.to("songTrialQuotaConsumed", new SongTrialQuotaEventHost()),
            TuplesKt.to("networkChanged", new NetworkChangedEventHost()),
            TuplesKt.to("windowInfo", new WindowInsetsMonitor()),
            TuplesKt.to("userInfoChanged", new UserInfoMonitor()),
            TuplesKt.to("playModeChanged", new PlayModeEventHost()),
            TuplesKt.to("songTrialQuotaExceed", new SongTrialQuotaMonitor()),
            TuplesKt.to("playReport", new PlayReportEventHost()),
            TuplesKt.to("favSongListChanged", new FavSongEventHost()),
            TuplesKt.to("localSongUpdate", new LocalSongEventHost()),
            TuplesKt.to("radioPlayBlock", new RadioPlayBlockEventHost())
    );

    private EventHandlerRegistry() {
    }

    @NotNull
    public final LinkedHashMap<String, EventHost> getHandlers() {
        // A LinkedHashMap copy keeps the registry's order, and writes to it never reach the shared
        // map.
        LinkedHashMap<String, EventHost> map = new LinkedHashMap<>();
        map.putAll(handlers);
        return map;
    }

    public static void initialize() {
        // Repeat calls return here, so no host is registered twice.
        if (initialized) {
            return;
        }
        // The flag is set before the loop, so a register call that throws still leaves the
        // registry marked initialized and it is not retried.
        initialized = true;
        Iterator<EventHost> it = handlers.values().iterator();
        while (it.hasNext()) {
            // No callback: register's default.
            it.next().register(null);
        }
    }
}
