/*
 * Native fixed-point FFT entry points from the fixedfft_jni library, which is loaded once when the
 * class is initialized; they operate on ByteBuffers.
 */
package com.tencent.blackkey.frontend.utils.fft;

import java.nio.ByteBuffer;

public class FixedFft {
    public static native int fixedFftWithRawPcm(ByteBuffer rawpcm, int rawpcmOffset, int rawpcmLength, ByteBuffer fullFreqChannel, int fullFreqChannelLength);

    public static native int fixedFft(ByteBuffer real, ByteBuffer imagine, int length);

    static {
        System.loadLibrary("fixedfft_jni");
    }
}
