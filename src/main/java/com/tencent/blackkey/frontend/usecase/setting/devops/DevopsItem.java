/*
 * Holds an immutable key, value and integer type for a selectable list entry. Each instance passes
 * the same 0L to the SelectableItem constructor, whatever its key.
 */
package com.tencent.blackkey.frontend.usecase.setting.devops;

import com.tencent.blackkey.adapter.SelectableItem;

public final class DevopsItem extends SelectableItem {

    private final int type;
    private final String value;
    private final String key;

    public DevopsItem(String key, String value, int type) {
        super(0L);
        this.key = key;
        this.value = value;
        this.type = type;
    }

    public final int getType() {
        return type;
    }

    public final String getValue() {
        return value;
    }

    public final String getKey() {
        return key;
    }
}
