/*
 * Measures network latency to a list of server addresses and reports the timings. startSpeedTest
 * copies each address into a report record and clears the caller's list. On a pool thread it then
 * calls testIp for each record. testIp first tries a raw TCP exchange of packetHeader, then the
 * same bytes wrapped in an HTTP POST sent directly, then sent through the proxy from getWapProxy;
 * each attempt writes connect, upstream, accept and downstream durations and a result code into
 * the shared record, and all records are sent in one SpeedTestReportRequest. The constructor needs
 * ContextHolder's context, and the last test time and outcome it loads are updated by setTaskState
 * and read by shouldRetest.
 */
package com.tencent.wns.speedtest;

import QMF_SERVICE.WnsReportTestIpInfo;
import QMF_SERVICE.WnsSpeedLatencyInfo;
import QMF_SERVICE.WnsSpeedTestIpInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.base.ContextHolder;
import com.tencent.base.os.ThreadPool;
import com.tencent.base.os.info.NetworkState;
import com.tencent.base.util.ByteUtils;
import com.tencent.wns.config.ConfigManager;
import com.tencent.wns.config.RemoteConfig;
import com.tencent.wns.data.protocol.SpeedTestReportRequest;
import com.tencent.wns.log.Logger;
import com.tencent.wns.session.SessionManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class SpeedTest {

	/**
	 * Host and port pair built by getWapProxy from the system proxy settings; the port is -1 when
	 * none could be read.
	 */
	public final class HttpProxy {
		public String host;
		public int port;
		public HttpProxy(String h, int p) {
			host = h;
			port = p;
		}
	};

	/**
	 * Result codes stored in retCmd: 1 means a full raw TCP packet, 2 an HTTP success, 0 an
	 * unclassified failure, and the negatives name the step that failed.
	 */
	private static final short RESULT_NONE = 0;
	private static final short RESULT_OK = 1;
	private static final short RESULT_HTTP_OK = 2;
	private static final short ERR_WRITE = -1001;
	private static final short ERR_READ = -1002;
	private static final short ERR_CONNECT = -1003;
	private static final short ERR_NO_HEADER = -1004;
	private static final short ERR_PARSE = -1005;
	private static final short ERR_RESERVED = -1006;
	private static final short ERR_UNKNOWN_HOST = -1007;

	private static SpeedTest instance = null;
	String TAG = SpeedTest.class.getName();

	/**
	 * Defaults only; connectTimeout, requestTimeout and maxPacketSize are replaced from remote
	 * config at the start of every startSpeedTest.
	 */
	private long connectTimeout = 30000;
	private long requestTimeout = 20000;
	private long maxPacketSize = 10 * 1024 * 1024;
	/**
	 * A raw TCP reply is first read into 26 bytes, which must hold the 4-byte length at offset 4
	 * and the 4-byte client IP at offset 18 (18 + 4 = 22 fits).
	 */
	private int firstReadSize = 26;
	private int lengthOffset = 4;
	private int clientIpOffset = 18;
	/**
	 * Read calls allowed per TCP attempt, counted across the header and body loops together, so
	 * the count check passes for readCount 0 to 3.
	 */
	private int maxReadCount = 3;
	private int receiveBufferSize = 100 * 1024;
	private int sendBufferSize = 100 * 1024;
	/**
	 * readHttpResponse allocates 8 + 216 = 224 bytes: it checks the first 8, then searches the
	 * buffer for Content-Length and the packet marker.
	 */
	private int httpHeaderMinLength = 8;
	private int httpHeaderMaxLength = 216;

	// WNS packet header, starting with "wns\0"
	static byte[] packetHeader = { 0x77, 0x6E, 0x73, 0, 0, 0, 0, 0x20, 2, 0, 0, 0, 1, 0, 0, 1, 0, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0 };

	// For speedtest
	public enum TestState{
		/**
		 * Step in progress when an IOException is caught; setErrorFromState maps it to a result
		 * code.
		 */
		UNKNOW,
		CONNECT,
		WRITE,
		READ
	}

	// For speedtest
	String prefsName = "speed_test";
	/**
	 * The date key holds epoch milliseconds from System.currentTimeMillis, and the result key
	 * holds whether that test succeeded.
	 */
	String prefsKeyDate = "speed_test_date";
	String prefsKeyResult = "speed_test_date_result";
	public final String dateFormat = "yyyy-MM-dd";

	/**
	 * Default retest intervals: 86,400,000 ms after a success and 3,600,000 ms after a failure.
	 */
	private long ONE_DAY = 24 * 60 * 60 * 1000;
	private long failReportInterval = 60 * 60 * 1000;

	/**
	 * Creates the shared instance on first call while holding the class lock.
	 */
	public static synchronized SpeedTest getInstance() {
		if (null == instance) {
			instance = new SpeedTest();
		}
		return instance;
	}

	public enum TaskState{
		NotDone,
		InProgress,
		Done
	};

	/**
	 * Written by setTaskState; volatile so that reads on other threads see the latest value.
	 */
	private volatile TaskState taskState = TaskState.NotDone;


	/**
	 * Field initializers run before this body, including telephonyManager = null, signalListener
	 * and lastTestTime = 0, so the assignments here stick and the listener passed to listen is
	 * non-null.
	 */
	public SpeedTest(){

		telephonyManager = (TelephonyManager) ContextHolder.getContext().getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(signalListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

		SharedPreferences settings = ContextHolder.getContext().getSharedPreferences(prefsName, 0);
		lastTestTime = settings.getLong(prefsKeyDate, 0);
		// With nothing stored, the time is 0, so shouldRetest sees an interval of the whole epoch
		// and returns true; a missing result counts as a success.
		lastTestSucceeded = settings.getBoolean(prefsKeyResult, true);
	}

	private synchronized void resetState() {
	}

	/**
	 * Tests every given address in the background and reports the results.
	 *
	 * @param seqNo
	 * @param apn
	 * @param speedTestIps
	 */
	public final synchronized void startSpeedTest(final long seqNo, final byte apn,
			final ArrayList<WnsSpeedTestIpInfo> speedTestIps) {
		RemoteConfig conf = ConfigManager.getInstance().remoteConfig;
		if (conf != null) {
			connectTimeout = conf.getLong("TestSpeedConnTime", 30000);
			if (connectTimeout <= 0) connectTimeout = 30000;
			requestTimeout = conf.getLong("TestSpeedReqTimeOut", 20000);
			if (requestTimeout <= 0) requestTimeout = 20000;
			// The config default here is 0x200000 = 2,097,152 bytes, smaller than the field's
			// initial 10 MiB, which applies only while no remote config exists.
			maxPacketSize = conf.getLong("MaxPacketSize", 0x200000);
			if (maxPacketSize <= 0) maxPacketSize = 0x200000;
		}

		final ArrayList<WnsReportTestIpInfo> reportInfos = new ArrayList<WnsReportTestIpInfo>();
		// If an exception occurs mid-loop, the records built so far are kept, and the caller's
		// list is still cleared and the test still runs on them.
		try{
		for (WnsSpeedTestIpInfo testIp : speedTestIps) {
			WnsReportTestIpInfo info = new WnsReportTestIpInfo();
			info.retCmd = 0;
			info.apn = apn;
			info.domain = testIp.domain;
			info.ip = testIp.ip;
			info.port = testIp.port;
			// Read for each record, so each record carries the Wi-Fi or mobile signal at the
			// moment it was built.
			info.signal = getNetworkInfo();
			info.latencyInfo = new WnsSpeedLatencyInfo(0, 0, 0, 0);
			reportInfos.add(info);
		}
		}catch(Exception e){
			Logger.e(TAG, "init WnsReportTestIpInfo fail", e);
		}
		// Empties the caller's list after its entries were copied into reportInfos; callers must
		// not expect it to keep its contents.
		speedTestIps.clear();

		ThreadPool.getExecutor().execute(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG, "speed test begin size = " + reportInfos.size());
				// Records are tested one after another on this single task; an exception from one
				// is logged and the loop moves to the next.
				for (WnsReportTestIpInfo info : reportInfos) {
					try {
						testIp(info);
					} catch (Exception e) {
						Logger.d(TAG, "speed test fail");
					}
				}
				Log.i(TAG, "speed test end and report speed test result ");
				SessionManager sessionManager = SessionManager.getInstance();
				RemoteConfig remoteConfig = ConfigManager.getInstance().remoteConfig;
				// Report timeout, 60000 ms unless remote config sets RequestTimeout.
				int timeout = remoteConfig != null ? (int) remoteConfig.getLong("RequestTimeout", 60000L) : 60000;
				SpeedTestReportRequest request = new SpeedTestReportRequest(seqNo, reportInfos);
				request.setTimeout(timeout);
				request.setCallback(sessionManager.new SpeedTestReportCallback());
				sessionManager.sendRequest(request);
				reportInfos.clear();
			}

		});
	}

	/**
	 * Each later attempt may overwrite retCmd and whichever latency fields it reaches, so the
	 * record shows the last attempt that was made.
	 */
	private void testIp(WnsReportTestIpInfo info) {
		if (null == info) return;
		// testTcp returns true only after a complete packet of the declared length has arrived.
		if (testTcp(info, getPacketHeader())) return;
		// Fall back to HTTP after the TCP test fails
		if (testHttp(info, getPacketHeader(), null)) return;
		// Off WAP networks getWapProxy returns null, so this repeats the direct HTTP attempt.
		testHttp(info, getPacketHeader(), getWapProxy());
	}

	/**
	 * Sends content over a plain socket and expects a reply that starts with the marker checked by
	 * isWnsHeader. The reply must carry its total length at lengthOffset. Returns true only when
	 * that many bytes arrive within the read cap; every other outcome sets retCmd and returns
	 * false.
	 */
	private boolean testTcp(WnsReportTestIpInfo info, byte[] content) {
		InputStream in = null;
		OutputStream os = null;
		TestState state = TestState.UNKNOW;
		Socket client = new Socket();

		// Null content skips the test: the socket is closed and false is returned without touching
		// retCmd.
		if (content != null) {
			try {
				state = TestState.UNKNOW;
				String strAddress = ByteUtils.ipToString(ByteUtils
						.intToBytes(info.ip));
				Logger.i(TAG, "speed test IP = " + strAddress + " Domain = " + info.domain
						+ " port = " + info.port);

				long start = System.currentTimeMillis();
				SocketAddress address;
				// A non-zero ip is used directly, provided its dotted form passes isIpv4;
				// otherwise false is returned with retCmd still 0. An ip of 0 means the domain is
				// resolved, which can throw UnknownHostException.
				if (0 != info.ip) {
					if (isIpv4(strAddress)) {
						address = new InetSocketAddress(InetAddress
								.getByAddress(ByteUtils.intToBytes(info.ip)),
								info.port);
					} else {
						return false;
					}
				} else {
					address = new InetSocketAddress(InetAddress.getByName(info.domain),
							info.port);
				}

				// state is advanced before each blocking step so that the socket catches can tell
				// which step failed.
				state = TestState.CONNECT;
				client.connect(address, (int) connectTimeout);
				info.latencyInfo.conect = System.currentTimeMillis() - start;

				// A read that blocks longer than requestTimeout throws SocketTimeoutException,
				// which the catch below records as ERR_CONNECT even though it happened while
				// reading.
				client.setSoTimeout((int) requestTimeout);

				os = client.getOutputStream();
				state = TestState.WRITE;
				start = System.currentTimeMillis();
				os.write(content);
				os.flush();
				info.latencyInfo.upstream = System.currentTimeMillis() - start;

				byte[] firstHeadData = new byte[firstReadSize];
				in = client.getInputStream();
				start = System.currentTimeMillis();
				int totalReadLength = 0;
				int readPackageLength = 0;
				int readCount = 0;
				while (true) {
					state = TestState.READ;
					readPackageLength = in.read(firstHeadData, totalReadLength, firstReadSize - totalReadLength);
					// Updated after every header read, so it ends as the time from just after the
					// write to the last header chunk.
					info.latencyInfo.accepy = System.currentTimeMillis() - start;
					// A read of -1 (end of stream), or readCount passing maxReadCount, ends the
					// attempt as ERR_READ.
					if (0 <= readPackageLength && maxReadCount >= readCount) {
						++readCount;
						totalReadLength += readPackageLength;
						if (firstReadSize <= totalReadLength) {
							// A reply that looks like HTTP, or that lacks the isWnsHeader marker,
							// is treated as a read failure.
							if (!isHttpResponse(firstHeadData)) {
								if (!isWnsHeader(firstHeadData)) {
									info.retCmd =  ERR_READ;
									break;
								}
							} else {
								info.retCmd = ERR_READ;
								break;
							}
							// Read body
							int packageLength = ByteUtils.readInt(firstHeadData, lengthOffset);
							// A length above maxPacketSize is rejected before allocation. A length
							// below the 26 bytes already read makes arraycopy throw, and a
							// negative length makes the allocation throw; both end in the generic
							// catch as RESULT_NONE.
							if (packageLength > maxPacketSize) {
								info.retCmd = ERR_PARSE;
								break;
							}
							info.clientip = ByteUtils.readInt(firstHeadData,
									clientIpOffset);
							// The body array holds the whole packet, header included, so reading
							// resumes at totalReadLength.
							byte[] body = new byte[packageLength];
							System.arraycopy(firstHeadData, 0, body, 0, totalReadLength);
							while (0 <= (readPackageLength = in.read(body, totalReadLength, packageLength - totalReadLength)) &&
									maxReadCount >= readCount) {
								++readCount;
								totalReadLength += readPackageLength;
								if (packageLength <= totalReadLength) {
									// Time from just after the write until the full packet has
									// arrived.
									info.latencyInfo.downstram = System.currentTimeMillis() - start;
									info.retCmd = RESULT_OK;
									client.close();
									return true;
								}
							}
							// Reached when the stream ends or the shared read cap is exceeded
							// before the packet is complete.
							Logger.e(TAG, "handleRead read package length = " + readPackageLength);
							info.retCmd = ERR_READ;
							break;
						}
					} else {
						Logger.e(TAG, "handleRead read package length = " + readPackageLength);
						info.retCmd = ERR_READ;
						break;
					}
				}
			}catch (UnknownHostException e) {
				info.retCmd = ERR_UNKNOWN_HOST;
				Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
			}catch (SocketTimeoutException e) {
				info.retCmd = ERR_CONNECT;
				Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
			} catch (SocketException e) {
				setErrorFromState(info, state);
				Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
			} catch (IOException e) {
				setErrorFromState(info, state);
				Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
			} catch (OutOfMemoryError e) {
				info.retCmd = ERR_READ;
				Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "
						+ info.port, e);
			} catch (Exception e) {
				info.retCmd = RESULT_NONE;
				Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "
						+ info.port, e);
			}
			finally// close the socket
			{
				try {
					client.close();
				} catch (IOException e) {
					Logger.e(TAG, "close socket fail", e);
				}
			}
		} else {
			try {
				client.close();
			} catch (IOException e) {
				Logger.e(TAG, "close socket fail", e);
			}
		}

		return false;
	}

	/**
	 * UNKNOW means the failure came before the connect, for example while building the address,
	 * and maps to RESULT_NONE.
	 */
	private static void setErrorFromState(WnsReportTestIpInfo info, TestState state) {
		switch (state) {
		case CONNECT:
			info.retCmd = ERR_CONNECT;
			break;
		case WRITE:
			info.retCmd = ERR_WRITE;
			break;
		case READ:
			info.retCmd = ERR_READ;
			break;
		default:
			info.retCmd = RESULT_NONE;
			break;
		}
	}

	/**
	 * Sends content as an HTTP POST body and hands the reply to readHttpResponse. With a proxy it
	 * connects to the proxy and names the target in an x-online-host header; without one it
	 * connects to the target directly. Returns true with RESULT_HTTP_OK when the reply parses.
	 */
	private boolean testHttp(WnsReportTestIpInfo info, byte[] content, HttpProxy proxy) {
		OutputStream os = null;
		InputStream in = null;
		TestState state = TestState.UNKNOW;
		Socket client = new Socket();

		try {
			long start = System.currentTimeMillis();
			String host = null;
			{
				if (proxy != null) {
					Logger.i(TAG, "SendData open socket(HTTP) : mProxyIP = " + proxy.host + " Domain = " + info.domain
							+ " mProxyPort =" + proxy.port);
					// Only the target's text address is needed here, for the header; with a proxy
					// the target itself is never connected.
					if (0 != info.ip) {
						host = InetAddress.getByAddress(
								ByteUtils.intToBytes(info.ip)).getHostAddress();
					} else {
						host = InetAddress.getByName(info.domain).getHostAddress();
					}
					state = TestState.CONNECT;
					// A port of -1 from getProxyPort makes InetSocketAddress throw
					// IllegalArgumentException, which the generic catch records as RESULT_NONE.
					client.connect(new InetSocketAddress(InetAddress.getByName(proxy.host), proxy.port), (int) connectTimeout);
				} else {
					String strAddress = ByteUtils.ipToString((ByteUtils
							.intToBytes(info.ip)));

					Logger.i(TAG, "SendData open socket(HTTP) : mServerIP = " + strAddress + " Domain = " + info.domain
							+ " mServerPort =" + info.port);

					SocketAddress address;
					if (0 != info.ip) {
						if (isIpv4(strAddress)) {
							address = new InetSocketAddress(InetAddress
									.getByAddress(ByteUtils.intToBytes(info.ip)),
									info.port);
							host = ((InetSocketAddress) address).getAddress().getHostAddress();
						} else {
							return false;
						}
					} else {
						address = new InetSocketAddress(InetAddress.getByName(info.domain),
								info.port);
						host = ((InetSocketAddress) address).getAddress().getHostAddress();
					}
					state = TestState.CONNECT;
					client.connect(address, (int) connectTimeout);
				}
			}
			info.latencyInfo.conect = System.currentTimeMillis() - start;

			client.setSoTimeout((int) requestTimeout);
			// Both buffers are 100 KiB.
			client.setSendBufferSize(sendBufferSize);
			client.setReceiveBufferSize(receiveBufferSize);

			os = client.getOutputStream();
			in = client.getInputStream();

			int port = info.port;

			Logger.d(TAG, "httpPack address = " + host);

			// Same text as buildHttpPacket. For the 32-byte packetHeader without a proxy, the
			// request ends with Host:<dotted ip>, then Content-Length:32, then a blank line and
			// the 32 bytes.
			StringBuilder httpDataBuilder = new StringBuilder();
			httpDataBuilder.append("POST /upload HTTP/1.1\r\n");
			httpDataBuilder.append("User-Agent: Mozilla/4.0\r\n");
			httpDataBuilder.append("Connection:keep-alive\r\n");
			httpDataBuilder.append("Host:");
			if (proxy != null) {
				httpDataBuilder.append(proxy.host)
						.append("\r\n")
						.append("x-online-host:")
						.append(host)
						.append(":")
						.append(port);
			} else {
				httpDataBuilder.append(host);
			}
			httpDataBuilder.append("\r\nContent-Length:")
					.append(content.length)
					.append("\r\n\r\n");

			byte[] httpheader = httpDataBuilder.toString().getBytes();
			ByteBuffer buf = ByteBuffer.allocate(httpheader.length + content.length);
			buf.put(httpheader);
			buf.put(content);
			buf.flip();
			// The buffer's capacity is exactly header plus content, so the whole backing array is
			// the request.
			byte[] httpContent = buf.array();

			state = TestState.WRITE;
			start = System.currentTimeMillis();
			os.write(httpContent, 0, httpContent.length);
			os.flush();
			info.latencyInfo.upstream = System.currentTimeMillis() - start;

			state = TestState.READ;
			// readHttpResponse returns a positive byte count on success, or 0 after setting retCmd
			// itself; its IOExceptions reach the catches below with state READ.
			if (0 < readHttpResponse(in, info)) {
				client.close();
				// Set to null so that the finally block does not close the socket a second time.
				client = null;
				Logger.i(TAG, "SendData close socket (HTTP)");
				info.retCmd = RESULT_HTTP_OK;
				return true;
			}
		} catch (UnknownHostException e) {
			info.retCmd = ERR_UNKNOWN_HOST;
			Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
		} catch (SocketTimeoutException e) {
			info.retCmd = ERR_CONNECT;
			Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
		} catch (SocketException e) {
			setErrorFromState(info, state);
			Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
		} catch (IOException e) {
			setErrorFromState(info, state);
			Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
		} catch (OutOfMemoryError e) {
			info.retCmd = ERR_READ;
			Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
		} catch (Exception e) {
			info.retCmd = RESULT_NONE;
			Logger.e(TAG, "IP:" + ByteUtils.ipToString(ByteUtils.intToBytes(info.ip)) + " port = "+ info.port, e);
		} finally {
			try {
				if (null != client) {
					client.close();
				}
			} catch (IOException e) {
				Logger.e(TAG, "close socket fail", e);
			}
		}
		return false;
	}

	/**
	 * Returns the shared static array itself, so callers must not modify it.
	 */
	private static byte[] getPacketHeader() {
		return packetHeader;
	}

	/**
	 * Builds a String from the buffer with the platform charset and compares its first four
	 * characters after uppercasing; the buffer must hold at least four bytes.
	 */
	private static boolean isHttpResponse(byte[] readBuffer) {
		String response = new String(readBuffer);
		String protocol = response.substring(0, 4).toUpperCase();
		return protocol.charAt(0) == 72 && protocol.charAt(1) == 84
				&& protocol.charAt(2) == 84 && protocol.charAt(3) == 80;
	}

	private static boolean isWnsHeader(byte[] readBuffer) {
		String wnsHeader = new String(readBuffer);
		wnsHeader = wnsHeader.substring(0, 4).toUpperCase();
		return wnsHeader.charAt(0) == 'W' && wnsHeader.charAt(1) == 'N'
				&& wnsHeader.charAt(2) == 'S' && wnsHeader.charAt(3) == 0x0;
	}

	/**
	 * Before API level 11 the host comes from android.net.Proxy, later from the http.proxyHost
	 * system property; either may be null.
	 */
	private String getProxyHost() {
		if (Build.VERSION.SDK_INT < HONEYCOMB) {
			return android.net.Proxy.getDefaultHost();
		} else {
			return System.getProperty("http.proxyHost");
		}
	}

	/**
	 * Returns -1 when http.proxyPort is missing or not a number, since Integer.parseInt throws
	 * NumberFormatException for both.
	 */
	private int getProxyPort() {
		if (Build.VERSION.SDK_INT < HONEYCOMB) {
			return android.net.Proxy.getDefaultPort();
		} else {
			try {
				return Integer.parseInt(System.getProperty("http.proxyPort"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	/**
	 * Returns a proxy only when NetworkState reports a WAP connection, otherwise null.
	 */
	private HttpProxy getWapProxy() {
		if (NetworkState.isWap()) {
			return new HttpProxy(getProxyHost(), getProxyPort());
		} else {
			return null;
		}
	}

	/**
	 * Builds the same request bytes as testHttp and returns the buffer flipped to position 0, with
	 * its limit at the full length.
	 */
	private ByteBuffer buildHttpPacket(byte[] content, String host, int port, HttpProxy proxy) {
		Logger.d(TAG, "httpPack address = " + host);
		StringBuilder httpDataBuilder = new StringBuilder();
		httpDataBuilder.append("POST /upload HTTP/1.1\r\n");
		httpDataBuilder.append("User-Agent: Mozilla/4.0\r\n");
		httpDataBuilder.append("Connection:keep-alive\r\n");
		httpDataBuilder.append("Host:");
		if (proxy != null) {
			httpDataBuilder.append(proxy.host)
					.append("\r\n")
					.append("x-online-host:")
					.append(host)
					.append(":")
					.append(port);
		} else {
			httpDataBuilder.append(host);
		}
		httpDataBuilder.append("\r\nContent-Length:")
				.append(content.length)
				.append("\r\n\r\n");

		byte[] httpheader = httpDataBuilder.toString().getBytes();
		ByteBuffer buf = ByteBuffer.allocate(httpheader.length + content.length);
		buf.put(httpheader);
		buf.put(content);
		buf.flip();

		return buf;
	}

	/**
	 * Reads the HTTP reply in two phases and checks that it carries exactly one packet whose
	 * length matches Content-Length. On success it records client IP and timings and returns the
	 * byte count read; otherwise it sets retCmd and returns 0.
	 */
	private int readHttpResponse(InputStream in, WnsReportTestIpInfo reportInfo) throws IOException {
		int httpHeaderLength = 0;
		int bytesReadCount = 0;
		byte[] readBuffer = new byte[httpHeaderMinLength + httpHeaderMaxLength];

		// Read the first httpHeaderMinLength bytes to check header type
		long start = System.currentTimeMillis();
		// Loops until exactly 8 bytes are in, so isHttpResponse always sees a full prefix; -1
		// fails as ERR_READ.
		do {
			bytesReadCount = in.read(readBuffer, httpHeaderLength, httpHeaderMinLength - httpHeaderLength);
			httpHeaderLength += bytesReadCount;
			reportInfo.latencyInfo.accepy = System.currentTimeMillis() - start;
			if (0 > bytesReadCount) {
				Logger.w(TAG, "handleRead read package length = " + bytesReadCount);
				reportInfo.retCmd = ERR_READ;
				return 0;
			}
		} while (httpHeaderMinLength > httpHeaderLength);

		if (!isHttpResponse(readBuffer)) {
			Logger.w(TAG, "no http header");
			reportInfo.retCmd = ERR_NO_HEADER;
			return 0;
		}

		// Then read the left httpHeaderMaxLength bytes until find WNS msg header
		do {
			bytesReadCount = in.read(readBuffer, httpHeaderLength, httpHeaderMinLength + httpHeaderMaxLength - httpHeaderLength);
			httpHeaderLength += bytesReadCount;
			if (0 > bytesReadCount) {
				Logger.w(TAG, "handleRead read package length = " + bytesReadCount);
				reportInfo.retCmd = ERR_READ;
				return 0;
			}
		} while (httpHeaderMaxLength > httpHeaderLength);

		// copyBytes with offset 0 copies the 15 bytes of the prefix unchanged.
		byte[] contentLengthPrefix = new byte[15];
		copyBytes(contentLengthPrefix, 0, "Content-Length:".getBytes(), 0, 15);
		// indexOfBytes matches case-insensitively and returns the position just after the prefix,
		// where parseContentLength starts.
		int findPos = indexOfBytes(readBuffer, contentLengthPrefix);
		if (0 > findPos) {
			reportInfo.retCmd = ERR_PARSE ;
			// The buffer is 224 bytes, so the whole buffer is logged.
			Logger.i(TAG, "HTTP CONTENT : " + ByteUtils.bytesToString(readBuffer, readBuffer.length <= 512 ? readBuffer.length : 512));
			return 0;
		}
		int contentLength = parseContentLength(readBuffer, findPos);

		// Try to locate WNS header
		findPos = indexOfBytes(readBuffer, new byte[] { 0x77, 0x6e, 0x73, 0x0 })
				- lengthOffset;
		// Subtracting lengthOffset (4, the marker's length) turns the position just past the
		// marker into the marker's start, the same layout as a raw TCP reply.
		if (0 > findPos || httpHeaderMaxLength + httpHeaderMinLength < findPos) {
			reportInfo.retCmd = ERR_PARSE;
			return 0;
		}
		int bodyLength = readBodyLength(readBuffer, findPos);
		// readBodyLength gives 0 for an invalid length, so any non-zero Content-Length then fails
		// here as ERR_PARSE.
		if (contentLength != bodyLength) {
			reportInfo.retCmd = ERR_PARSE;
			return 0;
		}
		// The client IP is copied only when its 4 bytes at findPos + 18 lie inside the 224-byte
		// buffer.
		if (readBuffer.length >= findPos + clientIpOffset + 4) {
			reportInfo.clientip = ByteUtils.readInt(readBuffer, findPos + clientIpOffset);
		}

		reportInfo.latencyInfo.downstram = System.currentTimeMillis() - start;
		return httpHeaderLength;
	}

	/**
	 * Slides a window whose last byte is at index and returns index + 1, the position just past
	 * the first match, or -1. For example, a pattern at offsets 100 to 103 returns 104.
	 */
	private int indexOfBytes(byte[] total, byte[] pattern) {
		int findPos = pattern.length - 1;
		Logger.d(TAG, "findFormByte recvData");
		for (int index = findPos; index < total.length; ++index) {
			boolean found = true;
			for (int pos = 0, end = pattern.length; pos < end; ++pos) {
				// For lowercase/uppercase
				byte source = total[index - end + pos + 1];
				byte target = pattern[pos];
				if (!bytesMatchIgnoreCase(source, target)) found = false;
			}
			if (true == found) {
				return index + 1;
			}
		}

		return -1;
	}

	/**
	 * a matches b when they are equal, or when a is a letter and the two differ by exactly 'a' -
	 * 'A' (32).
	 */
	private static boolean bytesMatchIgnoreCase(byte a, byte b) {
		return a == b || (
				Character.isLetter((char) a) &&
						Character.isLetter((char) a) &&
						Math.abs(a - b) == 'a' - 'A');
	}

	/**
	 * Collects characters from num up to the first carriage return, dropping spaces, so " 32\r"
	 * yields 32. Non-digits throw NumberFormatException and a missing carriage return runs past
	 * the array; testHttp's generic catch records either as RESULT_NONE.
	 */
	private static int parseContentLength(byte[] httpByte, int num) {
		StringBuilder contextLength = new StringBuilder();
		int offset = 0;
		while (true) {
			if (13 == httpByte[num + offset]) {  //<\r>
				break;
			}
			if (32 != httpByte[num + offset]) { //<whitespace>
				contextLength.append((char) httpByte[num + offset]);
			}
			++offset;
		}
		return Integer.valueOf(contextLength.toString());
	}

	/**
	 * The source index works out to i for any offset, so bytes are taken from the start of src and
	 * written into dest from pos.
	 */
	private static void copyBytes(byte[] dest, int pos, byte[] src,
								  int offset, int lengh) {
		for (int i = 0; i < lengh; ++i) {
			dest[pos++] = src[offset + i - offset];
		}
	}

	/**
	 * Reads the packet length just after the marker at num; returns 0 for a zero length or one
	 * above maxPacketSize.
	 */
	private int readBodyLength(byte[] firstReadPackage, int num) {
		Logger.d(TAG, "readHead recvData");
		// Buffer must hold the whole header area
		if (firstReadPackage.length < httpHeaderMinLength + httpHeaderMaxLength) {
			return 0;
		}

		// Parse package length
		int packageLength = ByteUtils.readInt(firstReadPackage,
				num + lengthOffset);
		if (0 == packageLength || packageLength > maxPacketSize) {
			// Invalid packet length
			return 0;
		}
		return packageLength;
	}

	/**
	 * Loaded in the constructor, written by setTaskState and read by shouldRetest.
	 */
	private long lastTestTime = 0;
	private boolean lastTestSucceeded = true;

	/**
	 * A retest is due once the success interval has passed, or, after a failure, once the failure
	 * interval has passed. With the defaults, a failure 2 hours ago (7,200,000 ms) gives true,
	 * while a success 2 hours ago gives false.
	 */
	private boolean shouldRetest() {
		long success_interval = ONE_DAY;
		long failed_interval = failReportInterval;
		RemoteConfig conf = ConfigManager.getInstance().remoteConfig;
		if (conf != null) {
			success_interval = conf.getLong("TraceSucReportInterval", 0);
			if (success_interval <= 0) success_interval = ONE_DAY;
			failed_interval = conf.getLong("TraceFailReportInterval", 0);
			if (failed_interval <= 0) failed_interval = failReportInterval;
		}

		// abs keeps the interval positive if the clock was set back past lastTestTime.
		long interval = java.lang.Math.abs(System.currentTimeMillis() - lastTestTime);
		if (interval > success_interval) {
			Logger.i(TAG, "IP test [time expired]");
			return true;
		}

		Logger.i(TAG, "IP test [NO expired]");

		return !lastTestSucceeded && interval > failed_interval;
	}

	/**
	 * Only Done is persisted, as a success. Any other state, InProgress included, marks a failure
	 * in memory only, so after a restart the constructor reloads the last persisted values.
	 */
	public final void setTaskState(TaskState state) {
		if (state == TaskState.Done) {
			SharedPreferences settings = ContextHolder.getContext().getSharedPreferences(prefsName, 0);
			SharedPreferences.Editor editor = settings.edit();
			lastTestSucceeded = true;
			lastTestTime = System.currentTimeMillis();
			editor.putLong(prefsKeyDate, lastTestTime);
			editor.putBoolean(prefsKeyResult, lastTestSucceeded);
			// commit writes synchronously on the calling thread.
			editor.commit();
			taskState = state;
			Logger.i(TAG, "IP test success");
		} else {
			taskState = state;
			lastTestSucceeded = false;
			lastTestTime = System.currentTimeMillis();
			Logger.i(TAG, "IP test fail");
		}
	}

	/**
	 * Written by signalListener and read when report records are built.
	 */
	private int signalStrength = 0;
	private String getNetworkInfo() {
		String network = "";
		if (NetworkState.isWifi()) {
			network = getWifiInfo();
		} else {
			// Shows the raw value last delivered by the listener, or 0 if none has arrived.
			network = "[ MOBILE SIGNAL = " + signalStrength + "]";
		}
		return network;
	}

	/**
	 * Returns "[-]" when Wi-Fi details are unavailable, otherwise text such as "[3, <ssid>, 72
	 * Mbps]" with a level from 0 to 4.
	 */
	private static String getWifiInfo() {
		String info = "";
		WifiManager mWifiManager = (WifiManager) ContextHolder.getContext().getSystemService(Context.WIFI_SERVICE);
		if (mWifiManager == null) {
			return "[-]";
		}
		WifiInfo mWifiInfo = mWifiManager.getConnectionInfo();
		if (mWifiInfo == null) {
			return "[-]";
		}
		String ssid = mWifiInfo.getSSID();
		int signal = WifiManager.calculateSignalLevel(mWifiInfo.getRssi(), 5);
		String speed = mWifiInfo.getLinkSpeed() + " Mbps";
		info = new StringBuffer().append('[').append(signal).append(", ")
				.append(ssid).append(", ").append(speed).append(']').toString();
		return info;
	}

	private TelephonyManager telephonyManager = null;
	private int HONEYCOMB = 11; // HONEYCOMB = Android 3.0
	private static boolean isIpv4(String ipStr) {
		final String num = "(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
		return ipStr.matches(num + "\\." + num + "\\." + num + "\\." + num);
	}

	//Get the mobile signal strength
	private PhoneStateListener signalListener = new PhoneStateListener() {
		@SuppressLint("NewApi")
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			// Stores the GSM reading from each update, replacing the previous value.
			SpeedTest.this.signalStrength = signalStrength.getGsmSignalStrength();
			super.onSignalStrengthsChanged(signalStrength);
		}

	}; // End of Class Listener

}
