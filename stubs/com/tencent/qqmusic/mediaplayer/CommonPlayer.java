// Stand-in for the maker's audio player SDK: the player. It hands the data source to
// android.media.MediaPlayer (as a MediaDataSource), which decodes and plays it, and reports
// MediaPlayer's events to the owner's callback. MediaPlayer gives no PCM, so audio listeners hear
// of seeks and stops only. A seek table maps time to bytes in proportion to the duration.
package com.tencent.qqmusic.mediaplayer;

import android.media.MediaDataSource;
import android.media.MediaPlayer;

import com.tencent.qqmusic.mediaplayer.audiofx.IAudioListener;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.seektable.SeekTable;
import com.tencent.qqmusic.mediaplayer.upstream.DataSourceException;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSourceFactory;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommonPlayer extends BaseMediaPlayer {
    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_COMPLETED = 7;
    private static final int STATE_ERROR = 8;
    private static final int STATE_END = 9;

    private final PlayerListenerCallback callback;
    private final MediaPlayer player = new MediaPlayer();
    private final List<IAudioListener> audioListeners = new CopyOnWriteArrayList<>();

    private IDataSource dataSource;
    private AudioInformation audioInformation;
    private volatile int state = STATE_IDLE;

    public CommonPlayer(PlayerListenerCallback callback) {
        this.callback = callback;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                audioInformation = new AudioInformation(detectType(), mp.getDuration());
                setState(STATE_PREPARED);
                CommonPlayer.this.callback.onPrepared(CommonPlayer.this);
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                int position = mp.getCurrentPosition();
                for (IAudioListener listener : audioListeners) {
                    listener.onPlayerSeekComplete(position);
                }
                CommonPlayer.this.callback.onSeekComplete(CommonPlayer.this, position);
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                CommonPlayer.this.callback.onBufferingUpdate(CommonPlayer.this, percent);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_COMPLETED);
                CommonPlayer.this.callback.onCompletion(CommonPlayer.this);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                boolean decode = extra == MediaPlayer.MEDIA_ERROR_MALFORMED || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED;
                CommonPlayer.this.callback.onError(CommonPlayer.this, what,
                        decode ? PlayerException.ERROR_DECODE : PlayerException.ERROR_PLAY, extra);
                return true;
            }
        });
    }

    private void setState(int newState) {
        state = newState;
        callback.onStateChanged(this, newState);
    }

    private AudioFormat.AudioType detectType() {
        return dataSource == null ? AudioFormat.AudioType.UNSUPPORT : FormatDetector.getAudioType(dataSource);
    }

    @Override
    public void setDataSource(IDataSourceFactory factory) throws DataSourceException {
        final IDataSource source = factory.createDataSource();
        dataSource = source;
        player.setDataSource(new MediaDataSource() {
            private boolean opened;

            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                if (!opened) {
                    source.open();
                    opened = true;
                }
                if (size == 0) {
                    return 0;
                }
                int read = source.readAt(position, buffer, offset, size);
                return read == 0 ? -1 : read;
            }

            @Override
            public long getSize() throws IOException {
                if (!opened) {
                    source.open();
                    opened = true;
                }
                return source.getSize();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
        setState(STATE_INITIALIZED);
    }

    @Override
    public void prepare() {
        setState(STATE_PREPARING);
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
        setState(STATE_STARTED);
        callback.onStarted(this);
    }

    @Override
    public void pause() {
        if (state == STATE_STARTED) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    @Override
    public void stop() {
        if (state == STATE_STOPPED || state == STATE_END || state == STATE_IDLE) {
            return;
        }
        player.stop();
        setState(STATE_STOPPED);
        for (IAudioListener listener : audioListeners) {
            listener.onPlayerStopped();
        }
    }

    @Override
    public void release() {
        if (state == STATE_END) {
            return;
        }
        player.release();
        setState(STATE_END);
    }

    @Override
    public void seekTo(int position) {
        player.seekTo(position);
    }

    @Override
    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    private boolean hasPosition() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED || state == STATE_COMPLETED;
    }

    @Override
    public long getCurrentPosition() {
        return hasPosition() ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getCurPlayTime() {
        return getCurrentPosition();
    }

    @Override
    public long getDecodePosition() {
        // Gives the play position again because MediaPlayer exposes no decoder position, whereas
        // the SDK's own player reports how far its decoder has read, which can run ahead of what
        // is heard.
        return getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return hasPosition() ? player.getDuration() : 0;
    }

    @Override
    public int getSessionId() {
        return state == STATE_END ? 0 : player.getAudioSessionId();
    }

    @Override
    public AudioInformation getCurrentAudioInformation() {
        return audioInformation;
    }

    @Override
    public SeekTable createSeekTable() {
        final IDataSource source = dataSource;
        final long duration = getDuration();
        // Unlike the SDK, whose seek tables come from the audio file's own frame layout, this maps
        // time linearly. With a 4,000,000-byte source and a 200,000 ms duration, 50,000 ms gives
        // byte 1,000,000. Times past the end give the size, negative times give 0, and an unknown
        // size or duration gives -1. A table made before prepare keeps a duration of 0 and so
        // always answers -1.
        return new SeekTable() {
            @Override
            public long seek(long timeMs) {
                try {
                    long size = source == null ? -1 : source.getSize();
                    if (size <= 0 || duration <= 0) {
                        return -1;
                    }
                    return Math.min(size, size * Math.max(0, timeMs) / duration);
                } catch (IOException e) {
                    return -1;
                }
            }
        };
    }

    @Override
    public void addAudioListener(IAudioListener listener) {
        audioListeners.add(listener);
    }

    @Override
    public void removeAudioListener(IAudioListener listener) {
        audioListeners.remove(listener);
    }
}
