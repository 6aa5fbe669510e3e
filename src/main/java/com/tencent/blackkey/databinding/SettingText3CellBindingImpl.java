/*
 * Fills the setting_text3_cell views from a settings item: its text goes to the title and the
 * string in its observable subtitle field goes to the content text. The arrow is mapped but never
 * written here. mDirtyFlags records what changed: 0x1 for the item, 0x2 for the subtitle field and
 * 0x4 for a full refresh. setItem and the change callbacks set these bits, and executeBindings
 * clears them under the lock and updates only the affected text views.
 */
package com.tencent.blackkey.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;

public class SettingText3CellBindingImpl extends SettingText3CellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The arrow is found by its view id and placed in slot 3 of the bindings array.
        sViewsWithIds.put(R.id.arrow, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleText;

    public SettingText3CellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root layout, 1 the title, 2 the content text and 3 the arrow found
        // through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingText3CellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ImageView) bindings[3], (TextView) bindings[2]);
        this.content.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Queues the first rebind so that both text views are written on the next executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The refresh bit 0x4 falls inside both masks used in executeBindings, so both
                // texts are rewritten.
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
        // Only id 25 is accepted. A value of another type would fail the cast to the item type
        // here.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.setting.SettingItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.setting.SettingItem Item) {
        // Moves the observer for local field 0 to the new item before storing it, so changes on
        // the old item no longer mark this binding dirty.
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
        // Ids 0 and 1 match the updateRegistration calls for the item and its subtitle field. Any
        // other id is ignored.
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
    private boolean onChangeItemText(int fieldId) {
        // A subtitle change sets only bit 0x2, so the next pass rewrites the content text and
        // leaves the title alone.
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
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags together under the lock means a change during this pass
            // sets new bits for the following pass.
            mDirtyFlags = 0;
        }
        java.lang.String itemText = null;
        com.tencent.blackkey.frontend.usecases.setting.SettingItem item = this.item;
        androidx.databinding.ObservableField<java.lang.String> ItemText = null;
        java.lang.String itemTextText = null;

        if ((dirtyFlags & 0x7L) != 0) {
                // For example, flags of 0x2 skip this read and the title write below, while 0x1 or
                // 0x4 with a non-null item reads the text.
                if ((dirtyFlags & 0x5L) != 0 && item != null) {
                    // read item.text
                    itemText = item.text;
                }
                // read item.subtitle
                ItemText = item != null ? item.subtitle : null;
                // Re-registering each pass follows a subtitle field that the item has replaced. A
                // null field drops the watch.
                updateRegistration(1, ItemText);
                // read item.subtitle.get()
                itemTextText = ItemText != null ? ItemText.get() : null;
        }
        // The content text depends on the item and its subtitle field, so any of the three bits
        // rewrites it. A null item or null field sets it to null.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.content, itemTextText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, itemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
