package com.tencent.blackkey.backend.frameworks.recommend.dao;

import androidx.room.RoomDatabase;

/**
 * The SongCoverDao of RecommendDataBase_Impl, over its database (as Room's generated DAOs are).
 */
public final class SongCoverDao_Impl extends SongCoverDao {
  private final RoomDatabase __db;

  public SongCoverDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
