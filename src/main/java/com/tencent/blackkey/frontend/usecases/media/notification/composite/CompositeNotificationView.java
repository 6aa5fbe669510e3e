/*
 * Fans every NotificationView call out to a fixed set of child views, so several notification
 * surfaces can be driven as one. Each method loops over the children in the order they were passed
 * to the constructor and forwards its arguments unchanged; nothing is filtered or returned.
 */
package com.tencent.blackkey.frontend.usecases.media.notification.composite;

import android.graphics.Bitmap;

import com.tencent.blackkey.frontend.usecases.media.notification.NotificationStyleHost;
import com.tencent.blackkey.frontend.usecases.media.notification.NotificationView;
import com.tencent.blackkey.frontend.usecases.media.notification.PlayMediaSongInfo;
import com.tencent.blackkey.frontend.usecases.media.notification.PlayStateChangedEvent;

public final class CompositeNotificationView implements NotificationView {
    /**
     * Holds the constructor's varargs array itself; an empty array turns every method into a
     * no-op.
     */
    private final NotificationView[] views;

    @Override
    public void hide() {
        // If a child throws, the loop stops and the later children miss this call; the same holds
        // for each forwarding method below.
        for (NotificationView current : this.views) {
            current.hide();
        }
    }

    @Override
    public void show() {
        for (NotificationView current : this.views) {
            current.show();
        }
    }

    @Override
    public void updateCover(PlayMediaSongInfo track, Bitmap bitmap) {
        for (NotificationView current : this.views) {
            current.updateCover(track, bitmap);
        }
    }

    @Override
    public void updateProgress(long position, boolean lyricMode) {
        // lyricMode is the flag the interface calls active, passed on as is.
        for (NotificationView current : this.views) {
            current.updateProgress(position, lyricMode);
        }
    }

    @Override
    public void updatePlayState(PlayStateChangedEvent state, long duration, boolean lyricMode) {
        for (NotificationView current : this.views) {
            current.updatePlayState(state, duration, lyricMode);
        }
    }

    @Override
    public void updatePosition(long position) {
        for (NotificationView current : this.views) {
            current.updatePosition(position);
        }
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        for (NotificationView current : this.views) {
            current.setPlaying(isPlaying);
        }
    }

    @Override
    public void setListener(NotificationStyleHost.NotificationStyle listener) {
        for (NotificationView current : this.views) {
            current.setListener(listener);
        }
    }

    public CompositeNotificationView(NotificationView... views) {
        this.views = views;
    }
}
