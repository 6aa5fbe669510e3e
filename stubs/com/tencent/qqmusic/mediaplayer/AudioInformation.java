// Stand-in for the maker's audio player SDK: what is known of the audio being played.
package com.tencent.qqmusic.mediaplayer;

public class AudioInformation {
    private final AudioFormat.AudioType audioType;
    private final long duration;

    public AudioInformation(AudioFormat.AudioType audioType, long duration) {
        this.audioType = audioType;
        this.duration = duration;
    }

    public AudioFormat.AudioType getAudioType() {
        return audioType;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }

    @Override
    public String toString() {
        return "AudioInformation{type=" + audioType + ", duration=" + duration + "}";
    }
}
