/*
 * Writes info, debug and error log lines with a prefixed tag and the process id, each level behind
 * its own public switch. Until a printer is set, lines of every level are buffered together with a
 * timestamp and no level. setLogPrinter then sends the whole buffer as a single info line. A
 * failure while logging is reported to the platform Log and never thrown to the caller.
 */
package com.tencent.qqmusic.module.ipcframework.toolbox;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class IPCLog {

	public static boolean INFO_LOG_ENABLE = true;
	public static boolean DEBUG_LOG_ENABLE = true;
	public static boolean ERROR_LOG_ENABLE = true;

	/**
	 * Stays 0 if Process.myPid throws during class initialization.
	 */
	private static int pid;

	private static String tagPrefix = "IPC";
	private static StringBuffer logBuffer = null;
	private static SimpleDateFormat dateFormat;
	private static ILogPrinter logPrinter;

	static
	{
		try {
			pid = android.os.Process.myPid();
		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

	// Buffers log lines until a printer is set
	private static synchronized void appendLog(String tag, String msg, Object... args)
	{
		// The buffer and its formatter are made on first use. Because the method is synchronized,
		// threads logging before a printer exists don't mix their lines.
		if (logBuffer == null)
		{
			logBuffer = new StringBuffer();
			dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
		}
		logBuffer.append(dateFormat.format(System.currentTimeMillis())).append(' ').append(prefixTag(tag)).append(formatMessage(msg, args)).append('\n');
	}

	public static void d(String tag, String msg, Object... args)
	{
		if (DEBUG_LOG_ENABLE)
		{
			try
			{
				if (logPrinter != null)
				{
					logPrinter.d(prefixTag(tag), formatMessage(msg, args));
				}
				else
				{
					appendLog(tag, msg, args);
				}
			}
			catch (Exception e)
			{
				Log.e(tagPrefix, "[d]" + e.toString());
				e.printStackTrace();
			}
		}
	}

	public static void e(String tag, String msg, Object... args)
	{
		if (ERROR_LOG_ENABLE)
		{
			try
			{
				if (logPrinter != null)
				{
					logPrinter.e(prefixTag(tag), formatMessage(msg, args));
				}
				else
				{
					appendLog(tag, msg, args);
				}
			}
			catch (Exception e)
			{
				Log.e(tagPrefix, "[e]" + e.toString());
				e.printStackTrace();
			}
		}
	}

	public static void i(String tag, String msg, Object... args)
	{
		if (INFO_LOG_ENABLE)
		{
			try
			{
				if (logPrinter != null)
				{
					logPrinter.i(prefixTag(tag), formatMessage(msg, args));
				}
				else
				{
					appendLog(tag, msg, args);
				}
			}
			catch (Exception e)
			{
				Log.e(tagPrefix, "[i]" + e.toString());
				e.printStackTrace();
			}
		}
	}

	public static void setLogPrinter(ILogPrinter logPrinter)
	{
		IPCLog.logPrinter = logPrinter;
		if (IPCLog.logPrinter != null)
		{
			// The buffer is flushed only when a non-null printer is set. A null printer returns
			// later lines to buffering.
			flushCacheLog();
		}
	}

	public static void setTagPrefix(String tagPrefix)
	{
		if (tagPrefix == null) {
			// A null prefix becomes empty, so tags start with "#".
			tagPrefix = "";
		}
		IPCLog.tagPrefix = tagPrefix;
	}

	private static void flushCacheLog()
	{
		try
		{
			if (logBuffer != null) {
				// Sent as one info line, so when INFO_LOG_ENABLE is false the text is dropped. The
				// buffer is still emptied below.
				i("IPCLog", "%s", logBuffer.toString());
				logBuffer.setLength(0);
			}
		}
		catch (Exception e)
		{
			Log.e("IPCLog", "[printCacheLog]"+e.toString());
			e.printStackTrace();
		}
	}

	private static String prefixTag(String tag)
	{
		// For example, prefix "IPC" and tag "IPC" give "IPC#IPC".
		return tagPrefix + "#" + tag;
	}

	private static String formatMessage(String msg, Object... args)
	{
		// A null message yields an empty string with no pid.
		if (msg == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		sb.append("[").append(pid).append("]");
		// Locale.US keeps number formatting the same on every device; for example, pid 1234 with
		// "[connect]class=%s" gives "[1234][connect]class=" followed by the argument.
		sb.append(args != null ? String.format(Locale.US, msg, args) : msg);
		return sb.toString();
	}

}
