/*
 * Applies a radio source's response to the session's playlist, choosing the method by the search
 * action unless the response is a preload. Each path copies every response item's media info into
 * a new list. It then changes the playlist's media list while holding that PlayListInfo's monitor,
 * so code synchronized on the same playlist sees the whole change at once. Replace clears the list
 * and sets index 0, Append adds to the end, and Refresh cuts the list after the current index and
 * then appends.
 */
package com.tencent.blackkey.backend.frameworks.media.audio.radio;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import dordara.paradox.data.entity.PlayListInfo;
import dordara.paradox.data.entity.PlayMediaInfo;
import dordara.paradox.data.entity.PlaySessionInfo;

import com.tencent.blackkey.player.session.radio.PlaylistUpdateCallback;
import com.tencent.blackkey.player.session.radio.RadioPlaySessionControl;
import com.tencent.blackkey.player.session.radio.RadioSource;

import app.playback.MediaActionRequest;

public final class RadioPlaylistUpdater implements PlaylistUpdateCallback {

    public RadioPlaylistUpdater(Function0<Long> duration) {


    }

    @Override
    public void update(RadioPlaySessionControl.SearchAction action, RadioSource.RadioResponse response, PlaySessionInfo playSessionInfo, MediaActionRequest actionRequest) {
        // A preload response replaces the whole list, whatever the action.
        if (response.isPreload()) {
            replaceItems(playSessionInfo.getPlayList(), response);
        } else {
            switch (action) {
                case Replace:
                    replaceItems(playSessionInfo.getPlayList(), response);
                    break;
                case Append:
                    appendItems(response, playSessionInfo, actionRequest);
                    break;
                case Refresh:
                    refreshItems(playSessionInfo.getPlayList(), response);
                    break;
            }
        }
    }

    /**
     * Keeps the current item and every item before it, then appends the response. For example,
     * with 5 items and current index 1, items 4, 3 and 2 are removed in that order and the new
     * items follow index 1.
     */
    private final void refreshItems(PlayListInfo queueItemInfo, RadioSource.RadioResponse response) {
        synchronized (queueItemInfo) {
            // collectionSizeOrDefault uses the response list's size as the initial capacity, or 10
            // if the value is not a Collection.
            List<PlayMediaInfo> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(response.getList(), 10));
            for (RadioSource.RadioMediaInfo radioMediaInfo : response.getList()) {
                mapped.add(radioMediaInfo.getMediaInfo());
            }
            // On an empty list the response becomes the whole list, and the current index is left
            // as it was.
            if (queueItemInfo.getMediaList().isEmpty()) {
                queueItemInfo.getMediaList().addAll(mapped);
            } else {
                // drop everything queued after the current item before appending
                while (queueItemInfo.getMediaList().size() - 1 > queueItemInfo.getCurrentIndex()) {
                    queueItemInfo.getMediaList().remove(queueItemInfo.getMediaList().size() - 1);
                }
                queueItemInfo.getMediaList().addAll(mapped);
            }
        }
    }

    /**
     * Adds the response after all existing items and leaves the existing items and the current
     * index unchanged.
     */
    private final void appendItems(RadioSource.RadioResponse response, PlaySessionInfo playSessionInfo, MediaActionRequest actionRequest) {
        PlayListInfo queueItemInfo = playSessionInfo.getPlayList();
        synchronized (queueItemInfo) {
            List<PlayMediaInfo> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(response.getList(), 10));
            for (RadioSource.RadioMediaInfo radioMediaInfo : response.getList()) {
                mapped.add(radioMediaInfo.getMediaInfo());
            }
            queueItemInfo.getMediaList().addAll(mapped);
        }
    }

    private final void replaceItems(PlayListInfo queueItemInfo, RadioSource.RadioResponse response) {
        synchronized (queueItemInfo) {
            // Clearing happens before mapping, so if reading a response item throws, the old items
            // are already gone.
            queueItemInfo.getMediaList().clear();
            List<PlayMediaInfo> mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(response.getList(), 10));
            for (RadioSource.RadioMediaInfo radioMediaInfo : response.getList()) {
                mapped.add(radioMediaInfo.getMediaInfo());
            }
            queueItemInfo.getMediaList().addAll(mapped);
            // Setting the index to 0 makes the first response item current.
            queueItemInfo.setCurrentIndex(0);
            Unit unit = Unit.INSTANCE;
        }
    }
}
