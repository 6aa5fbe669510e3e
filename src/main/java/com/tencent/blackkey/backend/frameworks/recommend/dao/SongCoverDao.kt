package com.tencent.blackkey.backend.frameworks.recommend.dao

import androidx.room.Dao

/**
 * The access to RecommendDataBase's SongCoverData table; RecommendDataBase_Impl hands out its
 * SongCoverDao_Impl. Nothing queries the table yet.
 */
@Dao
abstract class SongCoverDao
