package com.tencent.blackkey.backend.frameworks.songinfo.events;

public interface SongInfoQuery {
    /**
     * Results are delivered as PropertyChangedEvent values.
     */
    i.b.t<PropertyChangedEvent> observeResults();
}
