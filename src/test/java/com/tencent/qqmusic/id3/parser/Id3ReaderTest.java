/*
 * Byte arrays are written to temporary files and read by Id3Reader as MP3 through
 * SeekableInputBySystemInput. Helpers build ID3v2.3 text frames and a tag header with a
 * 7-bit-per-byte size, followed by padding and 4096 zero bytes. The cases cover text in several
 * encodings, an unmapped frame before the text frames, an ID3v2 tag taking precedence over an
 * ID3v1 block, and GBK text in an ID3v1 block.
 */
package com.tencent.qqmusic.id3.parser;

import static org.junit.Assert.assertEquals;

import com.tencent.qqmusic.id3.parser.source.SeekableInputBySystemInput;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Reading the tags of a local MP3 file as the media scan does, through Id3Reader. */
@RunWith(RobolectricTestRunner.class)
public class Id3ReaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A frame is a 4-byte id, a 4-byte big-endian size, two zero flag bytes, the encoding byte,
     * then the text; for "Lin" the size is 4, written 00 00 00 04.
     */
    public static byte[] frame(String id, int encoding, byte[] text) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(id.getBytes(StandardCharsets.ISO_8859_1));
        // The size counts the encoding byte as well as the text.
        int size = text.length + 1;
        out.write(new byte[] {(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 0, 0});
        out.write(encoding);
        out.write(text);
        return out.toByteArray();
    }

    /** An MP3 file that opens with an ID3v2.3 tag of these frames and that much padding, then audio frames. */
    private static ByteArrayOutputStream id3v2File(byte[] frames, int padding) throws IOException {
        // The tag size counts frames and padding but not the 10-byte header.
        int size = frames.length + padding;
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write("ID3".getBytes(StandardCharsets.ISO_8859_1));
        // Version 3, revision 0, no flags, then the size split into four bytes of 7 bits each: a
        // size of 200 is written 0, 0, 1, 72.
        file.write(new byte[] {3, 0, 0, (byte) ((size >> 21) & 0x7f), (byte) ((size >> 14) & 0x7f), (byte) ((size >> 7) & 0x7f), (byte) (size & 0x7f)});
        file.write(frames);
        // The padding zeros, then 4096 more zero bytes after the tag.
        file.write(new byte[padding + 4096]);
        return file;
    }

    private Id3Tag read(byte[] content) throws IOException {
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        return new Id3Reader().readId3(AudioFormat.MP3, new SeekableInputBySystemInput(file));
    }

    @Test
    public void readsId3v2TextFramesInTheirEncodings() throws IOException {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        byte[] title = "\uFEFF雨天".getBytes(StandardCharsets.UTF_16LE); // BOM FF FE
        // The encoding byte follows ID3v2: 0 is ISO-8859-1, 1 is UTF-16 with a byte order mark, 3
        // is UTF-8.
        frames.write(frame("TIT2", 1, title));
        frames.write(frame("TPE1", 0, "Lin".getBytes(StandardCharsets.ISO_8859_1)));
        frames.write(frame("TALB", 3, "Première".getBytes(StandardCharsets.UTF_8)));

        // 16 bytes of padding follow the frames inside the tag.
        Id3Tag tag = read(id3v2File(frames.toByteArray(), 16).toByteArray());

        assertEquals("雨天", tag.getTitle());
        assertEquals("Lin", tag.getArtist());
        assertEquals("Première", tag.getAlbum());
    }

    @Test
    public void readsId3v2TextFramesAfterAnEncoderFrame() throws IOException {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        // The reader must pass over this frame, which maps to none of the checked fields, and
        // still read the three after it.
        frames.write(frame("TSSE", 0, "Lavf58.29.100".getBytes(StandardCharsets.ISO_8859_1)));
        frames.write(frame("TIT2", 0, "Rain".getBytes(StandardCharsets.ISO_8859_1)));
        frames.write(frame("TPE1", 0, "Lin".getBytes(StandardCharsets.ISO_8859_1)));
        frames.write(frame("TALB", 0, "Summer".getBytes(StandardCharsets.ISO_8859_1)));

        Id3Tag tag = read(id3v2File(frames.toByteArray(), 0).toByteArray());

        assertEquals("Rain", tag.getTitle());
        assertEquals("Lin", tag.getArtist());
        assertEquals("Summer", tag.getAlbum());
    }

    @Test
    public void prefersTheId3v2TagOverTheId3v1Tag() throws IOException {
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        // A 32-byte title, two bytes longer than an ID3v1 title field.
        frames.write(frame("TIT2", 0, "A Title Longer Than Thirty Bytes".getBytes(StandardCharsets.ISO_8859_1)));
        frames.write(frame("TPE1", 0, "Lin".getBytes(StandardCharsets.ISO_8859_1)));
        frames.write(frame("TALB", 0, "Summer".getBytes(StandardCharsets.ISO_8859_1)));
        ByteArrayOutputStream file = id3v2File(frames.toByteArray(), 0);
        byte[] v1 = new byte[128]; // the same song in the ID3v1 block, its title cut to 30 bytes
        // ID3v1 layout: "TAG" at 0, title at 3, artist at 33, album at 63, each field 30 bytes.
        System.arraycopy("TAG".getBytes(StandardCharsets.ISO_8859_1), 0, v1, 0, 3);
        System.arraycopy("A Title Longer Than Thirty Byt".getBytes(StandardCharsets.ISO_8859_1), 0, v1, 3, 30);
        System.arraycopy("Lin".getBytes(StandardCharsets.ISO_8859_1), 0, v1, 33, 3);
        System.arraycopy("Summer".getBytes(StandardCharsets.ISO_8859_1), 0, v1, 63, 6);
        // The 128-byte block ends the file, after the ID3v2 tag and its zero bytes.
        file.write(v1);

        // The full ID3v2 title is expected, not the 30-byte ID3v1 one.
        assertEquals("A Title Longer Than Thirty Bytes", read(file.toByteArray()).getTitle());
        // an ID3v2 tag without an album and no ID3v1 tag to fill it in keeps what it has
        frames.reset();
        frames.write(frame("TIT2", 0, "Rain".getBytes(StandardCharsets.ISO_8859_1)));
        frames.write(frame("TPE1", 0, "Lin".getBytes(StandardCharsets.ISO_8859_1)));
        // This tag has no album frame, and only title and artist are checked.
        Id3Tag tag = read(id3v2File(frames.toByteArray(), 0).toByteArray());
        assertEquals("Rain", tag.getTitle());
        assertEquals("Lin", tag.getArtist());
    }

    @Test
    public void readsGbkId3v1Fields() throws IOException {
        Charset gbk = Charset.forName("GBK");
        byte[] v1 = new byte[128];
        System.arraycopy("TAG".getBytes(StandardCharsets.ISO_8859_1), 0, v1, 0, 3);
        // ID3v1 fields carry no encoding byte; the GBK bytes are written raw and expected back as
        // GBK text.
        byte[] title = "雨天".getBytes(gbk);
        System.arraycopy(title, 0, v1, 3, title.length);
        System.arraycopy("Lin".getBytes(gbk), 0, v1, 33, 3);
        byte[] album = "夏季".getBytes(gbk);
        System.arraycopy(album, 0, v1, 63, album.length);
        // 4096 zero bytes with the ID3v1 block as the last 128 bytes, and no ID3v2 header at the
        // start.
        byte[] file = new byte[4096 + 128];
        System.arraycopy(v1, 0, file, 4096, 128);

        Id3Tag tag = read(file);

        assertEquals("雨天", tag.getTitle());
        assertEquals("Lin", tag.getArtist());
        assertEquals("夏季", tag.getAlbum());
    }
}
