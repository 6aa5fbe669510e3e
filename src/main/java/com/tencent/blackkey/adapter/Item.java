/*
 * Empty marker interface with no methods; ScopedViewModel implements it.
 */
package com.tencent.blackkey.adapter;

public interface Item {
}
