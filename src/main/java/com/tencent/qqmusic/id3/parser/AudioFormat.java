/*
 * These are the formats Id3Reader selects parsers by, and FormatDetector2 falls back to UNKNOWN.
 */
package com.tencent.qqmusic.id3.parser;

/**
 * 文件格式的定义
 * 
 */
public enum AudioFormat {
	UNKNOWN, MP3, M4A, FLAC, WAV, WMA, OGG, APE
}
