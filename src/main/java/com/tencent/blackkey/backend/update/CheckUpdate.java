/*
 * Holds one integer flag that Gson reads from the showUpdateDialog JSON key, and bases equality,
 * hashing and the text form on that field alone.
 */
package com.tencent.blackkey.backend.update;

import com.google.gson.annotations.SerializedName;

public final class CheckUpdate {

    @SerializedName("showUpdateDialog")
    private int showUpdateDialog;

    public final int getShowUpdateDialog() {
        return showUpdateDialog;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CheckUpdate)) return false;

        CheckUpdate that = (CheckUpdate) o;

        // Two instances are equal exactly when their flags match, which keeps this in step with
        // hashCode below.
        return showUpdateDialog == that.showUpdateDialog;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(showUpdateDialog);
    }

    @Override
    public String toString() {
        return "CheckUpdate(showUpdateDialog=" + showUpdateDialog + ")";
    }
}
