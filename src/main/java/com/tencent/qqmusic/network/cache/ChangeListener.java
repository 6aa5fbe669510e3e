/*
 * Callback contract for replacing a network entry or a probe; the old value passed may be null, as
 * when the first one is created.
 */
package com.tencent.qqmusic.network.cache;

public interface ChangeListener {

    void onEntryChanged(ExpiringEntry oldEntry, ExpiringEntry newEntry);

    void onProbeChanged(ProbeEntry oldProbe, ProbeEntry newProbe);
}
