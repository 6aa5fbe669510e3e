// Stand-in for the maker's audio fingerprint engine (native), whose fingerprints only the maker's
// match server reads: no fingerprint is made, an extraction fails.
package com.tencent.qqmusic.business.userdata.localmatch.fingerprint;

public final class FingerPrintExtractor {

    private FingerPrintExtractor() {
    }

    public static byte[] extract(int channelNum, int sampleRate, byte[] pcm, int size) throws FingerPrintException {
        throw new FingerPrintException("no fingerprint engine");
    }
}
