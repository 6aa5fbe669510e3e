package com.tencent.blackkey.backend.frameworks.match;

/**
 * The config for match section.
 * <p>
 * Set to <code>true</code> to enable the corresponding
 * module.
 */
public class MatchControl {

    /**
     * Open/close ID3.
     */
    public static final boolean ID3_ENABLE = true;

    /**
     * Open/close ID-TAG.
     * <p>
     * 打开/关闭ID-TAG.
     */
    public static final boolean ID_TAG_ENABLE = true;

    /**
     * Open/close FINGER-PRINT.
     * <p>
     * 打开/关闭FINGER-PRINT.
     */
    public static final boolean FINGER_ENABLE = true;
}
