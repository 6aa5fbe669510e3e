// Stand-in for the maker's audio player SDK: PCM conversions. Samples are little-endian; a sample
// of more than 16 bits keeps its top 16 bits.
package com.tencent.qqmusic.mediaplayer.util;

import com.tencent.qqmusic.mediaplayer.BufferInfo;

public class PcmConvertionUtil {

    /** Writes into out the samples of in (bytesPerSample bytes each, 2 or more) as 16-bit ones. */
    public static void convertBitDepthTo16(BufferInfo in, BufferInfo out, int bytesPerSample) {
        if (bytesPerSample < 2) {
            throw new IllegalArgumentException("bytes per sample: " + bytesPerSample);
        }
        int samples = in.bufferSize / bytesPerSample;
        byte[] result = new byte[samples * 2];
        for (int i = 0; i < samples; i++) {
            int top = i * bytesPerSample + bytesPerSample - 2;
            result[i * 2] = in.byteBuffer[top];
            result[i * 2 + 1] = in.byteBuffer[top + 1];
        }
        out.fillByte(result, result.length);
    }
}
