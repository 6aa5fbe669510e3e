/*
 * Host that lets a web-view plugin start an activity, with a byte-sized request code.
 */
package com.tencent.blackkey.backend.frameworks.jsbridge;

import android.content.Intent;

public interface WebViewPluginContainer {
   int pluginStartActivityForResult(WebViewPlugin plugin, Intent intent, byte requestCode);
}
