/*
 * Decodes an audio file, plain or pay-encrypted, into raw PCM bytes for a time window. The
 * constructor checks the format, starts a NativeDecoder and rejects files with a duration under
 * 30000. getPCMData then seeks and decodes repeatedly on that one decoder, and release frees it,
 * so release must come last. Output is capped at the window's byte length, and wider samples are
 * brought down to 16-bit.
 */
package com.tencent.blackkey.backend.frameworks.match.fingerprint;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.blackkey.backend.frameworks.streaming.audio.components.EncryptDataSource;
import com.tencent.blackkey.backend.frameworks.streaming.audio.crypto.PayEncrypt;
import com.tencent.blackkey.component.logger.L;
import com.tencent.qqmusic.mediaplayer.AudioFormat;
import com.tencent.qqmusic.mediaplayer.AudioInformation;
import com.tencent.qqmusic.mediaplayer.BufferInfo;
import com.tencent.qqmusic.mediaplayer.codec.NativeDecoder;
import com.tencent.qqmusic.mediaplayer.formatdetector.FormatDetector;
import com.tencent.qqmusic.mediaplayer.upstream.FileDataSource;
import com.tencent.qqmusic.mediaplayer.upstream.IDataSource;
import com.tencent.qqmusic.mediaplayer.util.PcmConvertionUtil;
import com.tencent.qqmusic.mediaplayer.utils.AudioUtil;

import java.io.ByteArrayOutputStream;

import org.jetbrains.annotations.NotNull;

public class PCMExtractor {
    private static final String TAG = "FingerPrintManager.PCMExtractor";
    private static final boolean DEBUG_LOG = false;

    private
    @NonNull
    final String mPath;
    private
    @NonNull
    final NativeDecoder mDecoder;
    @NonNull
    private final AudioInformation mAudioInformation;

    /**
     * Every failure after the decoder is created releases it before throwing, so a constructor
     * that throws leaves no live decoder; the data source is opened only to detect the type and is
     * closed again before init.
     */
    PCMExtractor(@NotNull String path) throws Exception {
        if (TextUtils.isEmpty(path)) {
            throw new NullPointerException("the path is null!");
        }
        this.mPath = path;
        IDataSource dataSource = build(path);
        dataSource.open();
        AudioFormat.AudioType type = FormatDetector.getAudioType(dataSource);
        L.i(TAG, "[PCMExtractor] file = " + path + " audioType = " + type);
        dataSource.close();
        if (type == AudioFormat.AudioType.UNSUPPORT) {
            throw new RuntimeException("audioType = " + type + " path = " + path);
        }
        mDecoder = new NativeDecoder();
        int ret = mDecoder.init(dataSource);
        if (ret != 0) {
            mDecoder.release();
            throw new RuntimeException("init decoder fail ret = " + ret + ", file = " + path);
        }
        AudioInformation information = mDecoder.getAudioInformation();
        if (information == null || information.getDuration() < 30000) {
            mDecoder.release();
            throw new RuntimeException("null audio information or less then 30s, file = " + path);
        }
        mAudioInformation = information;

    }

    /**
     * Wraps the file source in EncryptDataSource when PayEncrypt reports the path as
     * pay-encrypted, otherwise reads the file directly.
     */
    public static IDataSource build(String path) {
        IDataSource dataSource;
        if (PayEncrypt.isPayEncrypt(path)) {
            dataSource = new EncryptDataSource(new FileDataSource(path));
        } else {
            dataSource = new FileDataSource(path);
        }
        return dataSource;
    }

