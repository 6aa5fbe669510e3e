/*
 * Shows a ClearCacheItem's hint text in a single TextView inside a RelativeLayout. The item is
 * observed in slot 0 and its ObservableField hint in slot 1. setItem or an item notification sets
 * flag 0x1, a hint change sets 0x2 and invalidateAll sets 0x4; any of these makes executeBindings
 * read item.hint again and write its current string. A null item or a null hint binds the text to
 * null.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecases.setting.ClearCacheItem;

public class SettingClearCacheCellBindingImpl extends SettingClearCacheCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView textView;
    // dirty flags
    private long dirtyFlags = -1L;

    public SettingClearCacheCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout and the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SettingClearCacheCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x4 lies inside the 0x7 mask, so the first pass writes the text.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((ClearCacheItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ClearCacheItem Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            case 1:
                // Slot 1 carries notifications from the hint field registered in executeBindings.
                return onChangeItemHint(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemHint(int fieldId) {
        // A hint change sets 0x2. Because the mask is 0x7, the next pass rereads the whole chain,
        // so a hint set to a new string reaches the text view on that pass.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing under the lock keeps any change made during this pass for the next one.
            this.dirtyFlags = 0;
        }
        java.lang.String itemHintGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemHint = null;
        com.tencent.blackkey.frontend.usecases.setting.ClearCacheItem item = this.item;

        if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    // read item.hint
                    itemHint = item.hint;
                }
                // Re-registered on every pass so that after setItem the observer follows the new
                // item's hint; a null item removes it.
                updateRegistration(1, itemHint);

                if (itemHint != null) {
                    // read item.hint.get()
                    itemHintGet = itemHint.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Writes itemHintGet, which stays null when the item or its hint is null.
            TextViewBindingAdapter.setText(this.textView, itemHintGet);
        }
    }
}
