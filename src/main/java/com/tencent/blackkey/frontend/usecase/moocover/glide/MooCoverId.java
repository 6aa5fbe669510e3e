/*
 * Wraps one long cover id in an immutable value whose equals and hashCode depend only on that
 * number, so two instances built from the same id compare equal, such as the model MooCoverLoader
 * hands to Glide.
 */
package com.tencent.blackkey.frontend.usecase.moocover.glide;

public final class MooCoverId {
    private final long id;

    public MooCoverId(long id) {
        this.id = id;
    }

    public final long getId() {
        return this.id;
    }

    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof MooCoverId ? this.id == ((MooCoverId) other).id : false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return Long.hashCode(this.id);
    }

    public String toString() {
        return "MooCoverId(id=" + this.id + ")";
    }
}
