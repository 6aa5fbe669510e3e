package com.tencent.blackkey.backend.frameworks.network

/**
 * The description of a module method's response, which CgiRequests caches by module and method;
 * nothing fills or reads the cache yet.
 */
class MetaDescriptor
