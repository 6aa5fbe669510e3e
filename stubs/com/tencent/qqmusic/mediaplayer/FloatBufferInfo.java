// Stand-in for the maker's audio player SDK: a buffer of decoded float PCM samples handed to audio
// listeners. The stand-in's player decodes inside android.media.MediaPlayer and hands out none.
package com.tencent.qqmusic.mediaplayer;

public class FloatBufferInfo {
}
