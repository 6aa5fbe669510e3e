// Stand-in for the maker's audio player SDK: what is known of an audio stream: its format, length,
// sample rate, channels, bytes per sample of the decoded PCM and bit rate.
package com.tencent.qqmusic.mediaplayer;

public class AudioInformation {
    private final AudioFormat.AudioType audioType;
    private final long duration;
    private final long sampleRate;
    private final int channels;
    private final int bitDept;
    private final int bitrate;

    public AudioInformation(AudioFormat.AudioType audioType, long duration) {
        this(audioType, duration, 0, 0, 2, 0);
    }

    public AudioInformation(AudioFormat.AudioType audioType, long duration, long sampleRate, int channels, int bitDept, int bitrate) {
        this.audioType = audioType;
        this.duration = duration;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDept = bitDept;
        this.bitrate = bitrate;
    }

    public AudioFormat.AudioType getAudioType() {
        return audioType;
    }

    /** In milliseconds. */
    public long getDuration() {
        return duration;
    }

    public long getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    /** Bytes per sample of the decoded PCM. */
    public int getBitDept() {
        return bitDept;
    }

    /** In kbit/s. */
    public int getBitrate() {
        return bitrate;
    }

    @Override
    public String toString() {
        return "AudioInformation{type=" + audioType + ", duration=" + duration + ", sampleRate=" + sampleRate
                + ", channels=" + channels + ", bitDept=" + bitDept + ", bitrate=" + bitrate + "}";
    }
}
