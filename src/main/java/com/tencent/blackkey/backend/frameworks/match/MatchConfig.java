/*
 * Supplies MatchManager with its outside services: a store, the batch match service, lookup of one
 * song by id and source, and saving updated songs.
 */
package com.tencent.blackkey.backend.frameworks.match;

import com.tencent.component.song.SongHandle;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.component.song.definition.SongSource;
import com.tencent.component.song.model.json.SongInfo;

import io.reactivex.Single;

import java.util.List;

public interface MatchConfig {

    Cgi getStore();

    MatchService getMatchService();

    Single<SongInfo> querySongInfo(long songId, SongSource songSource);

    void saveSongs(List<? extends SongHandle> list);
}
