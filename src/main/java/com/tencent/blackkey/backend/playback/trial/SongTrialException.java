/*
 * Unchecked exception that carries a SongTrialData for whoever catches it, along with a message
 * kept in its own field.
 */
package com.tencent.blackkey.backend.playback.trial;

import com.tencent.blackkey.backend.playback.trial.data.SongTrialData;

public final class SongTrialException extends RuntimeException {
    private final SongTrialData trialData;
    private final String message;

    public SongTrialException(long errorCode, SongTrialData data, String message) {
        this.trialData = data;
        this.message = message;
    }

    public final SongTrialData getTrialData() {
        return this.trialData;
    }

    /**
     * Returns the stored field because the superclass constructor is never given the message.
     */
    @Override
    public String getMessage() {
        return this.message;
    }
}
