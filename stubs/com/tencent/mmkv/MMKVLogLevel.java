// Stand-in for MMKV's log level (the maker's key-value store); the stand-in store keeps no log.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelInfo,
    LevelNone
}
