/*
 * Contract a song-info module provides: a batch lookup of songs by a list of IdType as a Single,
 * access to a SongDatabase, and an Observable of updates. The Import annotation names
 * SongInfoService as the default implementation.
 */
package com.tencent.blackkey.backend.frameworks.songinfo;

import com.tencent.blackkey.common.frameworks.moduler.Import;
import com.tencent.component.song.model.json.SongInfo;
import com.tencent.component.song.persistence.SongDatabase;

import java.util.List;

@Import(defaultImpl = SongInfoService.class)
public interface SongInfoConfig {

    io.reactivex.Single<List<SongInfo>> querySongs(List<IdType> values);

    SongDatabase getSongDatabase2();

    io.reactivex.Observable<?> observeUpdates();
}