    PCMData getPCMData(int start, int end) throws Exception {
        mDecoder.seekTo(start);
        int bufferSize = AudioUtil.getDecodeBufferSizeForPlay(mDecoder);
        // Depth is used as bytes per sample; when the decoder reports 0 it is assumed to be 2
        // until it is measured in the loop below.
        int sampleBit = mAudioInformation.getBitDept(), max;
        boolean fetched = sampleBit != 0;
        if (!fetched) {
            sampleBit = 2;
        }
        L.i(TAG, "audioInformation=%s", mAudioInformation);
        final int ms = end - start;
        final int duration = ms / 1000;
        // The first cap counts whole seconds only, e.g. 2 bytes, 44100 Hz, 2 channels and a 10500
        // ms window give 176400 * 10 = 1764000 bytes.
        max = size(sampleBit, mAudioInformation.getSampleRate(), mAudioInformation.getChannels()) * duration;
        final byte[] bytes = new byte[bufferSize];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        int ret, size = 0;
        log("bufferSize=%d, maxSize=%d, depth=%d", bufferSize, max, sampleBit);
        // Stops once the cap is passed, once the decoder is 2000 ms beyond end, or when decoding
        // returns nothing.
        while (size <= max && mDecoder.getCurrentTime() < end + 2000) {
            ret = mDecoder.decodeData(bufferSize, bytes);
            log("decode size=%d,want size=%d", ret, bufferSize);
            if (ret <= 0) {
                break;
            }
            // After more than 1000 ms with unknown depth, bytes per sample are measured as bytes
            // so far over elapsed seconds times rate times channels: 211680 bytes after 1200 ms at
            // 44100 Hz stereo round to 2. The cap is then recomputed from the full millisecond
            // window in long arithmetic.
            if (mDecoder.getCurrentTime() > start + 1000 && !fetched) {
                float sampleBit_f = (float) size / (((float) (mDecoder.getCurrentTime() - start) / 1000f) * (float) mAudioInformation.getSampleRate() * (float) mAudioInformation.getChannels());
                sampleBit = Math.round(sampleBit_f);
                if (sampleBit < 1) {
                    L.e(TAG, "sample Bit error sampleBit=%f", sampleBit_f);
                    return null;
                }
                max = (int) ((long) size(sampleBit, mAudioInformation.getSampleRate(), mAudioInformation.getChannels()) * ms / 1000);
                log("cal maxSize=%d, sampleBit=%f", max, sampleBit_f);
                fetched = true;
            }
            // size counts every decoded byte including this chunk, so size - max is the overshoot
            // to drop.
            size += ret;
            log("total size=%d, time=%d", size, mDecoder.getCurrentTime());
            if (!fetched) {
                outputStream.write(bytes, 0, ret);
            } else {
                // Trims the last chunk so the stream ends at exactly max bytes, given that every
                // earlier chunk was written whole.
                if (size >= max) {
                    outputStream.write(bytes, 0, ret - (size - max));
                    break;
                } else {
                    outputStream.write(bytes, 0, ret);
                }
            }
        }
        log("finish pcm=%d, max=%d, time=%d, end=%d", size, max, mDecoder.getCurrentTime(), end);
        final byte[] pcmInternal;
        // Depths of 3 bytes or more are converted to 16-bit samples; 1 or 2 bytes are returned as
        // decoded.
        if (sampleBit > 2) {
            byte[] pcm = outputStream.toByteArray();
            L.i(TAG, "[getPCMData] depth=%d,length=%d, need reset", sampleBit, pcm.length);
            BufferInfo in = new BufferInfo();
            in.fillByte(pcm, pcm.length);
            BufferInfo out = new BufferInfo();
            PcmConvertionUtil.convertBitDepthTo16(in, out, sampleBit);
            pcmInternal = new byte[out.bufferSize];
            System.arraycopy(out.byteBuffer, 0, pcmInternal, 0, pcmInternal.length);
            L.i(TAG, "[getPCMData] after length=%d", pcmInternal.length);
        } else {
            pcmInternal = outputStream.toByteArray();
        }
        // An empty result yields null rather than an empty PCMData.
        if (pcmInternal != null && pcmInternal.length > 0) {
            PCMData data = new PCMData();
            data.sampleRate = (int) mAudioInformation.getSampleRate();
            data.channelNum = mAudioInformation.getChannels();
            data.data = pcmInternal;
            data.size = pcmInternal.length;
            return data;
        }
        L.e(TAG, "[getPCMData] null for path=%s", mPath);
        return null;

    }

    public void release() {
        mDecoder.release();
    }

    /**
     * Debug tracing is dropped while DEBUG_LOG is false.
     */
    private void log(String format, Object... params) {
        if (!DEBUG_LOG) {
            return;
        }
        L.d(TAG, format, params);
    }

    /**
     * Bytes per second of audio; the product is computed as long because sampleRate is long, then
     * cast to int.
     */
    private int size(int depth, long sampleRate, int channelNum) {
        return (int) (depth * channelNum * sampleRate);
    }

    /**
     * Result holder; size is set to data.length, while channelNum and sampleRate come from the
     * decoder's audio information.
     */
    public static class PCMData {
        public byte[] data;
        public int size;
        int channelNum;
        int sampleRate;

        @NotNull
        @Override
        public String toString() {
            return "channelNum:" + channelNum + " sampleRate:" + sampleRate + " size:" + size;
        }
    }
}
