/*
 * Binds one settings row to a settings item. The item's text goes to the title, its visible flag
 * to the arrow image, and the string inside its observable subtitle field to the content text.
 * setItem and the change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * then takes the bits under the lock and writes only the views those bits cover. The item is
 * watched as local field 0 and its subtitle field as local field 1, so a replaced subtitle field
 * is re-registered on the next rebind that reads it.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;

public class SettingText2CellBindingImpl extends SettingText2CellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;

    public SettingText2CellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 is the root layout, 1 the title, 2 the
        // content text and 3 the arrow, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingText2CellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ImageView) bindings[3], (TextView) bindings[2]);
        // Clears the tags that mapBindings used to locate these views.
        this.arrow.setTag(null);
        this.content.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues the first rebind so that the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit, and it lies inside both the 0x5 and 0x7 masks used
                // in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 25 is accepted and cast to the item type. Any other id returns false so
        // the caller knows the variable was not taken.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.setting.SettingTextItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.setting.SettingTextItem Item) {
        // Registers the new item as observed local field 0, replacing the listener on the previous
        // item, before it is stored.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids here are the ones given to updateRegistration: 0 for the item and 1 for its
        // subtitle field. Any other id returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemText(fieldId);
        }
        return false;
    }
    // field id 0 means that every property of the observed object changed
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 marks only the subtitle field as changed, which in executeBindings refreshes the
     * content text and nothing else.
     */
    private boolean onChangeItemText(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one synchronized block means a change that arrives
            // later in this method sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.setting.SettingTextItem item = this.item;
        java.lang.String itemText = null;
        androidx.databinding.ObservableField<java.lang.String> ItemText = null;
        java.lang.String itemTextText = null;

        boolean itemVisible = false;

        if ((dirtyFlags & 0x7L) != 0) {
                // Title and arrow depend only on the item itself, so they are read only for bit
                // 0x1 or 0x4. For example, a subtitle-only change gives flags 0x2, which skips
                // this read and the title and arrow writes below.
                if ((dirtyFlags & 0x5L) != 0 && item != null) {
                    // read item.visible
                    itemVisible = item.visible;
                    // read item.text
                    itemText = item.text;
                }
                // read item.subtitle
                ItemText = item != null ? item.subtitle : null;
                // Registering on each pass moves the watch to whatever subtitle field the item now
                // holds. A null item registers null, which drops the watch.
                updateRegistration(1, ItemText);
                // read item.subtitle.get()
                itemTextText = ItemText != null ? ItemText.get() : null;
        }
        // With a null item, itemVisible stays false and itemText stays null, and both are passed
        // as they are.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setViewVisibility(this.arrow, itemVisible, null, null);
            TextViewBindingAdapter.setText(this.titleText, itemText);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.content, itemTextText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
