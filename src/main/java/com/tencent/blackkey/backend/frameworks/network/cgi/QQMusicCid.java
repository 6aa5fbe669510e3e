/*
 * Integer command ids, one constant per server request kind, each labelled by the comment above it
 * and looked up by name rather than by value.
 */
package com.tencent.blackkey.backend.frameworks.network.cgi;

/**
 * Interface fields are implicitly public static final, so every cid is a compile-time constant
 * usable in switch cases and inlined into callers.
 */
public interface QQMusicCid {

    // 获取session相关cid。
    int CID_GET_SESSION = 100;
    // 获取歌词
    int CID_GET_LYRIC = 111;
    // 上报打点IDC值对应的图片下载成功次数
    int CID_DOWNLOAD_IMAGE_REPORT = 2333;

    // 歌曲下载和删除统计
    int CID_STATISTICS_LOG = 228;
    // 通知服务器歌曲下载完成
    int CID_NOTIFY_SONG_DOWNLOAD = 381;
    // 小红点通知
    int CID_PUSH_TIPS = 305;
    // 通知消息信息
    int CID_PUSH_TIP_CONTENT = 306;
    // 播放MV
    int CID_GET_MV_URL = 205362279;
    // 每日推歌开关推送设置
    int CID_DAILY_RECOMMEND_PUSH_SWITCH = 205361520;
    // UrlConvert
    int CID_URL_CONVERT = 205361801;
    // 绑定IPC
    int CID_IPC_SERVICE_BIND = 205361006;
    // 绑定音频
    int CID_AUDIO_SERVICE_BIND = 205361007;
    // 绑定WNS
    int CID_WNS_SERVICE_BIND = 205362059;

}
