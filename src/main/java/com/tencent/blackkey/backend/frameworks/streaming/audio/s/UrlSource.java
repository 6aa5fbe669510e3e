/*
 * Anything that can hand back a URL on demand, such as StrictVkey.
 */
package com.tencent.blackkey.backend.frameworks.streaming.audio.s;

public interface UrlSource {

    String getUrl();

}
