/*
 * Numeric content type ids grouped by range: 10xxx for aggregations, 11xxx for single detail pages
 * and 12xxx for other content.
 */
package com.tencent.blackkey.backend.content_type;

public interface ContentType {
    // Single
    int DetailSinger = 11001;
    int DetailMusicList = 11002;
    int DetailVideoList = 11003;
    int DetailAlbum = 11004;
    int DetailTag = 11005;
    int DetailMv = 11006;
    int DetailDaily = 11009;
    int VideoStoryH5 = 11011;

    // Aggregation
    int AggregationMusicTodaySpecial = 10001;
    int AggregationMusicToday = 10002;
    int AggregationMusicList = 10003;
    int AggregationMusicAlbum = 10004;
    int AggregationVideoToday = 10005;
    int AggregationStory = 10006;
    int AggregationVideoList = 10007;
    int AggregationMooTrack = 10010;

    // Other
    int OtherH5 = 12001;
    int OtherUserProfile = 12002;
}
