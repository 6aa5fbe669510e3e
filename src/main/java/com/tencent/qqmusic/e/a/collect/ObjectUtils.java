/*
 * Membership checks where a null array or iterable yields false, but a null obj throws
 * NullPointerException once there is any element to compare; pick evaluates both arguments before
 * choosing.
 */
package com.tencent.qqmusic.e.a.collect;

public final class ObjectUtils {

	public static boolean containsInArray(Object obj, Object... array) {
		if (array == null) {
			return false;
		}
		for (Object item : array) {
			if (obj.equals(item)) {
				return true;
			}
		}
		return false;
	}
	
	public static boolean containsInIterable(Object obj, Iterable<Object> iterable) {
		if (iterable == null) {
			return false;
		}
		for (Object item : iterable) {
			if (obj.equals(item)) {
				return true;
			}
		}
		return false;
	}

	public static <T> T pick(boolean expression, T ifTrue, T ifFalse) {
		return expression ? ifTrue : ifFalse;
	}
}
