// Stand-in for the maker's audio player SDK: a buffer of decoded PCM samples (the bytes and how
// many of them count). The stand-in's player decodes inside android.media.MediaPlayer and hands
// none to audio listeners; PcmConvertionUtil converts through it.
package com.tencent.qqmusic.mediaplayer;

public class BufferInfo {
    public byte[] byteBuffer;
    public int bufferSize;

    public void fillByte(byte[] data, int length) {
        byteBuffer = data;
        bufferSize = length;
    }
}
