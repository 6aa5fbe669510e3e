/*
 * Records each network request's details, error and response into per-day log files, doing all
 * formatting and file work on one background HandlerThread. The public push checks a URL blacklist
 * on the caller's thread and posts a NetworkInfo to the handler. The private push then appends
 * labelled fields to the shared mInfoBuffer and posts a write once the buffer grows past
 * MAX_CACHE_SIZE. write appends the buffer to logDir + prefix + yyyyMMdd and empties it on
 * success, or after MAX_WRITE_FAIL_TIME straight failures. clear is queued once at construction
 * and deletes files older than the retention window.
 */
package com.tencent.qqmusicplayerprocess.network.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.qqmusic.module.common.file.FileUtil;
import com.tencent.qqmusic.module.common.url.UrlUtil;
import com.tencent.qqmusiccommon.appconfig.Cgi;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestArgs;
import com.tencent.qqmusiccommon.cgi.request.ModuleRequestItem;
import com.tencent.qqmusicplayerprocess.network.base.NetworkError;
import com.tencent.qqmusicplayerprocess.network.base.NetworkResponse;
import com.tencent.qqmusicplayerprocess.network.base.Request;
import com.tencent.qqmusicplayerprocess.network.business.ModuleCgiRequest;

import framework.platform.app.AppEnvironment;
import app.logging.Logger;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.zip.Deflater;

/**
 * 用于log请求的内容及结果, 因此方法处理均是异步的
 * 日志格式: 数据{@link NetworkInfoWriter#DELIMITER}数据{@link NetworkInfoWriter#DELIMITER}...
 */
public class NetworkInfoWriter {
	/**
	 * 文件名格式:前缀_app名称_类型_
	 */
	private static final String FILE_PREFIX = "NI";

	/**
	 * 数据间分割符
	 */
	private static final String DELIMITER = "ni@@@@@@in";
	
	/**
	 * Separates the fields inside the "info:" section: rid, WNS flag (1/0), retry flag (1/0),
	 * start time and elapsed time.
	 */
	private static final String SEPARATOR = ",";

	private static final String TAG = "NetworkInfoWriter";

	/**
	 * Joins file-name parts in formatName; clear splits names on it to read the trailing date.
	 */
	private static final String FILE_CONNECTOR = "_";

	/**
	 * ISO-8859-1 maps each byte 0-255 to exactly one char and back, so deflated request bodies and
	 * raw response bytes survive the trip through the String buffer and out again in write.
	 */
	private static final String CHARSET = "ISO-8859-1";
	/**
	 * 日志文件的保留天数
	 */
	private static final int MAX_INFO_FILE_COUNT = 5;

	/**
	 * The holder class is only initialized on the first get(), so the singleton and its thread are
	 * created lazily, and class initialization makes that thread-safe.
	 */
	private static class InstanceHolder {
		private static final NetworkInfoWriter INSTANCE = new NetworkInfoWriter();
	}

	/**
	 * 最大写入文件失败次数
	 */
	private static final int MAX_WRITE_FAIL_TIME = 10;
	
	/**
	 * 最大缓存50K, 过大时刷写入文件
	 */
	private static final int MAX_CACHE_SIZE = 50 * 1024;

	/**
	 * Message codes dispatched by the Handler.Callback set up in the constructor.
	 */
	private static final int MSG_PUSH = 1;
	private static final int MSG_WRITE = 2;
	private static final int MSG_CLEAR = 3;

	/**
	 * URL substrings; the public push drops any request whose URL contains one of them.
	 */
	private final List<String> mBlackNetList = Collections.singletonList("3g_log_rpt");
	private Handler mHandler;
	/**
	 * 记录流量信息
	 */
	private StringBuffer mInfoBuffer;

	/**
	 * 过滤无需记录请求体的cgi
	 */
	private HashMap<String, Boolean> mRequestFilter;

	/**
	 * Counts consecutive failed writes; it is reset on a successful write and when it reaches
	 * MAX_WRITE_FAIL_TIME.
	 */
	private int mWriteFailTime;

	private HandlerThread mThread;

	public static NetworkInfoWriter get() {
		return InstanceHolder.INSTANCE;
	}

	/**
	 * Field initializers run before the constructor body, so prefix is ready before any write.
	 * With module "m" and fileType 1, it is "NI_m_1_", and logPath joins it straight onto logDir
	 * with no separator.
	 */
	private final String prefix = logPrefix(AppEnvironment.process.logModules.current());

