package com.tencent.qqmusic.cache;

/**
 * 实现此接口是用于标识类型需要缓存，结合{@link CacheValueProxy}统一代理缓存读取逻辑
 */
public interface Cacheable<T> {

}
