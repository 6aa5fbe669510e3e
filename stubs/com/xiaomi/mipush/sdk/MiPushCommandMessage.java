// Stand-in for Xiaomi's push command answer (a phone maker's push service): the command, its
// arguments, the reason and the result code.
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

    public String getCommand() {
        return command;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    public String getReason() {
        return reason;
    }

    public long getResultCode() {
        return resultCode;
    }
}
