/*
 * Receives an asynchronous outcome: a result, a failing exception, or cancellation.
 */
package com.tencent.blackkey.backend.frameworks.qznetwork.utils.http.pool;

public interface FutureCallback<T>
{
    void completed(T result);
    
    void failed(Exception ex);
    
    void cancelled();
}
