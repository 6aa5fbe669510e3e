package com.tencent.qqmusic.module.common.codec;

/**
 * The charset name coded XML values are written in.
 */
public final class CharsetConfig {

    public static final String CHARSET = "UTF-8";

    private CharsetConfig() {
    }
}
