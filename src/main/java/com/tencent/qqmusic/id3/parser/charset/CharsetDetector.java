package com.tencent.qqmusic.id3.parser.charset;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

/**
 * Guesses the charset of the fixed-width text fields of a tag that names none (ID3v1, RIFF INFO):
 * UTF-8 when every field decodes as UTF-8 and one holds a multi-byte character, GBK when every field
 * decodes as GBK, else ISO-8859-1 (which decodes anything).
 */
public class CharsetDetector {

    public static final String UTF_8 = "UTF-8";
    public static final String GBK = "GBK";
    public static final String ISO_8859_1 = "ISO-8859-1";

    /**
     * @param whole the whole tag, for the log
     * @param description what the tag was read from, for the log
     */
    public static String detect(byte[] whole, byte[] title, byte[] album, byte[] artist, String description) {
        byte[][] fields = {title, album, artist};
        boolean nonAscii = false;
        for (byte[] field : fields) {
            if (field != null && hasNonAscii(field)) {
                nonAscii = true;
            }
        }
        if (!nonAscii) {
            return ISO_8859_1;
        }
        if (allDecode(fields, UTF_8)) {
            return UTF_8;
        }
        if (allDecode(fields, GBK)) {
            return GBK;
        }
        return ISO_8859_1;
    }

    private static boolean hasNonAscii(byte[] bytes) {
        for (byte b : bytes) {
            if ((b & 0x80) != 0) {
                return true;
            }
        }
        return false;
    }

    private static boolean allDecode(byte[][] fields, String charset) {
        for (byte[] field : fields) {
            if (field == null) {
                continue;
            }
            try {
                Charset.forName(charset).newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(field, 0, textLength(field)));
            } catch (CharacterCodingException e) {
                return false;
            }
        }
        return true;
    }

    /** The length up to the first zero byte (the padding of a fixed-width field). */
    static int textLength(byte[] field) {
        for (int i = 0; i < field.length; i++) {
            if (field[i] == 0) {
                return i;
            }
        }
        return field.length;
    }
}
