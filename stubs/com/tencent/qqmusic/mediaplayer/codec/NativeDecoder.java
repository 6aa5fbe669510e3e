// Stand-in for the maker's audio player SDK: decodes audio to 16-bit PCM, with Android's
// MediaExtractor and MediaCodec in place of the native decoder. init returns 0, or a negative
// code when the source holds no audio track that Android can decode.
package com.tencent.qqmusic.mediaplayer.codec;

import android.media.MediaCodec;
import android.media.MediaDataSource;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.AudioInformation;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;

import java.io.IOException;
import java.nio.ByteBuffer;

public class NativeDecoder {
    private static final int ERROR_SOURCE = -1;
    private static final int ERROR_NO_AUDIO = -2;
    private static final int ERROR_CODEC = -3;
    private static final long TIMEOUT_US = 10000;
    private static final int MIN_BUFFER_SIZE = 8192;

    private MediaExtractor extractor;
    private MediaCodec codec;
    private AudioInformation audioInformation;
    private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    private byte[] pending = new byte[0];
    private int pendingOffset;
    private boolean inputDone;
    private boolean outputDone;
    private long currentTimeMs;

    public int init(String path, boolean unused) {
        return init(new FileDataSource(path));
    }

    public int init(final IDataSource source) {
        AudioFormat.AudioType type;
        try {
            source.open();
            type = FormatDetector.getAudioType(source);
            extractor = new MediaExtractor();
            extractor.setDataSource(new MediaDataSource() {
                @Override
                public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                    if (size == 0) {
                        return 0;
                    }
                    int read = source.readAt(position, buffer, offset, size);
                    return read == 0 ? -1 : read;
                }

                @Override
                public long getSize() throws IOException {
                    return source.getSize();
                }

                @Override
                public void close() {
                }
            });
        } catch (IOException | RuntimeException e) {
            return ERROR_SOURCE;
        }
        MediaFormat format = null;
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            String mime = f.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("audio/")) {
                extractor.selectTrack(i);
                format = f;
                break;
            }
        }
        if (format == null) {
            return ERROR_NO_AUDIO;
        }
        long durationMs = format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) / 1000 : 0;
        int sampleRate = format.containsKey(MediaFormat.KEY_SAMPLE_RATE) ? format.getInteger(MediaFormat.KEY_SAMPLE_RATE) : 0;
        int channels = format.containsKey(MediaFormat.KEY_CHANNEL_COUNT) ? format.getInteger(MediaFormat.KEY_CHANNEL_COUNT) : 0;
        int bitrate = format.containsKey(MediaFormat.KEY_BIT_RATE) ? format.getInteger(MediaFormat.KEY_BIT_RATE) / 1000 : 0;
        audioInformation = new AudioInformation(type, durationMs, sampleRate, channels, 2, bitrate);
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, null, null, 0);
            codec.start();
        } catch (IOException | RuntimeException e) {
            return ERROR_CODEC;
        }
        return 0;
    }

    public AudioInformation getAudioInformation() {
        return audioInformation;
    }

    public long getMinBufferSize() {
        return MIN_BUFFER_SIZE;
    }

    /** The play time of the last decoded PCM, in milliseconds. */
    public long getCurrentTime() {
        return currentTimeMs;
    }

    public void seekTo(int timeMs) {
        if (extractor == null || codec == null) {
            return;
        }
        extractor.seekTo(timeMs * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        codec.flush();
        pending = new byte[0];
        pendingOffset = 0;
        inputDone = false;
        outputDone = false;
        currentTimeMs = timeMs;
    }

    /** Decodes up to size bytes of PCM into out; the count, or 0 at the end (-1 if not initialized). */
    public int decodeData(int size, byte[] out) {
        if (codec == null) {
            return -1;
        }
        int written = 0;
        while (written < size) {
            if (pendingOffset < pending.length) {
                int n = Math.min(size - written, pending.length - pendingOffset);
                System.arraycopy(pending, pendingOffset, out, written, n);
                pendingOffset += n;
                written += n;
                continue;
            }
            if (outputDone || !decodeNext()) {
                break;
            }
        }
        return written;
    }

    /** Feeds one input buffer and takes one output buffer into pending; false at the end. */
    private boolean decodeNext() {
        if (!inputDone) {
            int in = codec.dequeueInputBuffer(TIMEOUT_US);
            if (in >= 0) {
                ByteBuffer buffer = codec.getInputBuffer(in);
                int n = buffer == null ? -1 : extractor.readSampleData(buffer, 0);
                if (n < 0) {
                    codec.queueInputBuffer(in, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    inputDone = true;
                } else {
                    codec.queueInputBuffer(in, 0, n, extractor.getSampleTime(), 0);
                    extractor.advance();
                }
            }
        }
        // after the end of input, wait a while for the codec's last buffers
        for (int tries = 0; tries < 100; tries++) {
            int out = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (out >= 0) {
                ByteBuffer buffer = codec.getOutputBuffer(out);
                byte[] data = new byte[info.size];
                if (buffer != null && info.size > 0) {
                    buffer.position(info.offset);
                    buffer.get(data, 0, info.size);
                }
                codec.releaseOutputBuffer(out, false);
                pending = data;
                pendingOffset = 0;
                currentTimeMs = info.presentationTimeUs / 1000;
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
                return true;
            }
            if (out == MediaCodec.INFO_TRY_AGAIN_LATER && !inputDone) {
                // more input is needed first
                return true;
            }
        }
        return false;
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException ignored) {
            }
            codec.release();
            codec = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }
}
