/*
 * One stored statistic record: a unique dataId and its args string.
 */
package com.tencent.blackkey.backend.statistic.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
class StatisticEntity(
    @PrimaryKey
    val dataId: String,
    val args: String
)
