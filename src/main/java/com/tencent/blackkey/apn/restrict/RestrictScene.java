/*
 * Lists the two restriction scenes, MediaPlay and Download, with no data or behaviour of their
 * own.
 */
package com.tencent.blackkey.apn.restrict;

public enum RestrictScene {
    MediaPlay,
    Download
}
