/*
 * Callback told the index of a tab when the selection changes or when that tab is double-clicked.
 */
package com.tencent.blackkey.frontend.widget.tab;

public interface ITabChangedListener {
    void onTabChange(int index);

    void onTabDoubleClicked(int index);
}
