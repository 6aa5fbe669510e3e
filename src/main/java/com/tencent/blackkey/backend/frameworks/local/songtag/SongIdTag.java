/*
 * Mutable holder for the song id, type and quality stored in an audio file's id tag, plus the file
 * path it was read from.
 */
package com.tencent.blackkey.backend.frameworks.local.songtag;

public class SongIdTag {

    /**
     * 歌曲ID
     */
    public long songId;
    /**
     * 歌曲类型
     */
    public int songType;

    /**
     * 歌曲品质
     */
    public int quality;

    /**
     * 歌曲文件路径。
     * <p>
     * 该字段在写歌曲id标签时无效。
     */
    public String fileName;

    @Override
    public String toString() {
        return "SongIdTag" + " ## " + "songId:" + songId + " songType:" + songType + " quality:" + quality + " fileName:" + fileName;
    }
}
