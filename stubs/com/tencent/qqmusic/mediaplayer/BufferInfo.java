// Stand-in for the maker's audio player SDK: a buffer of decoded PCM samples (handed to audio
// listeners, and to the bit-depth conversion): its bytes and how many of them are filled.
package com.tencent.qqmusic.mediaplayer;

public class BufferInfo {

    public byte[] byteBuffer = new byte[0];

    public int bufferSize;

    /** Takes the first length bytes of data, growing the buffer when it is too small. */
    public void fillByte(byte[] data, int length) {
        if (byteBuffer.length < length) {
            byteBuffer = new byte[length];
        }
        System.arraycopy(data, 0, byteBuffer, 0, length);
        bufferSize = length;
    }
}
