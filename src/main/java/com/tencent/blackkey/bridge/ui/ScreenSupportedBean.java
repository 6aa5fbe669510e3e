/*
 * Holds an immutable pair of a support flag and an int landscape value, with equality, hashing and
 * text all built from both fields.
 */
package com.tencent.blackkey.bridge.ui;

public final class ScreenSupportedBean {
    private final boolean isSupport;
    private final int landscape;

    public ScreenSupportedBean(boolean isSupport, int landscape) {
        this.isSupport = isSupport;
        this.landscape = landscape;
    }

    public final int getLandscape() {
        return this.landscape;
    }

    public final boolean getIsSupport() {
        return this.isSupport;
    }

    public boolean equals(Object other) {
        // Equal when it is the same instance, or another ScreenSupportedBean with matching
        // isSupport and landscape; null or any other type gives false.
        return this != other ? (other instanceof ScreenSupportedBean ? this.isSupport == ((ScreenSupportedBean) other).isSupport && this.landscape == ((ScreenSupportedBean) other).landscape : false) : true;
    }

    public int hashCode() {
        int supportHash = this.isSupport ? 1 : 0;
        // Example: isSupport true and landscape 2 give 1 * 31 + 2 = 33.
        return supportHash * 31 + Integer.hashCode(this.landscape);
    }

    public String toString() {
        return "ScreenSupportedBean(isSupport=" + this.isSupport + ", landscape=" + this.landscape + ")";
    }
}
