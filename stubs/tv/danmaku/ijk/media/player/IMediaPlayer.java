/*
 * Stand-in for tv.danmaku.ijk.media.player.IMediaPlayer (ijkplayer), which no registry serves: the
 * player interface and listeners that the video player calls.
 */
package tv.danmaku.ijk.media.player;

/**
 * Declares only some of ijkplayer's members; its interface also has setDataSource, prepareAsync,
 * release and the listener setters.
 */
public interface IMediaPlayer {

    long getCurrentPosition();

    long getDuration();

    boolean isPlaying();

    void start();

    void pause();

    void stop();

    void seekTo(long msec);

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
