/*
 * Checks, under Robolectric, how a session's PlayListInfo steps through four media: without
 * looping, next and previous give null at the list's ends, and with looping, next wraps around to
 * the other end. The second test switches the session's shift mode to 3 after the list is attached
 * and expects each media exactly once, starting from the current one, then expects mode 2 to
 * follow list order again.
 */
package dordara.paradox.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order a play session's list plays in, as the session's shift mode sets it. */
@RunWith(RobolectricTestRunner.class)
public class PlayListInfoTest {

    // Media of a session are told apart by their database ids.
    private static PlayMediaInfo media(long id) {
        PlayMediaInfo media = PlayMediaInfo.Factory.create(Uri.parse("file:///music/" + id + ".mp3"), null);
        media.setId(id);
        return media;
    }

    private final List<PlayMediaInfo> songs = Arrays.asList(media(1), media(2), media(3), media(4));

    @Test
    public void sequentialListStopsAtItsEndsUnlessLooping() {
        PlaySessionInfo session = new PlaySessionInfo(7L, new PlaySessionInfo.Statistics());
        // Index 3 is the last of the four media, so the list starts on songs.get(3).
        session.setPlayList(PlayListInfo.create(songs, 3));
        PlayListInfo list = session.getPlayList();

        assertNull(list.next(false));
        assertEquals(songs.get(0), list.next(true));
        // next(true) above did not move the index off 3, so stepping back lands on songs.get(2).
        assertEquals(songs.get(2), list.previous(false));
        assertTrue(list.updateIndex(songs.get(0)));
        // The index is now 0, so stepping back without looping has nowhere to go.
        assertNull(list.previous(false));
        assertEquals(2, list.indexAt(1, 2));
    }

    @Test
    public void shuffleStartsAtTheCurrentMediaAndPlaysEachOnce() {
        PlaySessionInfo session = new PlaySessionInfo(7L, new PlaySessionInfo.Statistics());
        session.setPlayList(PlayListInfo.create(songs, 1));
        PlayListInfo list = session.getPlayList();

        session.setShiftMode(3);

        Set<PlayMediaInfo> played = new HashSet<>();
        // The media at start index 1 counts as played, so the three next calls must return the
        // other three media.
        played.add(list.mediaAt(list.getCurrentIndex()));
        for (int i = 1; i < songs.size(); i++) {
            PlayMediaInfo next = list.next(false);
            assertTrue(played.add(next));
            // next does not advance the list, so the test moves it to the returned media itself.
            list.updateIndex(next);
        }
        assertNull(list.next(false));
        // With looping, the walk restarts at songs.get(1), the media the shuffle began from.
        assertEquals(songs.get(1), list.next(true));

        session.setShiftMode(2);
        list.updateIndex(songs.get(1));
        // In list order, the media after songs.get(1) is songs.get(2).
        assertEquals(songs.get(2), list.next(false));
    }
}
