/*
 * Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves at the version the
 * sources call. Weibo sign-in and sharing are an outside service: this answers as one that is not
 * installed or reachable.
 */
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;

    public boolean checkArgs() {
        return mediaObject != null;
    }
}
