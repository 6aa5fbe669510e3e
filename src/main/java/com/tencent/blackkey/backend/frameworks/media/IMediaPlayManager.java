package com.tencent.blackkey.backend.frameworks.media;

import android.net.Uri;

import com.tencent.blackkey.backend.frameworks.media.event.PlayEventStreams;
import com.tencent.blackkey.common.frameworks.moduler.IManager;
import com.tencent.component.song.definition.SongSource;

import java.util.List;

import dordara.paradox.data.entity.PlayMediaInfo;

/**
 * The play manager of one kind of media: its play session (list, index, repeat and shift modes),
 * the player's progress and state, the requests that change them and the events they send.
 */
public interface IMediaPlayManager extends IManager {

    PlayEventStreams getEventDispatcher();

    /** Opens the session (resuming it from the database when resume is set). */
    void init(long sessionId, boolean resume);

    long getLastSessionId();

    int getDefaultQuality();

    void setDefaultQuality(int quality);

    int getRepeatMode();

    void setRepeatMode(int mode);

    int getShiftMode();

    void setShiftMode(int mode);

    List<PlayMediaInfo> getPlayList();

    int getPlayListSize();

    int getCurrentPlayPosition();

    /** The media next to the current one, up to max of them, in the direction (-1 or 1). */
    List<PlayMediaInfo> getSiblingMedia(int direction, int max);

    PlayMediaInfo findByPlayMediaId(long mediaId);

    long findPlayIdBySongId(long songId, long fileId, SongSource songSource, String extra);

    boolean isPlayingState();

    long getCurrentProgress();

    long getMediaDuration();

    int getAudioSessionId();

    /** 0-1 */
    float getSourceLastLoadedPercent();

    long getSourceLength();

    boolean isCached(Uri uri);

    void clearAll();

    MediaPlayResponse mediaRequest(StartPlayRequest request);

    MediaPlayResponse mediaRequest(PlaybackControlRequest request);

    MediaPlayResponse mediaRequest(PlayProgressControlRequest request);

    MediaPlayResponse mediaRequest(ChangeIndexRequest request);

    MediaPlayResponse mediaRequest(DeletePlayMediaRequest request);

    MediaPlayResponse mediaRequest(PlayMediaHolder request);

    void mediaRequest(UpdateLocalInfoRequest request);

    void mediaRequest(UpdateMediaAttributeRequest request);
}
