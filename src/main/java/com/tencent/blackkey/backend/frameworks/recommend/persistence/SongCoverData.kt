package com.tencent.blackkey.backend.frameworks.recommend.persistence

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One song's cover as RecommendDataBase keeps it (the SongCoverData table of
 * RecommendDataBase_Impl): its video, the video's cover, the picture, and when the row expires.
 */
@Entity
class SongCoverData(
        @PrimaryKey val songKey: Long,
        val videoUrl: String,
        val videoCoverUrl: String,
        val coverUrl: String,
        val expireAfter: Long
)