	private NetworkInfoWriter() {
		// The thread must be started before getLooper(), which waits for a started thread's
		// looper.
		mThread = new HandlerThread("NETWORK-INFO-WRITE-THREAD");
		mThread.start();
		mHandler = new Handler(mThread.getLooper(), new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case MSG_PUSH:
						// Exceptions are caught here so that one malformed record cannot break the
						// handler thread's message loop.
						if (msg.obj instanceof NetworkInfo) {
							try {
								push((NetworkInfo) msg.obj);
							} catch (Exception e) {
								Logger.error(TAG, "[handleMessage.push] ", e);
							}
						}
						break;
					case MSG_WRITE:
						write();
						break;
					case MSG_CLEAR:
						clear();
						break;
					default:
						break;
				}
				return true;
			}
		});

		// Queued first, so the cleanup runs on the worker before any push or write message posted
		// later.
		mHandler.sendEmptyMessage(MSG_CLEAR);

		mInfoBuffer = new StringBuffer();

		mRequestFilter = new HashMap<>();
		// Each unlogged Cgi contributes both its proxy URL and its WNS URL as filter keys.
		for (Cgi cgi : AppEnvironment.cgiConfig.unloggedCgis) {
			addRequestFilter(cgi);
		}
	}

	/**
	 * Flushes on the calling thread through the synchronized write, then discards pending
	 * messages, so queued but unprocessed pushes are not written. Then the looper is stopped.
	 */
	public void destroy() {
		write();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
			mThread.quit();
		}
	}

	/**
	 * Only the blacklist check and bundling happen on the caller's thread; string building is
	 * deferred to the worker. request must be non-null because getUrl() is called on it.
	 */
	public void push(Request request, NetworkError error, NetworkResponse response) {
	    // 屏蔽黑名单中的请求
        for (String blackKey : mBlackNetList) {
            if (request.getUrl().contains(blackKey)) {
                return;
            }
        }
		// The NetworkInfo acquired here is recycled by the private push after its fields are read.
		NetworkInfo info = NetworkInfo.acquire();
		info.error = error;
		info.request = request;
		info.response = response;
		if (mHandler != null) {
			Message msg = mHandler.obtainMessage(MSG_PUSH);
			msg.obj = info;
			mHandler.sendMessage(msg);
		}
	}

	public void asyncWrite() {
		if (mHandler != null) {
			// Removing any pending write first makes repeated calls collapse into a single queued
			// write.
			mHandler.removeMessages(MSG_WRITE);
			mHandler.sendEmptyMessage(MSG_WRITE);
		}
	}

	/**
	 * Appends one record: "url:U" D "info:rid,wns,retry,start,elapsed" D "req:BODY" D D "err:..."
	 * D D "resp:..." D D. Here D is DELIMITER, and each section is present only when its source is
	 * non-null and not filtered.
	 */
	private void push(NetworkInfo info) {
		if (info == null) {
			return;
		}
		if (null != info.request) {
			final Request request = info.request;
			try {
				
				mInfoBuffer
						.append("url:").append(getUrl(request)).append(DELIMITER)
						.append("info:").append(request.rid).append(SEPARATOR)
						.append(request.isWns()? 1 : 0).append(SEPARATOR)
						.append(request.retrying() ? 1 : 0).append(SEPARATOR)
						.append(request.getStartTimeMillis()).append(SEPARATOR)
						.append(request.getRequestElapsed())
						.append(DELIMITER);
				
				// The lookup uses the raw request URL, not the cgiKey-extended URL built by
				// getUrl(request).
				if (mRequestFilter.get(request.getUrl()) == null) { // 未被过滤的请求记录请求体
					byte[] middle = encryptData(request.getBody());
					mInfoBuffer.append("req:").append(middle == null ? "null" : new String(middle, CHARSET)).append(DELIMITER).append(DELIMITER);
				}
				
			} catch (OutOfMemoryError oom) {
				Logger.error(TAG, "[push] Request OOM: ", oom);
				// On OOM the whole buffer is cleared, which also drops earlier unwritten records,
				// to release memory.
				mInfoBuffer.setLength(0);
			} catch (Exception e) {
				Logger.error(TAG, "[push] Request exception:", e);
			}
		}
		if (null != info.error) {
			mInfoBuffer.append("err:").append(info.error.toString())
					.append(DELIMITER).append(DELIMITER);
		}
		if (null != info.response) {
			try {
				mInfoBuffer
						.append("resp:").append(new String(info.response.data, CHARSET)).append(DELIMITER)
						.append(DELIMITER);
			} catch (OutOfMemoryError oom) {
				Logger.error(TAG, "[push] Response OOM: ", oom);
				mInfoBuffer.setLength(0);
			} catch (Exception e) {
				Logger.error(TAG, "[push] Response exception:", e);
			}
		}
		// Recycled only after every field has been copied into the buffer.
		info.recycle();
		// Length is counted in chars; under ISO-8859-1 each char becomes one byte on write, so the
		// limit is about 50K bytes.
		if (mInfoBuffer.length() > MAX_CACHE_SIZE) {
			if (mHandler != null) {
				mHandler.removeMessages(MSG_WRITE);
				mHandler.sendEmptyMessage(MSG_WRITE);
			}
		}
	}
	
	private void addRequestFilter(Cgi cgi) {
		if (mRequestFilter == null || cgi == null) {
			return;
		}
		
		mRequestFilter.put(cgi.getProxyUrl(), true);
		mRequestFilter.put(cgi.getWnsUrl(), true);
		
	}

	/**
	 * 将缓存的数据追加写入当天的日志文件
	 */
	public synchronized void write() {
		// With nothing buffered, no file is opened and the failure counter is left unchanged.
		if (mInfoBuffer.length() <= 0) {
			return;
		}
		boolean isWriteSuccess = false;
		String logDirectory = AppEnvironment.env.logDir;
		// This snapshot is later removed with delete(0, length), so text appended to the buffer
		// while the file is written stays for the next write.
		String logStr = mInfoBuffer.toString();
		try {
			if (ensureDir(logDirectory)) {
				BufferedOutputStream file = null;
				try {
					file = new BufferedOutputStream(
							new FileOutputStream(logPath(prefix, "" + today()), true));
					byte[] saveData = logStr.getBytes(CHARSET);
					file.write(saveData);
					isWriteSuccess = true;
				} catch (Exception e) {
					Logger.error(TAG, "[write] writing " + e.toString());
				} finally {
					if (file != null) {
						try {
							file.close();
						} catch (Exception e) {
							Logger.error(TAG, "[write] close " + e.toString());
						}
					}
				}
			} else {
				Logger.error(TAG, "[write] ensureDir fail: " + logDirectory);
			}
			if (isWriteSuccess) {
				mInfoBuffer.delete(0, logStr.length());
				mInfoBuffer.trimToSize();
				mWriteFailTime = 0;
			} else {
				++mWriteFailTime;
				// After ten failures in a row the snapshot is dropped so the buffer cannot grow
				// without limit.
				if (mWriteFailTime >= MAX_WRITE_FAIL_TIME) {
					Logger.error(TAG, "[write] fail time reach to max");
					mWriteFailTime = 0;
					mInfoBuffer.delete(0, logStr.length());
					mInfoBuffer.trimToSize();
				}
			}
		} catch (Exception e) {
			Logger.error(TAG, "[write] " + e.toString());
		}
	}

	/**
	 * Deletes every file in logDir whose last "_" part is not an integer or, read as a yyyyMMdd
	 * date, lies more than MAX_INFO_FILE_COUNT days before today. With today 20140110, "x_20140104" is
	 * deleted (6) and "x_20140105" is kept (5). A name with no "_" fails to parse and is deleted.
	 */
	public void clear() {
		// 回收过期或无法识别日期的日志文件
		final int today = today();
		String path = AppEnvironment.env.logDir;
		final File file = new File(path);
		boolean ensureDirSuccess = ensureDir(path);
		Logger.info(TAG, "[clear] clear check dir=%s, ensure=%b", file, ensureDirSuccess);
		if (ensureDirSuccess) {
			File[] files = file.listFiles(new FilenameFilter() {
				@Override
				public boolean accept(File dir, String name) {
					try {
						  if (!TextUtils.isEmpty(name)) {
								// For "NI_m_1_20140110" the last part is "20140110", which is
								// parsed as the date.
								String[] parts = name.split(FILE_CONNECTOR);
								if (parts.length > 0) {
									String dateStr = parts[parts.length - 1];
									int date = Integer.parseInt(dateStr);
									if (dayDiff(today, date) <= MAX_INFO_FILE_COUNT) {
										return false;
									}
								}
						  }
					} catch (Exception e) {
						Logger.error(TAG, "[accept] name:" + name
								+ ", catch exception:" + e.toString());
					}
					// Any name that gives an exception here, a non-numeric last part for example,
					// falls through and is deleted.
					return true;
				}
			});
			if (files == null || files.length <= 0) {
				return;
			}
			for (File f : files) {
				try {
					if (f.delete()) {
						Logger.info(TAG, "[clear] clear file:" + f.getName());
					}
				} catch (Exception e) {
					Logger.error(TAG, "[clear] " + e.toString());
				}
			}
		}
	}

	/**
	 * Rounds to whole days so that a one-hour daylight-saving shift does not change the count.
	 * Example: 20140110 and 20140104 give 6.
	 */
	private static long dayDiff(int today, int date) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		long diffMillis = format.parse("" + today).getTime() - format.parse("" + date).getTime();
		return Math.round(diffMillis / (24d * 60 * 60 * 1000));
	}

	private static String logPrefix(String logigModuleName) {
		return formatName(FILE_PREFIX, logigModuleName, "" + AppEnvironment.env.fileType);
	}

	/**
	 * 根据日志前缀和日期生成所需要的日志文件路径
	 * 
	 * @return 日志目录 + 前缀 + 日期
	 */
	private static String logPath(String prefix, String day) {
		String logPath = AppEnvironment.env.logDir + prefix + day;
		return logPath;
	}

	/**
	 * Skips null or empty parts and adds "_" after each kept part. ("NI","m","1") gives "NI_m_1_",
	 * and ("NI","","1") gives "NI_1_".
	 */
	private static String formatName(String... strings) {
		StringBuilder sb = new StringBuilder();
		for (String item : strings) {
			if (!TextUtils.isEmpty(item)) {
				sb.append(item).append(FILE_CONNECTOR);
			}
		}
		return sb.toString();
	}

	/**
	 * 提取各模块今天已存在的日志文件
	 * 
	 * @return 存在的日志列表
	 */
	@NonNull
	public static File[] getLog(String path) {
		// Builds today's path for every module in logModules.all() and keeps only the files that
		// exist.
		List<File> arr = new ArrayList<File>();
		List<String> logModuleList = AppEnvironment.process.logModules.all();
		for (String mod : logModuleList) {
			File f = new File(logPath(logPrefix(mod), "" + today()));
			if (f.exists()) {
				arr.add(f);
			}
		}

		return (File[]) arr.toArray(new File[arr.size()]);
	}

	/**
	 * @return '20140101'
	 */
	private static int today() {
		// Formats the current date in the default time zone as yyyyMMdd and parses it as an int,
		// for example 20140110.
		return Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.CHINA)
				.format(new Date()));
	}

	/**
	 * If a plain file occupies the path, it is deleted and directories are created in its place.
	 * Returns whether the directory exists afterwards, and false for an empty path or an
	 * exception.
	 */
	private static boolean ensureDir(String path) {
		if (!TextUtils.isEmpty(path)) {
			try {
				final File file = new File(path);
				boolean exists = file.exists();
				if (exists && !file.isDirectory()) {
					if (!file.delete()) {
						Logger.info(TAG, "[ensureDir] path=%s delete fail.", path);
					}
					exists = false;
				}
				if (!exists) {
					exists = file.mkdirs();
				}
				Logger.info(TAG, "[ensureDir] path=%s, ensureDir=%b, read=%b, write=%b", path, exists, file.canRead(), file.canWrite());
				return exists;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.info(TAG, "[ensureDir] path=%s, e=%s", path, e.toString());
			}
		} else {
			Logger.info(TAG, "[ensureDir] path=%s illegal", path);
		}
		return false;
	}

	private String getUrl(Request request) {
		String url = request.getUrl();
		// For module requests the URL gets a cgiKey parameter with the module keys joined by "_".
		// Keys a and b give cgiKey=a_b, in args.map() iteration order, or an empty value when
		// there are no args.
		if (request instanceof ModuleCgiRequest) {
			ModuleRequestArgs args = ((ModuleCgiRequest) request).mModuleRequestArgs;
			StringBuilder builder = new StringBuilder();
			if (args != null) {
				for (ModuleRequestItem item : args.map().values()) {
					builder.append(item.getKey()).append("_");
				}
				if (builder.length() > 0) {
					// Drops the trailing "_" added after the last key.
					builder.deleteCharAt(builder.length() - 1);
				}
			}
			url = UrlUtil.appendParam(url, "cgiKey", builder.toString());
		}
		return url;
	}

	/**
	 * Returns null for null input or on an exception. Otherwise it returns five zero bytes
	 * followed by the deflated data, with the deflater drained in 1024-byte chunks until it
	 * reports finished.
	 */
	private static byte[] encryptData(byte[] data) {

		byte[] compressedData = null;
		if (null != data) {
			Deflater compresser = new Deflater();
			compresser.setInput(data);
			compresser.finish();
			ByteArrayOutputStream o = null;
			try {
				o = new ByteArrayOutputStream();
				byte[] header = { 0, 0, 0, 0, 0 };
				o.write(header);
				byte[] buf = new byte[1024];
				while (!compresser.finished()) {
					int i = compresser.deflate(buf);
					o.write(buf, 0, i);
				}
				compressedData = o.toByteArray();

			} catch (Exception ex) {
				Logger.error(TAG, "[encryptData] " + ex.toString());
			} finally {
				if (null != o)
					FileUtil.closeDataObject(o);
			}
			// Frees the deflater's native memory.
			compresser.end();
		}

		return compressedData;
	}
}
