// Stand-in for the maker's audio player SDK: what a player tells its owner.
package com.tencent.qqmusic.mediaplayer;

public interface PlayerListenerCallback {
    void onPrepared(BaseMediaPlayer player);

    void onStarted(BaseMediaPlayer player);

    void onSeekComplete(BaseMediaPlayer player, int position);

    void onBufferingUpdate(BaseMediaPlayer player, int percent);

    void onCompletion(BaseMediaPlayer player);

    void onError(BaseMediaPlayer player, int what, int error, int extra);

    void onStateChanged(BaseMediaPlayer player, int newState);
}
