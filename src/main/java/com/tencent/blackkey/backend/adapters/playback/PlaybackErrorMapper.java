/*
 * Turns a playback failure into a report code by unwrapping the throwable to its root cause. Only
 * a SongTrialException yields a code, pairing the BLOCK stat value with a packed long; any other
 * cause gives null.
 */
package com.tencent.blackkey.backend.adapters.playback;

import com.tencent.blackkey.backend.frameworks.streaming.audio.report.ErrorCodeMapper;
import com.tencent.blackkey.backend.frameworks.streaming.audio.report.PlaybackInfo;
import com.tencent.blackkey.backend.playback.trial.SongTrialException;
import com.tencent.blackkey.common.utils.ThrowableUtils;

public final class PlaybackErrorMapper {

    public static final PlaybackErrorMapper INSTANCE;

    private PlaybackErrorMapper() {
    }

    static {
        INSTANCE = new PlaybackErrorMapper();
    }

    public final ErrorCodeMapper.ReportCode mapError(Throwable e) {
        Throwable rootCause = ThrowableUtils.getRootCause(e);
        Integer mainCode = null;
        Long songCode = null;
        if (rootCause instanceof SongTrialException) {
            mainCode = PlaybackInfo.StatCode.BLOCK.getStatValue();
            // pack(0, 11) puts 0 in the upper half and 11 in the lower half, so the song code here
            // is 11.
            songCode = Long.valueOf(pack(0, 11));
        }
        // Both codes stay null unless a branch above set them, so callers must treat a null result
        // as meaning there is no mapping.
        if (mainCode == null || songCode == null) {
            return null;
        }
        int intValue = mainCode.intValue();
        long longValue = songCode.longValue();
        return new ErrorCodeMapper.ReportCode(intValue, longValue);
    }

    // Packs two ints into one long: high in the upper 32 bits, low in the lower 32 bits.
    private final long pack(int high, int low) {
        // Masking with 4294967295L stops a negative int from sign-extending; pack(0, -1) gives
        // 4294967295 rather than -1.
        return (low & 4294967295L) | ((high & 4294967295L) << 32);
    }
}
