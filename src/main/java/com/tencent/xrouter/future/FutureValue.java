/*
 * Marker interface with no members, typed by the future's value type.
 */
package com.tencent.xrouter.future;

public interface FutureValue<T> {

}
