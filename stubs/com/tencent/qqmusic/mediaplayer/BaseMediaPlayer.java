// Stand-in for the maker's audio player SDK: a player of one data source.
package com.tencent.qqmusic.mediaplayer;

import com.tencent.qqmusic.mediaplayer.audiofx.IAudioListener;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSourceFactory;

public abstract class BaseMediaPlayer {
    public abstract void setDataSource(IDataSourceFactory factory) throws DataSourceException;

    public abstract void prepare();

    public abstract void start();

    public abstract void pause();

    public abstract void stop();

    public abstract void release();

    public abstract void seekTo(int position);

    public abstract void setVolume(float left, float right);

    /** In milliseconds. */
    public abstract long getCurrentPosition();

    public abstract long getCurPlayTime();

    public abstract long getDecodePosition();

    public abstract long getDuration();

    public abstract int getSessionId();

    public abstract AudioInformation getCurrentAudioInformation();

    public abstract SeekTable createSeekTable();

    public abstract void addAudioListener(IAudioListener listener);

    public abstract void removeAudioListener(IAudioListener listener);
}
