/*
 * Caches values of one class as Gson JSON files in inner storage, inside a directory named by the
 * tag.
 */
package com.tencent.blackkey.cache.file;

import com.tencent.blackkey.cache.file.transform.GsonTransform;
import com.tencent.blackkey.storage.StoragePaths;

public class GsonFileCache<T> extends LocalFileCache<T> {

    public GsonFileCache(String tag, Class<T> type, StoragePaths paths) {
        super(tag, new GsonTransform<>(type), paths);
    }
}
