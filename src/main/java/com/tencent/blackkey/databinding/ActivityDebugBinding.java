/*
 * Abstract view holder for the debug-settings screen that exposes the list and toolbar as final
 * fields and stores the DebugViewModel. Subclasses implement the setter so that assigning the
 * model also schedules a rebind.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.frontend.usecase.setting.debug.DebugViewModel;

public abstract class ActivityDebugBinding extends ViewDataBinding {
    protected DebugViewModel mDebugItem;

    protected ActivityDebugBinding(Object _bindingComponent, View _root, int _localFieldCount
            , RecyclerView recyclerView
            , Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    /**
     * Implementations must store the model in mDebugItem, which the getter reads back.
     */
    public abstract void setDebugItem(DebugViewModel debugItem);

    public DebugViewModel getDebugItem() {
        return mDebugItem;
    }
}
