/*
 * Contract for a playback notification surface: callers show or hide it, push cover art, progress,
 * play state and position into it, and attach a style listener.
 */
package com.tencent.blackkey.frontend.usecases.media.notification;

import android.graphics.Bitmap;

public interface NotificationView {
    void show();
    void hide();
    void updateCover(PlayMediaSongInfo track, Bitmap bitmap);
    void updateProgress(long position, boolean active);
    void updatePlayState(PlayStateChangedEvent state, long duration, boolean active);
    void updatePosition(long position);
    void setPlaying(boolean isPlaying);
    void setListener(
            NotificationStyleHost.NotificationStyle listener
    );
}
