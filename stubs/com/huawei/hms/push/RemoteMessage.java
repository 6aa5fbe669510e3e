// Stand-in for Huawei's push message (a phone maker's push service).
package com.huawei.hms.push;

public class RemoteMessage {
}
