/*
 * Reads the tag of an APE file with one of three tag parsers. hasApeTag first looks for the bytes
 * "TAG" 128 bytes before the end, and on a match the Id3v1Parser held in apeTagParser reads the
 * input. Otherwise the first four bytes decide: "MAC " goes to the ApeTagParser, and anything else
 * goes to the Id3v2Parser.
 */
package com.tencent.qqmusic.d.a.tagparser;

import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.ShortReadException;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;
import com.tencent.qqmusic.tagparser.ApeTagParser;
import com.tencent.qqmusic.tagparser.Id3v1Parser;
import com.tencent.qqmusic.tagparser.Id3v2Parser;
import com.tencent.qqmusic.tagparser.TagParser;
import java.io.IOException;

public class ApeParser implements FormatParser {

	private TagParser apeParser = new ApeTagParser();
	private TagParser apeTagParser = new Id3v1Parser();
	private TagParser id3Parser = new Id3v2Parser();

	private boolean hasApeTag(SeekableInput input) {
		boolean flag = false;
		try {
			input.skip(input.getSize() - 128L);
			byte[] buffer = new byte[3];
			int realLen = input.read(buffer, 0, buffer.length);

			if (realLen != buffer.length) {
				throw new ShortReadException(buffer.length, realLen);
			}
			String title = new String(buffer, "UTF-8");
			flag = title.equals("TAG");
		} catch (Exception e) {
			// A failed skip or short read is only logged and leaves the result false, so parse
			// moves on to the header check.
			Id3Log.LOGGER.exceptionWithMessage("APEParser", "", e);
		}
		return flag;
	}

	@Override
	public AudioFormat getFormat() {
		return AudioFormat.APE;
	}

	@Override
	public Id3Tag parse(SeekableInput input) throws IOException {
		try {
			if (hasApeTag(input)) {
				return apeTagParser.parse(input);
			}

			// hasApeTag moved the position toward the end, so the header has to be read again from
			// byte 0.
			input.seek(0L);
			byte[] buffer = new byte[4];
			int realLen = input.read(buffer, 0, buffer.length);

			if (realLen != buffer.length) {
				throw new ShortReadException(buffer.length, realLen);
			}

			String title = new String(buffer, "UTF-8");
			if (title.equals("MAC ")) {
				return apeParser.parse(input);
			} else {
				Id3Log.LOGGER.info("APEParser", "");
				return id3Parser.parse(input);
			}
		} catch (Exception e) {
			// Errors give null, and Id3Reader.readId3 turns a null result into an empty tag.
			Id3Log.LOGGER.exceptionWithMessage("APEParser", "[parse] ", e);
		}
		return null;
	}

}
