// Stand-in for Xiaomi's push command answer (a phone maker's push service), under the names its
// caller calls: b() the command, c() its arguments, d() the reason, e() the result code.
package com.xiaomi.mipush.sdk;

import java.util.List;

public class MiPushCommandMessage {
    private final String command;
    private final List<String> arguments;
    private final String reason;
    private final long resultCode;

    public MiPushCommandMessage(String command, List<String> arguments, String reason, long resultCode) {
        this.command = command;
        this.arguments = arguments;
        this.reason = reason;
        this.resultCode = resultCode;
    }

    public String b() {
        return command;
    }

    public List<String> c() {
        return arguments;
    }

    public String d() {
        return reason;
    }

    public long e() {
        return resultCode;
    }
}
