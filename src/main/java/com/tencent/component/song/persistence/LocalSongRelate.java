/*
 * Immutable pair of a song key and an order number, both longs; equality, hashing and the text
 * form all use both fields, so two instances are equal only when key and order both match.
 */
package com.tencent.component.song.persistence;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocalSongRelate {

    private final long songKey;

    private final long order;

    public final long getOrder() {
        return order;
    }

    public final long getSongKey() {
        return songKey;
    }

    @NotNull
    @Override
    public String toString() {
        return "LocalSongRelate(songKey=" + this.songKey + ", order=" + this.order + ")";
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low 32 bits, then the result is key
        // times 31 plus order; songKey 1 and order 2 give 1*31+2 = 33.
        return (int) (this.songKey ^ this.songKey >>> 32) * 31 + (int) (this.order ^ this.order >>> 32);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof LocalSongRelate) {
                LocalSongRelate localSongRelate = (LocalSongRelate) other;
                if (this.songKey == localSongRelate.songKey) {
                    if (this.order == localSongRelate.order) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public LocalSongRelate(long songKey, long order) {
        super();
        this.songKey = songKey;
        this.order = order;
    }
}
