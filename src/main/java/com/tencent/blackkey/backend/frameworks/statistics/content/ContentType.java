package com.tencent.blackkey.backend.frameworks.statistics.content;

/**
 * Constant names are lowercase, so name() and valueOf() use these exact lowercase strings.
 */
public enum ContentType {
    song,  // 单曲
    album, // 专辑
    playlist, // 歌单
    radio, // 电台
    person, // 个人
    liveshow, // 现场
    mv, // mv
    ring // 铃声
}
