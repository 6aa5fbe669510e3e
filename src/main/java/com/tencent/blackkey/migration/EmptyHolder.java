/*
 * Declares a final class with no members.
 */
package com.tencent.blackkey.migration;

public final class EmptyHolder {
}
