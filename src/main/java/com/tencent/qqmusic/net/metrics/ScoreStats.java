/*
 * Holds public counters that callers update directly: upload and download totals with their
 * counts, success, failure and ping-failure tallies, and a raw score. toString prints integer
 * averages, using 0 when a count is zero; for example, upTotal 10 with upCount 3 prints up:3. The
 * score is shown through IpFormatter.format.
 */
package com.tencent.qqmusic.net.metrics;

import com.tencent.qqmusic.network.cache.EventDispatcher;
import com.tencent.qqmusic.net.ip.IpFormatter;

public class ScoreStats {
	public long upTotal = 0l;
	public long upCount = 0l;
	public long downTotal = 0l;
	public long downCount = 0l;
	public int successCount = 0;
	public int failCount = 0;
	public int pingFailures = 0;
	public int rawScore = 0;

	public ScoreStats(EventDispatcher eventDispatcher) {
	}

	@Override
	public String toString() {
		return "[" + "up:"
				+ (upCount > 0 ? upTotal / upCount : 0)
				+ "][down:"
				+ (downCount > 0 ? downTotal / downCount : 0) + "][sc:"
				+ successCount + "][fc:" + failCount + "][pf:" + pingFailures
				+ "][score:" + IpFormatter.format(rawScore) + "]";
	}
}
