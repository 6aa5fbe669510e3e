/*
 * Keeps items in the order they were added and, on each add, drops and releases those older than
 * maxAge milliseconds. A negative maxAge, the default, turns eviction off, and getLast returns the
 * most recently added item.
 */
package com.tencent.qqmusic.net.metrics;

import java.util.LinkedList;
import java.util.List;

public class ExpiringList<T extends ExpiringList.Expirable> {

	private final LinkedList<T> items = new LinkedList<>();
	private long maxAge = -1;
	private T last;

	// Items are kept in insertion order, so eviction stops at the first one still within maxAge.
	private void evictExpired() {
		if (maxAge < 0) {
			return;
		}
		long currTime = System.currentTimeMillis();
		// The loop walks over a copy, so removing items from the list does not break the
		// iteration.
		List<T> expired = new LinkedList<>(items);
		for (T it : expired) {
			if (currTime - it.getTimestamp() > maxAge) {
				items.remove(it);
				it.release();
			} else {
				break;
			}
		}
	}

	public void setMaxAge(long time) {
		this.maxAge = time;
	}

	public void add(T expirable) {
		synchronized (items) {
			items.addLast(expirable);
			// last is set before eviction, so it still points to the new item if that item is
			// already older than maxAge and gets evicted.
			last = expirable;
			evictExpired();
		}
	}

	public T getLast() {
		return last;
	}

	/**
	 * Timestamps are compared with System.currentTimeMillis, and release is called when an item is
	 * evicted.
	 */
	public static interface Expirable {
		long getTimestamp();
		void release();
	}
}
