/*
 * Numeric page-type codes grouped by prefix: 100xx, 110xx and 120xx. The interface carries the
 * PathNodeIdDefine annotation from the statistics path package.
 */
package com.tencent.blackkey.backend.frameworks.home.parsing.entity;

import com.tencent.blackkey.backend.usecases.statistics.path.PathNodeIdDefine;

/**
 * 总览信息类型，代表聚合页的类型
 * 详情信息类型，代表详情页类型
 * 其他信息类型，代表其他类型
 * */
@PathNodeIdDefine
public interface ContentType {
    int AggregationMusicTodaySpecial = 10001;
    int AggregationMusicToday = 10002;
    int AggregationMusicList = 10003;
    int AggregationMusicAlbum = 10004;
    int AggregationVideoToday = 10005;
    int AggregationStory = 10006;
    int AggregationVideoList = 10007;
    /**
     * Codes are not contiguous (10008, 10009, 11007, 11008 and 11010 are absent), so do not loop
     * over a range to enumerate them.
     */
    int AggregationMooTrack = 10010;

    int DetailSinger = 11001;
    int DetailMusicList = 11002;
    int DetailVideoList = 11003;
    int DetailAlbum = 11004;
    int DetailTag = 11005;
    int DetailMv = 11006;
    int DetailDaily = 11009;
    int VideoStoryH5 = 11011;

    int OtherH5 = 12001;
    int OtherUserProfile = 12002;
}
