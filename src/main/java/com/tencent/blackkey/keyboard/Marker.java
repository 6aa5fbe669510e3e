/*
 * Empty marker interface; declares no methods for implementers to provide.
 */
package com.tencent.blackkey.keyboard;

public interface Marker {
}
