/*
 * Declares a single method that receives a byte count as target size.
 */
package com.tencent.blackkey.media.player.upstream;

/**
 * 可以设置下载大小限制的能力
 */
public interface Limitable {
    void setTargetSize(long bytes);
}
