package com.tencent.qqmusic.id3.parser;

import com.tencent.qqmusic.id3.log.Logger;

/**
 * ID3解析的日志
 *
 */
public class Id3Log {

	public static final Logger LOGGER = new Logger("");

	public static void log(Logger.Message message) {
		System.out.println("" + message);
		LOGGER.log(message);
	}

}
