/*
 * Declares an empty public class with no members or behavior.
 */
package com.tencent.blackkey;

public class HologramGenerator {
}
