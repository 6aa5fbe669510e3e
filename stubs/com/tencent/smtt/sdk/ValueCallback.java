// Stand-in for the X5 web view's value callback (the maker's web view SDK).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
