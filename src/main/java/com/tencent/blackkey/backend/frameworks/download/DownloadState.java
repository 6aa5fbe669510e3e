/*
 * Four download states declared in the order None, Queued, Prepared, Ended, which their ordinal
 * values follow.
 */
package com.tencent.blackkey.backend.frameworks.download;

public enum DownloadState {
  None, Queued, Prepared, Ended
}
