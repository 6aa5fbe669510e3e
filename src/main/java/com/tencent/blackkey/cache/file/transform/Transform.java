/*
 * Two-way conversion between values of T and the bytes kept per key.
 */
package com.tencent.blackkey.cache.file.transform;

public interface Transform<T> {
    byte[] serialize(T data);

    T deserialize(byte[] bytes);
}
