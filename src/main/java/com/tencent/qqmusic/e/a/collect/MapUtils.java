package com.tencent.qqmusic.e.a.collect;

import java.util.Map;

public final class MapUtils {

	/**
	 * 按照索引遍历map中的元素，取出value
	 * @param map map
	 * @param index 索引值
	 * @param <V> value 类型
	 * @return 遍历的结果
	 */
	public static <V> V getValueAtIndex(Map<?, V> map, int index) {
		if (map == null) {
			return null;
		}
		// The index follows the map's iteration order, so it is only stable for ordered maps. A
		// negative or too-large index returns null.
		int i = 0;
		for (V value : map.values()) {
			if (index == i++) {
				return value;
			}
		}
		return null;
	}
}
