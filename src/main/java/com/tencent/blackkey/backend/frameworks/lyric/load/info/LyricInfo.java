/*
 * Holds one song's lyric data as a serializable bean. It carries the main lyric, its translation
 * and roma text, the qrc content, four timing values and two flags. The class has only getters and
 * setters and no logic. qrc, timeStamp and valid have getters but no setters in this class.
 */
package com.tencent.blackkey.backend.frameworks.lyric.load.info;

import java.io.Serializable;

public final class LyricInfo implements Serializable {

    private String lyric;
    //翻译歌词
    private String translation;
    //音译歌词
    private String roma;

    private long startTime;
    private long duration;
    private long timeStamp;
    private long offset;

    private boolean valid;
    /**
     * Transient, so serialization skips it: a deserialized object always reports false, whatever
     * was set before.
     */
    private transient boolean local = false;

    //qrc内容
    private String qrc;

    public final String getLyric() {
        return lyric;
    }

    public final void setTranslation(String translation) {
        this.translation = translation;
    }

    public final String getTranslation() {
        return translation;
    }

    public final long getDuration() {
        return duration;
    }

    public final String getQrc() {
        return qrc;
    }

    public final long getTimeStamp() {
        return timeStamp;
    }

    public final String getRoma() {
        return roma;
    }

    public final long getOffset() {
        return offset;
    }

    public final boolean isLocal() {
        return local;
    }

    public final boolean isValid() {
        return valid;
    }

    public final void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final void setRoma(String roma) {
        this.roma = roma;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final void setDuration(long duration) {
        this.duration = duration;
    }

    public final void setOffset(long offset) {
        this.offset = offset;
    }

    public final void setLocal(boolean local) {
        this.local = local;
    }
}
