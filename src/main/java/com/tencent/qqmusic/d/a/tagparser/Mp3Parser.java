/*
 * Reads an MP3's tag from ID3v2 first. When that result is null or misses any of album, artist or
 * title, it tries ID3v1 and uses that result instead if it has any field at all. The two results
 * are not merged.
 */
package com.tencent.qqmusic.d.a.tagparser;

import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;
import com.tencent.qqmusic.tagparser.Id3v1Parser;
import com.tencent.qqmusic.tagparser.Id3v2Parser;
import com.tencent.qqmusic.tagparser.TagParser;
import java.io.IOException;

public class Mp3Parser implements FormatParser {

	private TagParser id3v2Parser = new Id3v2Parser();

	private TagParser id3v1Parser = new Id3v1Parser();

	@Override
	public AudioFormat getFormat() {
		return AudioFormat.MP3;
	}

	@Override
	public Id3Tag parse(SeekableInput input) throws IOException {
		Id3Tag id3v2 = null;

		try {
			// Each attempt's exceptions are logged separately, so a failed v2 parse still lets v1
			// run. If both give nothing, null is returned.
			id3v2 = id3v2Parser.parse(input);
		} catch (Throwable e) {
			Id3Log.LOGGER.exception("MP3Parser", e);
		}

		if (id3v2 == null || id3v2.isAlbumEmpty() || id3v2.isArtistEmpty()
				|| id3v2.isTitleEmpty()) {
			try {
				Id3Log.LOGGER.debug("MP3Parser", "");
				Id3Tag id3v1 = id3v1Parser.parse(input);
				if (id3v1 != null && !id3v1.isEmpty()) {
					id3v2 = id3v1;
				}
			} catch (Throwable e) {
				Id3Log.LOGGER.exception("MP3Parser", e);
			}
		}

		return id3v2;
	}
}
