/*
 * Plain holder whose single public, mutable field carries a list of integer sample values.
 */
package com.tencent.blackkey.backend.frameworks.streaming.speedtest.samples;

import java.util.List;

public class Samples {
    public List<Integer> values;
}
