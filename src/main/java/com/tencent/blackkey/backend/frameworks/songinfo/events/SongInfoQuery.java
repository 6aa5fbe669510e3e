/*
 * Contract for a query that exposes its results as an RxJava Observable of PropertyChangedEvent.
 */
package com.tencent.blackkey.backend.frameworks.songinfo.events;

public interface SongInfoQuery {
    io.reactivex.Observable<PropertyChangedEvent> observeResults();
}
