/*
 * Common contract for reading basic tag fields from a SeekableInput.
 */
package com.tencent.qqmusic.tagparser;

import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;

public interface TagParser {
    Id3Tag parse(SeekableInput seekableInput);
}
