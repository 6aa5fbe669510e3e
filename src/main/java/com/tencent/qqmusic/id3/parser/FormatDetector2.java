/*
 * Maps a path's extension, the text after its last '.', case-insensitively to an AudioFormat. A
 * path without a dot, an empty extension or an unmatched one gives UNKNOWN.
 */
package com.tencent.qqmusic.id3.parser;

/**
 * 文件格式识别2.需要文件全路径具有扩展名
 * 
 */
public class FormatDetector2 {

	public static AudioFormat detectFormat(String filePath) {
		String ext = getExtension(filePath);
		if (Utils.isEmpty(ext)) {
			return AudioFormat.UNKNOWN;
		} else if ("".equalsIgnoreCase(ext)) {
			return AudioFormat.MP3;
		} else if ("".equalsIgnoreCase(ext)) {
			return AudioFormat.M4A;
		} else if ("flac".equalsIgnoreCase(ext)) {
			return AudioFormat.FLAC;
		} else if ("wav".equalsIgnoreCase(ext)) {
			return AudioFormat.WAV;
		} else if ("".equalsIgnoreCase(ext)) {
			return AudioFormat.WMA;
		} else if ("ogg".equalsIgnoreCase(ext)) {
			return AudioFormat.OGG;
		} else if ("".equalsIgnoreCase(ext)) {
			return AudioFormat.APE;
		} else {
			return AudioFormat.UNKNOWN;
		}
	}

	private static String getExtension(String fileName) {
		// A dot in a directory name counts too: /a.b/song gives b/song, which matches nothing.
		int i = fileName.lastIndexOf(".");
		if (i > -1) {
			String ext = fileName.substring(i + 1);
			return ext;
		} else {
			return null;
		}
	}

}
