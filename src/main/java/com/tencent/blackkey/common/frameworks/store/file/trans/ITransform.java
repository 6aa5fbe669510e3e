package com.tencent.blackkey.common.frameworks.store.file.trans;

import com.tencent.blackkey.cache.file.transform.Transform;

/**
 * The store files' name for the cache's value-to-bytes Transform.
 */
public interface ITransform<T> extends Transform<T> {
}
