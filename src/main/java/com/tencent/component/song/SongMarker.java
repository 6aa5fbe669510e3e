/*
 * Empty marker interface with no methods; SongHandle implements it.
 */
package com.tencent.component.song;

public interface SongMarker {
}
