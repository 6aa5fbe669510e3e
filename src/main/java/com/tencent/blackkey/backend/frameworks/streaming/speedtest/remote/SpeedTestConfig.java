/*
 * Holder for a list of integer speed-test windows, exposed as a public field.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest.remote;

import java.util.List;

public class SpeedTestConfig {
    public List<Integer> windows;
}
