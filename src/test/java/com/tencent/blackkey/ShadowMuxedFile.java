/*
 * Replaces Robolectric's MP4 muxer and extractor so that a muxed file round-trips in the host's
 * own record format. The muxer's native hooks first write MAGIC, then append one record per added
 * track ('T': key count, then each key with a type tag and value) and one per sample ('S': track,
 * time, flags, size, bytes). The extractor recognises a file by MAGIC, parses every record into a
 * track list and a sample list, and walks the samples in file order through a cursor that stops
 * only on selected tracks. A track must be selected before samples are read, because the cursor
 * skips any unselected track. For a file without MAGIC, `tracks` stays null and each call falls
 * through to Robolectric.
 */
package com.tencent.blackkey;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The device's MP4 muxer and extractor under Robolectric (robolectric.properties names both shadows),
 * whose muxer writes the samples' bytes alone and whose extractor knows nothing of a muxed file: the
 * host's muxer writes each track's format and each sample (its track, time, flags and bytes) in a plain
 * layout of its own, not MP4, and the host's extractor reads such a file back with those tracks and
 * samples, in the order they were written. Other sources are Robolectric's extractor's own.
 */
public final class ShadowMuxedFile {
    /**
     * Written by nativeSetup as the first bytes of every muxed file; muxed() compares a file's
     * start against it, and read() skips exactly its length.
     */
    private static final byte[] MAGIC = "host-muxed-file\n".getBytes(StandardCharsets.US_ASCII);

    private ShadowMuxedFile() {
    }

    /** The muxer: the file starts with its mark, then a record a track added or sample written. */
    @Implements(MediaMuxer.class)
    public static class Muxer extends ShadowMediaMuxer {
        @Implementation
        protected static long nativeSetup(java.io.FileDescriptor fd, int format) throws IOException {
            // Robolectric opens the output stream for this handle, so the mark goes in before any
            // track or sample record can be appended.
            long handle = ShadowMediaMuxer.nativeSetup(fd, format);
            stream(handle).write(MAGIC);
            return handle;
        }

