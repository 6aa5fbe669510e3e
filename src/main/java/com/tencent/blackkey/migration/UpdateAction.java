/*
 * An enum whose only constant is UPGRADE.
 */
package com.tencent.blackkey.migration;

public enum UpdateAction {
    UPGRADE
}
