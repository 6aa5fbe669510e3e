/*
 * Declares a factory that opens a connection of type C for a route of type T.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.utils.http.pool;

import java.io.IOException;

public interface ConnFactory<T, C>
{
    C create(T route) throws IOException;
}
