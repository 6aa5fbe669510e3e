package com.tencent.qqmusic.id3.parser.charset;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Decodes a fixed-width text field in the given charset, up to its zero padding; an unknown charset
 * decodes as ISO-8859-1.
 */
public class TextDecoder {

    public static String decode(byte[] field, String charset) {
        Charset cs;
        try {
            cs = Charset.forName(charset);
        } catch (IllegalArgumentException e) {
            cs = StandardCharsets.ISO_8859_1;
        }
        return new String(field, 0, CharsetDetector.textLength(field), cs);
    }
}
