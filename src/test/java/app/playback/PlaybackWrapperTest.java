/*
 * Checks that PlaybackWrapper hands a local file's Uri to its player unchanged, whether it is
 * written with the file scheme or as a bare path, and that the wrapper's current media is the Uri
 * it was last given.
 */
package app.playback;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import app.player.MediaPlayer2;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The source that the wrapper hands its player for a local file's Uri. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackWrapperTest {

    @Test
    public void localFileReachesThePlayerAsTheSameFile() {
        // Collects each Uri passed to setDataSource, in call order.
        List<Uri> sources = new ArrayList<>();
        // The player only records the source it is given.
        MediaPlayer2 player = (MediaPlayer2) Proxy.newProxyInstance(MediaPlayer2.class.getClassLoader(),
                new Class<?>[]{MediaPlayer2.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setDataSource")) {
                        sources.add((Uri) args[0]);
                    }
                    // Every other call on the proxy player returns null and has no effect.
                    return null;
                });
        PlaybackWrapper wrapper = new PlaybackWrapper(player);

        wrapper.setDataSource(Uri.parse("file:///sdcard/Music/song.mp3"));
        wrapper.setDataSource(Uri.parse("/sdcard/Music/song.mp3"));

        // The first call used the file scheme and must arrive with that scheme intact.
        assertEquals("file:///sdcard/Music/song.mp3", sources.get(0).toString());
        assertEquals("/sdcard/Music/song.mp3", sources.get(1).toString());
        // The current media comes from the second call, and the path of a bare-path Uri is the
        // path string itself.
        assertEquals("/sdcard/Music/song.mp3", wrapper.getCurrentMedia().getUri().getPath());
    }
}
