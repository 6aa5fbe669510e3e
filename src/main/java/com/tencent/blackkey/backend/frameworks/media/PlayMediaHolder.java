/*
 * Exposes one accessor for a PlayMediaInfo and declares no fields.
 */
package com.tencent.blackkey.backend.frameworks.media;

import dordara.paradox.data.entity.PlayMediaInfo;

public final class PlayMediaHolder {

    public final PlayMediaInfo getMediaInfo() {
        throw null;
    }
}
