// Stand-in for Xiaomi's push message (a phone maker's push service): its content.
package com.xiaomi.mipush.sdk;

public class MiPushMessage implements java.io.Serializable {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
