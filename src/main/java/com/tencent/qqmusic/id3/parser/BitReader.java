/*
 * Reads bit fields from a byte array, least significant bit first, so multi-byte values come out
 * little-endian. wrap or reset must run before any read. readBits then advances offset and
 * byteCount together, while bitOffset keeps the bit position inside the current byte.
 */
package com.tencent.qqmusic.id3.parser;

public class BitReader {
	/**
	 * Entry n has the low n bits set, so count must be from 0 to 32.
	 */
	private static final int[] BIT_MASKS = {0x00000000, 0x00000001, 0x00000003, 0x00000007,
			0x0000000f, 0x0000001f, 0x0000003f, 0x0000007f, 0x000000ff, 0x000001ff, 0x000003ff,
			0x000007ff, 0x00000fff, 0x00001fff, 0x00003fff, 0x00007fff, 0x0000ffff, 0x0001ffff,
			0x0003ffff, 0x0007ffff, 0x000fffff, 0x001fffff, 0x003fffff, 0x007fffff, 0x00ffffff,
			0x01ffffff, 0x03ffffff, 0x07ffffff, 0x0fffffff, 0x1fffffff, 0x3fffffff, 0x7fffffff,
			0xffffffff};

	int offset = 0;
	byte[] buffer = null;
	int bitOffset = 0;
	int byteCount = 0;
	int length = 0;

	public void readBytes(byte[] b, int count) {
		int i = 0;
		while (count-- != 0) {
			b[i++] = (byte) readBits(8);
		}
	}

	public void wrap(byte[] b, int length) {
		reset(b, 0, length);

	}

	public void reset(byte[] b, int offset, int length) {
		this.offset = offset;
		buffer = b;
		byteCount = 0;
		bitOffset = 0;
		this.length = length;
	}

	public int readBits(int count) {
		int mask = BIT_MASKS[count];
		int buf = offset;
		int bufE = byteCount;
		int bitO = bitOffset;
		int bufLen = length;
		int temp;
		int temp_length = count + bitO;

		// Example: with length 10, byteCount 8, no bit offset and count 16, the check 12 < 10
		// fails but (15 / 8) + 8 = 9 < 10 holds. So bytes 8 and 9 are read, and 0x34 0x12 gives
		// 0x1234.
		if (bufE + 4 < bufLen || (temp_length - 1) / 8 + bufE < bufLen) {
			byte[] b = buffer;
			temp = (b[buf] & 0xff) >>> bitO;
			if (temp_length > 8) {
				temp |= (b[++buf] & 0xff) << (8 - bitO);
				if (temp_length > 16) {
					temp |= (b[++buf] & 0xff) << (16 - bitO);
					if (temp_length > 24) {
						temp |= (b[++buf] & 0xff) << (24 - bitO);
						if (temp_length > 32 && bitO != 0) {
							temp |= (b[++buf] & 0xff) << (32 - bitO);
						}
					}
				}
			}
		} else {
			// 数据不足时仍然前移读取位置
			offset += temp_length / 8;
			byteCount += temp_length / 8;
			bitOffset = temp_length & 7;
			// When too few bytes remain, the position still moves and -1 is returned, so readBytes
			// stores 0xFF for such bytes.
			return -1;
		}
		mask = temp & mask; // 防止多余的位影响结果
		offset += temp_length / 8;
		byteCount += temp_length / 8;
		bitOffset = temp_length & 7;
		return mask;
	}

	public byte[] getBuffer() {
		return buffer;
	}
}
