/*
 * Checks that getHighestCacheBitRate reports the best quality among the files that exist at the
 * paths getCacheSongPath gives for one song. A StorageDir under the test application is put into
 * the manager's private storage field by reflection. With no files the answer is NULL. After empty
 * LOW and HQ files are created, the answer is HQ even though the query still uses LOW arguments.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.storage.StorageDir;
import com.tencent.blackkey.storage.StoragePaths;
import com.tencent.blackkey.storage.StorageType;
import com.tencent.component.song.SongQualityUtils;
import com.tencent.component.song.definition.QualityLevel;
import com.tencent.component.song.definition.SongSource;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The song's online cache files, one a quality, in the manager's storage folder.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheSongManagerTest {

    @Test
    public void highestCachedQualityIsTheBestFileOnDisk() throws Exception {
        CacheSongManager manager = new CacheSongManager();
        // The field is private, so reflection is the only way to point the manager at a test
        // folder.
        Field storage = CacheSongManager.class.getDeclaredField("storage");
        storage.setAccessible(true);
        storage.set(manager, new StorageDir(new StoragePaths(RuntimeEnvironment.getApplication(), "test"),
                StorageType.INNER, "cache"));
        StreamingExtraArgs low = args(QualityLevel.LOW);

        // No file exists yet, so the answer is NULL rather than the requested LOW.
        assertEquals(QualityLevel.NULL, manager.getHighestCacheBitRate(low));
        // the LOW and HQ files of the song are cached
        assertTrue(new File(manager.getCacheSongPath(low, QualityLevel.LOW)).createNewFile());
        // The HQ path comes from arguments with HQ quality but the same mediaMid. Querying with
        // the LOW arguments and getting HQ shows the result depends on files on disk, not on the
        // quality passed in.
        assertTrue(new File(manager.getCacheSongPath(args(QualityLevel.HQ), QualityLevel.HQ)).createNewFile());

        assertEquals(QualityLevel.HQ, manager.getHighestCacheBitRate(low));
    }

    private static StreamingExtraArgs args(QualityLevel quality) {
        // The fixed mediaMid "abc" makes every path in this test belong to the same song.
        return new StreamingExtraArgs(SongSource.NORMAL, quality, Collections.singletonMap("mediaMid", "abc"),
                SongQualityUtils.PlayMode.Play);
    }
}
