/*
 * Marker interface with no members, implemented by CommonHeaderPacker.
 */
package com.tencent.qqmusicplayerprocess.network.params;

public interface HeaderSource {
}
