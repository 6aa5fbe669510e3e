/*
 * Checks PlaySessionControl against a Room-built play database queried on the main thread. One
 * control writes a session, and a second control on the same database resumes it. A control whose
 * list was emptied then takes two later additions. Schedulers.trampoline() runs the control's work
 * on the calling thread, so each call's effect is in place before the next line runs.
 */
package com.tencent.blackkey.media.session;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import app.database.DatabaseFactory;

import com.tencent.blackkey.media.persistence.MediaPlayDatabase;

import dordara.paradox.data.entity.PlayListInfo;
import dordara.paradox.data.entity.PlayMediaInfo;
import dordara.paradox.data.entity.PlaySessionInfo;

import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The play list's session control: the list, the current media and the repeat mode outlive it in the play database. */
@RunWith(RobolectricTestRunner.class)
public class PlaySessionControlTest {

    private static PlayMediaInfo media(String name) {
        return PlayMediaInfo.Factory.create(Uri.parse("song://" + name), null);
    }

    @Test
    public void aResumedSessionHasTheListPositionAndRepeatModeOfTheLastOne() {
        MediaPlayDatabase db = DatabaseFactory.INSTANCE
                .createBuilder(RuntimeEnvironment.getApplication(), MediaPlayDatabase.class, "media_play_v2")
                .allowMainThreadQueries()
                .build();
        PlaySessionControl control = new PlaySessionControl(db, Schedulers.trampoline());
        control.initSession(3, PlayListInfo.create(Arrays.asList(media("a"), media("b"), media("c")), 0),
                new PlaySessionInfo.Statistics());
        // Moves the current media to c, at index 2, which the resumed control must report.
        control.updateIndex(control.getAt(2), true, false);
        control.setRepeatMode(1);
        // The first control is released before a second control reads the same database for
        // session 3.
        control.release();

        PlaySessionControl resumed = new PlaySessionControl(db, Schedulers.trampoline());
        // A session is already stored for id 3, so this resumes it, and the size 3 and position 2
        // come from the first control.
        resumed.resumeOrInitiate(3);
        assertEquals(3, resumed.getMediaList().size());
        assertEquals(2, resumed.getMediaCurrentPosition());
        // get(0) yields c, the current media, not a, the first media in the list.
        assertEquals(Uri.parse("song://c"), resumed.get(0).getUri());
        assertEquals(1, resumed.getRepeatMode());
        db.close();
    }

    @Test
    public void mediaAddedTwiceToAnEmptiedListAreBothKept() {
        MediaPlayDatabase db = DatabaseFactory.INSTANCE
                .createBuilder(RuntimeEnvironment.getApplication(), MediaPlayDatabase.class, "media_play_v2")
                .allowMainThreadQueries()
                .build();
        PlaySessionControl control = new PlaySessionControl(db, Schedulers.trampoline());
        control.initSession(4, PlayListInfo.create(Arrays.asList(media("a")), 0), new PlaySessionInfo.Statistics());
        // Removing the only entry leaves the list empty before the adds.
        control.removeMedia(Arrays.asList(control.getAt(0)));
        control.addMedia(2, Arrays.asList(media("b")));
        // Both adds pass index 2, past the end of the emptied list, yet the list keeps two
        // entries, b then c.
        control.addMedia(2, Arrays.asList(media("c")));
        assertEquals(2, control.getMediaList().size());
        assertEquals(Uri.parse("song://b"), control.get(0).getUri());
        db.close();
    }
}