        @Implementation
        protected static int nativeAddTrack(long handle, String[] keys, Object[] values) {
            // The index Robolectric assigns is returned unchanged, so the i-th track record in the
            // file corresponds to track index i.
            int track = ShadowMediaMuxer.nativeAddTrack(handle, keys, values);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream record = new DataOutputStream(bytes)) {
                record.writeByte('T');
                record.writeInt(keys.length);
                for (int i = 0; i < keys.length; i++) {
                    record.writeUTF(keys[i]);
                    Object value = values[i];
                    // Each value gets a one-byte type tag that readFormat switches on; any other
                    // type falls to 's' and is written as String.valueOf, so it reads back as a
                    // string.
                    if (value instanceof Integer) {
                        record.writeByte('i');
                        record.writeInt((Integer) value);
                    } else if (value instanceof Long) {
                        record.writeByte('l');
                        record.writeLong((Long) value);
                    } else if (value instanceof Float) {
                        record.writeByte('f');
                        record.writeFloat((Float) value);
                    } else if (value instanceof ByteBuffer) {
                        // The duplicate is rewound, so the caller's position is untouched and the
                        // bytes from 0 to the limit are copied; a buffer with position 5 and limit
                        // 20 yields all 20 bytes.
                        ByteBuffer buffer = ((ByteBuffer) value).duplicate();
                        buffer.rewind();
                        byte[] data = new byte[buffer.remaining()];
                        buffer.get(data);
                        record.writeByte('b');
                        record.writeInt(data.length);
                        record.write(data);
                    } else {
                        record.writeByte('s');
                        record.writeUTF(String.valueOf(value));
                    }
                }
                record.flush();
                // The record is built in memory and appended with a single write.
                stream(handle).write(bytes.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return track;
        }

        @Implementation
        protected static void nativeWriteSampleData(long handle, int track, ByteBuffer buffer, int offset, int size, long timeUs, int flags) {
            // The sample is taken through a duplicate to keep the caller's position and limit
            // intact. The limit is set before the position so the position never lands past it;
            // offset 4 and size 10 copy bytes 4 to 13.
            ByteBuffer sample = buffer.duplicate();
            sample.limit(offset + size).position(offset);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (DataOutputStream record = new DataOutputStream(bytes)) {
                record.writeByte('S');
                record.writeInt(track);
                record.writeLong(timeUs);
                record.writeInt(flags);
                record.writeInt(size);
                byte[] data = new byte[size];
                sample.get(data);
                record.write(data);
                record.flush();
                stream(handle).write(bytes.toByteArray());
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        private static FileOutputStream stream(long handle) {
            // getStream is private in ShadowMediaMuxer, so it is reached by reflection and returns
            // the stream Robolectric keeps for this handle.
            return ReflectionHelpers.callStaticMethod(ShadowMediaMuxer.class, "getStream", ClassParameter.from(long.class, handle));
        }
    }

    /** The extractor: a file that the host's muxer wrote is read back as its tracks and samples. */
    @Implements(MediaExtractor.class)
    public static class Extractor extends ShadowMediaExtractor {
        /**
         * Stays null unless setDataSource found MAGIC; every override below checks it to choose
         * between this format and Robolectric's.
         */
        private List<MediaFormat> tracks;
        /**
         * Holds all tracks' samples interleaved in the order the muxer wrote them.
         */
        private final List<Sample> samples = new ArrayList<>();
        private final Set<Integer> selected = new HashSet<>();
        /**
         * Index into samples; a value equal to samples.size() means no sample is left.
         */
        private int current;

        private static final class Sample {
            int track;
            long timeUs;
            int flags;
            byte[] data;
        }

        @Implementation
        @Override
        protected void setDataSource(String path) {
            File file = new File(path);
            if (!muxed(file)) {
                super.setDataSource(path);
                return;
            }
            // Assigning the list here switches the extractor into muxed mode before read() fills
            // it.
            tracks = new ArrayList<>();
            try {
                read(file);
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }

        private void read(File file) throws IOException {
            try (DataInputStream in = new DataInputStream(new java.io.BufferedInputStream(new FileInputStream(file)))) {
                // muxed() has already checked these bytes, so they are only skipped.
                in.readFully(new byte[MAGIC.length]);
                while (true) {
                    int kind;
                    try {
                        // Only an end of file at a record boundary ends the loop; an end inside a
                        // record throws from the later reads and leaves as UncheckedIOException.
                        kind = in.readByte();
                    } catch (EOFException end) {
                        break;
                    }
                    if (kind == 'T') {
                        tracks.add(readFormat(in));
                    } else {
                        Sample sample = new Sample();
                        sample.track = in.readInt();
                        sample.timeUs = in.readLong();
                        sample.flags = in.readInt();
                        sample.data = new byte[in.readInt()];
                        in.readFully(sample.data);
                        samples.add(sample);
                    }
                }
            }
        }

        private static boolean muxed(File file) {
            // A file shorter than the mark cannot be muxed; a short read or any I/O error also
            // counts as not muxed.
            if (!file.isFile() || file.length() < MAGIC.length) {
                return false;
            }
            byte[] start = new byte[MAGIC.length];
            try (InputStream in = new FileInputStream(file)) {
                return in.read(start) == start.length && Arrays.equals(start, MAGIC);
            } catch (IOException e) {
                return false;
            }
        }

        private static MediaFormat readFormat(DataInputStream in) throws IOException {
            MediaFormat format = new MediaFormat();
            // Reads the key count first; a count of zero gives an empty format.
            for (int count = in.readInt(); count > 0; count--) {
                String key = in.readUTF();
                switch (in.readByte()) {
                    case 'i':
                        format.setInteger(key, in.readInt());
                        break;
                    case 'l':
                        format.setLong(key, in.readLong());
                        break;
                    case 'f':
                        format.setFloat(key, in.readFloat());
                        break;
                    case 'b':
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        format.setByteBuffer(key, ByteBuffer.wrap(data));
                        break;
                    // Tag 's', and any tag not listed above, is read as a string, which is how the
                    // muxer wrote values of other types.
                    default:
                        format.setString(key, in.readUTF());
                }
            }
            return format;
        }

        @Implementation
        @Override
        protected int getTrackCount() {
            return tracks == null ? super.getTrackCount() : tracks.size();
        }

        @Implementation
        @Override
        protected MediaFormat getTrackFormat(int index) {
            return tracks == null ? super.getTrackFormat(index) : tracks.get(index);
        }

        @Implementation
        @Override
        protected void selectTrack(int index) {
            if (tracks == null) {
                super.selectTrack(index);
                return;
            }
            // Selecting a track restarts the cursor at the first sample of any selected track.
            // With samples on tracks [1, 0, 1], selecting track 0 sets current to 1.
            selected.add(index);
            current = next(0);
        }

        @Implementation
        @Override
        protected void unselectTrack(int index) {
            if (tracks == null) {
                super.unselectTrack(index);
                return;
            }
            selected.remove(index);
            // Moves forward from the current sample, so if it belonged to the unselected track the
            // cursor passes to the next sample of a track still selected.
            current = next(current);
        }

        @Implementation
        @Override
        protected int readSampleData(ByteBuffer buffer, int offset) {
            if (tracks == null) {
                return super.readSampleData(buffer, offset);
            }
            if (current >= samples.size()) {
                // Returns -1 once the cursor has passed the last sample.
                return -1;
            }
            byte[] data = samples.get(current).data;
            // Clears the buffer, writes the sample at offset, then bounds it to exactly those
            // bytes; a 100-byte sample at offset 0 leaves position 0 and limit 100.
            buffer.clear();
            buffer.position(offset);
            buffer.put(data);
            buffer.limit(offset + data.length).position(offset);
            return data.length;
        }

        @Implementation
        @Override
        protected boolean advance() {
            if (tracks == null) {
                return super.advance();
            }
            // Advancing skips samples of unselected tracks and returns false once none is left.
            current = next(current + 1);
            return current < samples.size();
        }

        @Implementation
        @Override
        protected int getSampleTrackIndex() {
            if (tracks == null) {
                return super.getSampleTrackIndex();
            }
            return current < samples.size() ? samples.get(current).track : -1;
        }

        @Implementation
        protected long getSampleTime() {
            if (tracks == null) {
                return 0; // as Robolectric's extractor has it
            }
            return current < samples.size() ? samples.get(current).timeUs : -1;
        }

        @Implementation
        protected int getSampleFlags() {
            if (tracks == null) {
                return 0; // as Robolectric's extractor has it
            }
            // Only the sync bit of the written flags is reported; the muxer's key-frame flag has
            // the same value, so a key frame reads as SAMPLE_FLAG_SYNC and other bits are dropped.
            return current < samples.size() ? samples.get(current).flags & MediaExtractor.SAMPLE_FLAG_SYNC : -1;
        }

        /** The first sample of a selected track from [from] on. */
        private int next(int from) {
            // Returns samples.size() when no later sample belongs to a selected track, which the
            // callers treat as the end.
            int at = from;
            while (at < samples.size() && !selected.contains(samples.get(at).track)) {
                at++;
            }
            return at;
        }
    }
}
