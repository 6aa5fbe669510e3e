/*
 * Selects which StoragePaths root a StorageDir resolves its path against.
 */
package com.tencent.blackkey.storage;

/**
 * 存储系统关联类型
 */
public enum StorageType {
    INNER,
    EXTERNAL,
    SDCARD,
    EXTERNAL_OR_INNER
}
