package com.tencent.component.song.events;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface SongDownloadListener {
}
