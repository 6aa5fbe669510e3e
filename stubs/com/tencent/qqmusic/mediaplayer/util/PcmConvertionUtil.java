// Stand-in for the maker's audio player SDK: PCM bit-depth conversion.
package com.tencent.qqmusic.mediaplayer.util;

import com.tencent.qqmusic.mediaplayer.BufferInfo;

public final class PcmConvertionUtil {

    private PcmConvertionUtil() {
    }

    /**
     * Little-endian signed samples of bytesPerSample bytes become 16-bit ones: each keeps its top
     * two bytes (8-bit samples, which are unsigned, are widened instead).
     */
    public static void convertBitDepthTo16(BufferInfo in, BufferInfo out, int bytesPerSample) {
        int samples = in.bufferSize / bytesPerSample;
        byte[] result = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            int from = i * bytesPerSample;
            if (bytesPerSample == 1) {
                result[2 * i] = 0;
                result[2 * i + 1] = (byte) ((in.byteBuffer[from] & 0xff) - 128);
            } else {
                result[2 * i] = in.byteBuffer[from + bytesPerSample - 2];
                result[2 * i + 1] = in.byteBuffer[from + bytesPerSample - 1];
            }
        }
        out.fillByte(result, result.length);
    }
}
