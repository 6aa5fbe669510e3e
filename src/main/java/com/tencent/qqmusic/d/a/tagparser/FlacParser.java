/*
 * Extracts title, artist and album from the VORBIS_COMMENT metadata block of a FLAC file. After a
 * four-byte marker check, parse walks the metadata block headers until it meets block type 4, the
 * last block or 1 MiB, and copies that block's body into bData. A BitReader over bData feeds
 * parseVorbisComments. Inputs that fail the marker check go to the two ID3 parsers instead. An
 * empty comment result falls back to the ApeTagParser.
 */
package com.tencent.qqmusic.d.a.tagparser;

import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.BitReader;
import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.ShortReadException;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;
import com.tencent.qqmusic.tagparser.ApeTagParser;
import com.tencent.qqmusic.tagparser.Id3v1Parser;
import com.tencent.qqmusic.tagparser.Id3v2Parser;
import com.tencent.qqmusic.tagparser.TagParser;
import java.io.IOException;

public class FlacParser implements FormatParser {

	private TagParser id3v2Parser = new Id3v1Parser();
	private TagParser id3v1Parser = new Id3v2Parser();
	private TagParser apeParser = new ApeTagParser();

	@Override
	public AudioFormat getFormat() {
		return AudioFormat.FLAC;
	}

	@Override
	public Id3Tag parse(SeekableInput input) throws IOException {
		byte[] buffer = new byte[4];
		byte[] bData = null;

		try {
			int realLen = input.read(buffer, 0, 4);
			if (realLen != 4) {
				throw new ShortReadException(4, realLen);
			}

			String title = new String(buffer, "UTF-8");
			if (!title.equals("")) {
				Id3Log.LOGGER.info("FLACParser",
						"not flac !!!! try to parse id3 ");
				// The Id3v1Parser held in id3v2Parser is tried first. The Id3v2Parser in
				// id3v1Parser is tried only when the first gives null or an empty tag.
				Id3Tag id3 = id3v2Parser.parse(input);
				if (id3 == null || id3.isEmpty()) {
					id3 = id3v1Parser.parse(input);
				}
				return id3;
			}

			long position = 4;
			while (true) {
				long length = 0;

				realLen = input.read(buffer, 0, 4);
				if (realLen != 4) {
					throw new ShortReadException(4, realLen);
				}
				position += 4;
				// A header is one flag-and-type byte followed by a 24-bit big-endian body length.
				// A set top bit marks the last block, which ends the walk whatever its type. For
				// example, 0x84 00 01 00 is a last block of type 4 with a 256-byte body.
				if ((buffer[0] & 0x80) == 0x80) {
					if ((buffer[0] & 0x7f) == 0x4) {
						length = ((buffer[1] & 0xff) << 16)
								| ((buffer[2] & 0xff) << 8)
								| (buffer[3] & 0xff);
						if (length > 0) {
							bData = new byte[(int) length];
							Id3Log.LOGGER.error("FLACParser", "[getFlacID3]"
									+ " length=" + length + " position="
									+ position);
							realLen = input.read(bData, 0, (int) length);
							if (realLen != length) {
								throw new ShortReadException(length, realLen);
							}
						}
					}
					break;
				} else if ((buffer[0] & 0x7f) == 0x4) {
					length = ((buffer[1] & 0xff) << 16)
							| ((buffer[2] & 0xff) << 8) | (buffer[3] & 0xff);
					if (length > 0) {
						bData = new byte[(int) length];
						Id3Log.LOGGER.error("FLACParser", "[getFlacID3]"
								+ " length=" + length + " position="
								+ position);
						realLen = input.read(bData, 0, (int) length);
						if (realLen != length) {
							throw new ShortReadException(length, realLen);
						}
					}
					break;
				} else {
					// Other block types are skipped by their length, so the next read lands on the
					// following header.
					length = ((buffer[1] & 0xff) << 16)
							| ((buffer[2] & 0xff) << 8) | (buffer[3] & 0xff);
					if (length > 0) {
						input.skip(length);
						position += length;
					}
				}
				// position counts the marker, the headers and the skipped bodies. Past 1048576 the
				// walk stops, which leaves bData null if no type 4 block was met.
				if (position > 1024 * 1024) {
					break;
				}
			}
		} catch (IOException io) {
			// Only IOException stops here; ShortReadException is a RuntimeException, so it leaves
			// parse and reaches the caller.
			io.printStackTrace();
		}

		try {
			BitReader br = new BitReader();
			if (bData != null) {
				br.wrap(bData, bData.length);
				Id3Tag id3 = parseVorbisComments(br);
				if (id3.isEmpty()) {
					Id3Log.LOGGER.debug("FLACParser", "");
					id3 = apeParser.parse(input);
				}
				return id3;
			} else {
				Id3Log.LOGGER.info("FLACParser",
						"[getFlacID3] not find VORBIS_COMMENT");
			}
		} catch (Throwable e) {
			Id3Log.LOGGER.exceptionWithMessage("FLACParser", "[getFlacID3] ", e);
		}
		return new Id3Tag();
	}

	private Id3Tag parseVorbisComments(BitReader br) {
		Id3Tag id = new Id3Tag();
		// BitReader gives little-endian values, so bytes 0D 00 00 00 read as 13. A read past the
		// end of the block returns -1, which the len < 0 check catches.
		int len = br.readBits(32);
		if (len >= 1024000) {
			Id3Log.LOGGER.error("FLACParser", "[unpack] too long for" + len);
			return id;
		}
		if (len < 0) {
			return id;
		}
		Id3Log.LOGGER.error("FLACParser", "vendorLen..." + len);

		byte[] buffer = new byte[len];
		br.readBytes(buffer, len);

		int comments = br.readBits(32);
		// Each comment needs at least a four-byte length, so a count above a quarter of the block
		// size cannot fit and parsing ends with the tag still empty.
		if (comments <= 0 || comments > br.getBuffer().length / 4) {
			Id3Log.LOGGER.error("FLACParser", "[unpack] return for comments="
					+ comments);
			return id;
		}
		byte[][] buffers = new byte[comments][];
		for (int i = 0; i < comments; i++) {
			len = br.readBits(32);
			if (len < 0 || len > br.getBuffer().length) {
				Id3Log.LOGGER
						.error("FLACParser", "[unpack] return for len=" + len);
				return id;
			}
			buffers[i] = new byte[len];
			br.readBytes(buffers[i], len);
			try {
				String strData = new String(buffers[i], "UTF-8");
				// Keys are matched on an upper-cased copy, so artist= also counts, while the value
				// is cut from the original string after its first '='. A repeated key overwrites
				// the earlier value.
				String title = strData.toUpperCase();
				Id3Log.LOGGER.error("FLACParser", "[unpack] str = " + strData);
				if (title.startsWith("ARTIST=")) {
					id
							.setArtist(strData
									.substring(strData.indexOf('=') + 1));
				} else if (title.startsWith("TITLE=")) {
					id
							.setTitle(strData
									.substring(strData.indexOf('=') + 1));
				} else if (title.startsWith("ALBUM=")) {
					id
							.setAlbum(strData
									.substring(strData.indexOf('=') + 1));
				}
			} catch (Exception e) {
				Id3Log.LOGGER.exceptionWithMessage("FLACParser", "unpack", e);
			}
		}
		return id;
	}
}
