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

	/* The sink's lines by level, as a host's Id3Log given to Id3Lib.setLogger receives them. */
	public void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}

	public void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}

	public void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}

	public void e(String tag, String msg, Throwable tr) {
		android.util.Log.e(tag, msg, tr);
	}

}
