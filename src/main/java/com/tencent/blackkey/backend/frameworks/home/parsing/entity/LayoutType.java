/*
 * Box layout styles numbered 1 to 11 without gaps. Several share names with ContentType
 * aggregation entries but use unrelated values.
 */
package com.tencent.blackkey.backend.frameworks.home.parsing.entity;

/**
 * 每一个框的布局样式
 * */


public interface LayoutType {
    int MusicTodaySpecial = 1;
    int MusicToday = 2;
    int MusicList = 3;
    int MusicAlbum = 4;
    int VideoToday = 5;
    int VideoStory = 6;
    int VideoList = 7;
    int Banner = 8;
    int Radio = 9;
    int NewTrack = 10;
    int TagList = 11;
}
