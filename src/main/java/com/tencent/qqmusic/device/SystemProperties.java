/*
 * Reads Android system properties by running the getprop command and caches each answer by key in
 * a static map for the life of the process; also returns ANDROID_ID with null mapped to an empty
 * string.
 */
package com.tencent.qqmusic.device;

import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.qqmusic.base.context.AppContext;
import com.tencent.qqmusic.e.a.io.FileUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class SystemProperties {
	
	private static HashMap<String, String> cache = new HashMap<String, String>();
	
	public static String getAndroidId(){
		String androidId = Settings.System.getString(AppContext.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		if (null == androidId) {
			androidId = "";
		}
		return androidId;
	}
	
	public static String get(String key) {
		try {
			// A cached key, even one cached as an empty string, is answered without starting a
			// process; an empty key always runs getprop and is never cached.
			if (!TextUtils.isEmpty(key) && cache.containsKey(key)) {
				return cache.get(key);
			}
		} catch (Exception e1) {
		}
		String ret = null;
		String cmd = String.format("getprop %s", key);
		java.lang.Process process = null;
		BufferedReader reader = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
			// Only the first output line is used; no output becomes an empty string, which is
			// cached like any other answer.
			ret = reader.readLine();
			if (TextUtils.isEmpty(ret)) {
				ret = "";
			}
			if (!TextUtils.isEmpty(key)) {
				cache.put(key, ret);
			}
		} catch (IOException e) {
			// On an exec or read failure the result is null and nothing is cached, so the next
			// call for this key runs getprop again.
			ret = null;
		} finally {
			// The reader and the process's other streams are closed and the process destroyed
			// whether or not the read succeeded.
			FileUtils.closeQuietly(reader);
			if (process != null) {
				try {
					process.getOutputStream().close();
					process.getErrorStream().close();
				} catch (IOException ignored) {
				}
				process.destroy();
			}
		}
		return ret;
	}
}
