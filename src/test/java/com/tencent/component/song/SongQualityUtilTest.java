package com.tencent.component.song;

import static org.junit.Assert.assertEquals;

import com.tencent.component.song.SongQualityUtil.QualityType;
import com.tencent.component.song.definition.SongQuality;
import com.tencent.component.song.definition.SongType;
import org.junit.Test;

/** The bitrate a song is streamed or downloaded at, from its type, the chosen quality and its switch. */
public class SongQualityUtilTest {

    private static final int ENABLED = 1;
    private static final int PLAY_NORMAL = 1 << 1;
    private static final int TRY = 1 << 14;

    @Test
    public void playableSongGetsTheBitrateOfItsQuality() {
        int songSwitch = ENABLED | PLAY_NORMAL;
        assertEquals(96, SongQualityUtil.getBitrateFromQuality(SongType.NORMAL, SongQuality.NORMAL, QualityType.Play, songSwitch));
        assertEquals(128, SongQualityUtil.getBitrateFromQuality(SongType.NORMAL, SongQuality.NORMAL, QualityType.Download, songSwitch));
        assertEquals(192, SongQualityUtil.getBitrateFromQuality(SongType.NORMAL, SongQuality.HQ, QualityType.Play, songSwitch));
    }

    @Test
    public void trialOnlySongAndLocalSongHaveNoStreamBitrate() {
        // A song that can only be tried gets quality type 27, which has no bitrate.
        assertEquals(27, SongQualityUtil.getQualityType(SongType.NORMAL, SongQuality.NORMAL, QualityType.Play, ENABLED | TRY));
        assertEquals(0, SongQualityUtil.getBitrateFromQuality(SongType.NORMAL, SongQuality.NORMAL, QualityType.Play, ENABLED | TRY));
        assertEquals(-1, SongQualityUtil.getQualityType(SongType.LOCAL, SongQuality.HQ, QualityType.Play, ENABLED | PLAY_NORMAL));
    }
}
