/*
 * LoginException for the music-key stage, tagged STEP_MUSICKEY, that keeps the caller's detail
 * text and decides once, from the numeric code, whether the failure is retryable.
 */
package com.tencent.blackkey.backend.frameworks.login.step;

public final class MusicKeyStep extends LoginException {

    private final String detail;
    private final boolean retryable;

    /**
     * For example, code 20400 is retryable, while 20349 and 20551 are not.
     */
    public MusicKeyStep(int code, String message, String detail) {
        super(LoginStepType.STEP_MUSICKEY, code, message, null);
        this.detail = detail;
        // Set for codes in the inclusive range 20350..20550.
        this.retryable = (code >= 20350 && code <= 20550);
    }

    public final boolean isRetryable() {
        return this.retryable;
    }

    public final String getDetail() {
        return this.detail;
    }
}
