/*
 * The five HTTP request verbs a request may use.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.utils.http;

/**
 * <p>
 * HTTP请求方法
 * </p>
 */
public enum RequestMethod {
  GET, POST, PUT, DELETE, HEAD
}
