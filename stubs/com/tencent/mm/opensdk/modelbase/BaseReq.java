// Stand-in for the WeChat open SDK's request (the maker's sign-in and share SDK).
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
