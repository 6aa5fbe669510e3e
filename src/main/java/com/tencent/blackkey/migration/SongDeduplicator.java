/*
 * Removes repeated songs from a list while keeping the original order. A song counts as repeated
 * when its id and type match an earlier one. Each dropped song is logged with its name.
 */
package com.tencent.blackkey.migration;

import com.tencent.blackkey.component.logger.L;
import com.tencent.component.song.SongHandle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class SongDeduplicator {

  public static final SongDeduplicator INSTANCE = new SongDeduplicator();

  private SongDeduplicator() {
  }

  public final List<SongHandle> removeDuplicates(List<? extends SongHandle> originList) {
    ArrayList<SongHandle> newList = new ArrayList<>();
    HashSet<String> nameTypeSet = new HashSet<>();
    String idType;
    for (SongHandle song : originList) {
      // For example, id 42 with type 1 gives the key "42-1". Only the first song seen with a key
      // is kept.
      idType = song.getId() + "-" + song.getType();
      if (!nameTypeSet.contains(idType)) {
        newList.add(song);
        nameTypeSet.add(idType);
      } else {
        L.Companion.info("APIHub#LocalSong",
            "filterSameSongInfo idType = " + idType + ", name = " + song.getName());
      }
    }

    return newList;
  }
}
