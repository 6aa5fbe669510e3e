package dordara.paradox.modules.media.list;

import android.net.Uri;

import java.util.List;

import app.playlist.control.PrepareState;
import dordara.paradox.data.entity.PlayListInfo;
import dordara.paradox.data.entity.PlayMediaInfo;
import dordara.paradox.data.entity.PlaySessionInfo;

/**
 * The play list of the current play session, as the media play manager drives it: its media, the
 * current index, the repeat and shift modes, and its listeners. Directions are -1 (previous), 0
 * (current) and 1 (next).
 */
public interface PlaySessionControl {

    long getSessionId();

    PrepareState getPlayState();

    void setPlayState(PrepareState state);

    int getRepeatMode();

    void setRepeatMode(@RepeatMode int mode);

    int getShiftMode();

    void setShiftMode(int mode);

    List<PlayMediaInfo> getMediaList();

    int getMediaCurrentPosition();

    PlaySessionInfo.Statistics getStatistics();

    /** Creates or replaces the session with the given list. */
    void initSession(long sessionId, PlayListInfo playListInfo, PlaySessionInfo.Statistics statistics);

    /** Loads the session from the database, or starts an empty one. */
    void resumeOrInitiate(long sessionId);

    void setPlayList(PlayListInfo playListInfo, @RepeatMode int repeatMode, int shiftMode);

    void setMedia(List<PlayMediaInfo> mediaList);

    /** @return the index of the first added media */
    int addMedia(@AppendMode int mode, List<PlayMediaInfo> mediaList);

    void removeMedia(List<PlayMediaInfo> mediaList);

    PlayMediaInfo find(PlayMediaInfo playMedia);

    PlayMediaInfo get(int direction);

    PlayMediaInfo get(int direction, int distance);

    PlayMediaInfo getAt(int index);

    int getIndex(int direction);

    int indexOf(Uri playUri);

    /** Makes the media the current one; false when it is not in the list. */
    boolean updateIndex(PlayMediaInfo playMediaInfo, boolean byUser, boolean play);

    void addSessionListener(PlaySessionListener listener);

    void removeSessionListener(PlaySessionListener listener);

    void clearAll();

    void release();
}
