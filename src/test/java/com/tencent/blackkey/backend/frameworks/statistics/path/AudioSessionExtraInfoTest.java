package com.tencent.blackkey.backend.frameworks.statistics.path;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A session's extra info merged with one that sets only some fields keeps the fields that the other
 * left at their defaults.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioSessionExtraInfoTest {

    @Test
    public void aPartialMergeKeepsTheStoredLongs() {
        AudioSessionExtraInfo stored = new AudioSessionExtraInfo("radio", null, null, null, null, 1L, -1L, -1L, -1L, -1L, null);
        AudioSessionExtraInfo update = new AudioSessionExtraInfo("album", null, null, null, null, -1L, -1L, -1L, -1L, -1L, null);

        stored.mergeFrom(update);

        assertEquals("album", stored.getFirstString());
        assertEquals(1L, stored.getNeed2SaveWithoutUpdate());
    }
}
