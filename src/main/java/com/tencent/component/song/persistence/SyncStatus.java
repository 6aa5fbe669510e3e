/*
 * Shared integer sync-state codes, with deletion negative and none zero.
 */
package com.tencent.component.song.persistence;

public interface SyncStatus {
  int STATUS_DELETE = -1;

  int STATUS_NULL = 0;

  int STATUS_ADD = 1;

  int STATUS_PULLING = 2;
}
