/*
 * Marker interface with no members, implemented by CommonParamPacker.
 */
package com.tencent.qqmusicplayerprocess.network.params;

public interface ParamSource {
}
