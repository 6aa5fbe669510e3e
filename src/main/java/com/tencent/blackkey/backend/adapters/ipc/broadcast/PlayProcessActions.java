/*
 * Broadcast action names used between play processes. ACTION_HEAD is a fixed literal, and the
 * other three come from passing a base name to StringResolver.re.
 */
package com.tencent.blackkey.backend.adapters.ipc.broadcast;

import com.tencent.blackkey.common.frameworks.strings.StringResolver;

public interface PlayProcessActions {
    String ACTION_HEAD = "com.tencent.blackkey_1060506_";
    String ACTION_ONLINE_MEDIA_CACHE_COMPLETED = StringResolver.re("ONLINE_MEDIA_CACHE_COMPLETED");
    String ACTION_MEDIA_PLAYED_ENOUGH_TIME = StringResolver.re("ACTION_MEDIA_PLAYED_ENOUGH_TIME");
    String ACTION_MEDIA_ADD_TO_FAV = StringResolver.re("ACTION_MEDIA_ADD_TO_FAV");
}
