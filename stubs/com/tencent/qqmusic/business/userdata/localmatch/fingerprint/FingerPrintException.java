// Stand-in for the maker's audio fingerprint engine: the failure of an extraction.
package com.tencent.qqmusic.business.userdata.localmatch.fingerprint;

public class FingerPrintException extends Exception {

    public FingerPrintException(String message) {
        super(message);
    }
}
