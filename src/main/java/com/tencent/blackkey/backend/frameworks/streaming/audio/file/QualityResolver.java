package com.tencent.blackkey.backend.frameworks.streaming.audio.file;

import android.text.TextUtils;

import com.tencent.blackkey.backend.frameworks.streaming.audio.StreamingExtraArgs;
import com.tencent.blackkey.media.download.PlayArgs;
import com.tencent.component.song.definition.SongSource;

public class QualityResolver {
    /**
     * Returns 0 to 3. The file extension decides the result: empty gives 0, a path with
     * the bkc extension gives 3 (checked before the digit test), digits 0-3 give that number, and
     * anything else gives 0. A digit string too long for int makes parseInt throw.
     */
    public static int parseQuality(String path) {
        int quality;
        String extension = org.apache.commons.io.FilenameUtils.getExtension(path);
        if (TextUtils.isEmpty(extension)) {
            quality = 0;
        } else if (BkcFileNames.hasBkcExtension(path)) {
            quality = 3;
        } else if (!TextUtils.isDigitsOnly(extension)) {
            return 0;
        } else {
            quality = Integer.parseInt(extension);
            if (quality < 0 || quality > 3) {
                return 0;
            }
        }
        return quality;
    }

    /**
     * Only "QQMusicSource" is accepted; any other provider throws AssertionError. The hash case
     * only pre-filters, and equals decides. KSONG songs give 2, everything else gives 0.
     */
    public static int resolveProviderQuality(PlayArgs args) {
        boolean unknownProvider;
        String provider = args.getProvider();
        switch (provider.hashCode()) {
            case -1810080672:
                if (provider.equals("QQMusicSource")) {
                    unknownProvider = false;
                    break;
                }
                unknownProvider = true;
                break;
            default:
                unknownProvider = true;
                break;
        }
        if (unknownProvider) {
            throw new AssertionError("unknown provider: " + args.getProvider());
        }
        StreamingExtraArgs extra = args.getExtra(StreamingExtraArgs.class);
        if (extra.getSongType() == SongSource.KSONG) {
            return 2;
        }
        return 0;
    }
}
