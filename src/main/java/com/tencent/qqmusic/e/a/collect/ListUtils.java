package com.tencent.qqmusic.e.a.collect;

import java.util.List;

public class ListUtils {

	/**
	 * 判断List是否为空
	 * 
	 * @param list
	 * @return 判断结果
	 */
	public static boolean isNullOrEmpty(List<?> list) {
		// A null list counts as empty, so callers need no separate null check.
		return list == null || list.isEmpty();
	}
}
