/*
 * Pulls album, artist and title from an MP4 audio file by walking its box tree. After confirming
 * the first box is ftyp and skipping it, the loop reads 8-byte headers made of a big-endian size
 * and a four-character type. The listed container boxes are entered by reading straight on into
 * their children, and meta also drops four more bytes. The ©alb, ©ART and ©nam items read their
 * data child, and every other box is skipped by its size. Whatever was set before an error or the
 * end of input is returned.
 */
package com.tencent.qqmusic.d.a.tagparser;

import com.tencent.qqmusic.id3.parser.AudioFormat;
import com.tencent.qqmusic.id3.parser.Id3Log;
import com.tencent.qqmusic.id3.parser.Id3Tag;
import com.tencent.qqmusic.id3.parser.io.SeekableInput;
import java.io.IOException;

public class M4aParser implements FormatParser {

	@Override
	public AudioFormat getFormat() {
		return AudioFormat.M4A;
	}

	@Override
	public Id3Tag parse(SeekableInput input) throws IOException {
		Id3Tag id3 = new Id3Tag();
		try {
			byte[] buffer = new byte[4];
			input.readFully(buffer, 0, buffer.length);
			// 第1个拿到box长度
			int len = readBigEndianInt(buffer);
			input.readFully(buffer, 0, buffer.length);
			if (buffer[0] != 'f' || buffer[1] != 't' || buffer[2] != 'y'
					|| buffer[3] != 'p') {
				// A first box that is not ftyp yields an empty tag.
				return id3;
			}

			// 去掉长度和box名称，移动到下一个文件头
			input.skip(len - 8);

			// 设置下一个读取的长度
			buffer = new byte[8];
			byte[] data = new byte[8];

			while (input.readBuffer(buffer) != -1) {
				if ((buffer[4] == 'm' && buffer[5] == 'o' && buffer[6] == 'o' && buffer[7] == 'v')
						|| (buffer[4] == 't' && buffer[5] == 'r'
								&& buffer[6] == 'a' && buffer[7] == 'k')
						|| (buffer[4] == 'm' && buffer[5] == 'd'
								&& buffer[6] == 'i' && buffer[7] == 'a')
						|| (buffer[4] == 'm' && buffer[5] == 'i'
								&& buffer[6] == 'n' && buffer[7] == 'f')
						|| (buffer[4] == 's' && buffer[5] == 't'
								&& buffer[6] == 'b' && buffer[7] == 'l')
						|| (buffer[4] == 'u' && buffer[5] == 'd'
								&& buffer[6] == 't' && buffer[7] == 'a')
						|| (buffer[4] == 'i' && buffer[5] == 'l'
								&& buffer[6] == 's' && buffer[7] == 't')
						|| (buffer[4] == 'm' && buffer[5] == 'o'
								&& buffer[6] == 'o' && buffer[7] == 'v')) {
					// For a container box, its children start right after this header, so nothing
					// is skipped.
					continue;
				}
				int type = 0;

				if (buffer[4] == 'm' && buffer[5] == 'e' && buffer[6] == 't'
						&& buffer[7] == 'a') {
					type = -1;
					// 跳过4字节,有没有无所谓了
					input.skip(4);
				} else {
					// 如果是 albm
					if (buffer[4] == (byte) 0xa9) {
						if (buffer[5] == 'a' && buffer[6] == 'l'
								&& buffer[7] == 'b') {
							type = 1;
						} else if (buffer[5] == 'A' && buffer[6] == 'R'
								&& buffer[7] == 'T') {// artist
							type = 2;
						} else if (buffer[5] == 'n' && buffer[6] == 'a'
								&& buffer[7] == 'm') {// name
							type = 3;
						} else if (buffer[5] == 'd' && buffer[6] == 'a'
								&& buffer[7] == 'y') {// day
							type = 4;
						}
					} else if (buffer[4] == 'c' && buffer[5] == 'o'
							&& buffer[6] == 'v' && buffer[7] == 'r') {
						type = -1;

						len = readBigEndianInt(buffer);
						input.skip(len - 8);
						continue;
					} else {
						type = 0;

						len = readBigEndianInt(buffer);
						// 滤过设置头部偏移
						input.skip(len - 8);
						continue;
					}

					if (type != 0) {
						input.readFully(data, 0, data.length);
						len = readBigEndianInt(data);
						// 可能是data
						if (data[4] == 'd' && data[5] == 'a' && data[6] == 't'
								&& data[7] == 'a') {

							// data过后 移动8字节
							input.skip(8);

							// The data box has 16 bytes before the text: the size and type read
							// into data, plus the 8 bytes skipped above. A data size of 25
							// therefore gives a 9-byte value. The guard rejects sizes of 16 or
							// less and values longer than the whole input.
							if (len > 16 && len - 16 <= input.getSize()) {
								len -= 16;
								// 拿到len长度
								byte[] value = new byte[len];
								input.readFully(value, 0, value.length);
								switch (type) {
								case 1:
									id3.setAlbum(new String(value, 0, len,
											"utf-8").trim());
									break;
								case 2:
									id3.setArtist(new String(value, 0, len,
											"utf-8").trim());
									break;
								case 3:
									id3.setTitle(new String(value, 0, len,
											"utf-8").trim());
									break;
								}
							}
						}
					}
				}

			}

		} catch (Throwable e) {
			// Errors end the walk but keep the fields already set.
			Id3Log.LOGGER.exception("M4AParser", e);
		}
		return id3;
	}

	/**
	 * Bytes 00 00 00 20 give 32.
	 */
	private int readBigEndianInt(byte[] buffer) {
		return (0xFF & buffer[0]) << 24 | (0xFF & buffer[1]) << 16
				| (0xFF & buffer[2]) << 8 | (0xFF & buffer[3]);
	}

}
