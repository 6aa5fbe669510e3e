/*
 * Stores the wall-clock time in milliseconds at construction in the public, mutable startTime.
 */
package com.tencent.qqmusic.net.metrics;

public class TimeStamp {
	public long startTime;

	public TimeStamp() {
		startTime = System.currentTimeMillis();
	}
}
