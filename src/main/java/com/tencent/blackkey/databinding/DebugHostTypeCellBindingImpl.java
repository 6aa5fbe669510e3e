/*
 * Shows a DebugHostTypeItem's name in a TextView inside a RelativeLayout. setItem registers the
 * item in observer slot 0, and each executeBindings pass registers the item's name ObservableField
 * in slot 1. Either a whole-item change or a new name value therefore sets a dirty bit and
 * requests a rebind. The pass then reads name.get() and sets it as the text; a null item or a null
 * name gives null text.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.debug.DebugHostTypeItem;

public class DebugHostTypeCellBindingImpl extends DebugHostTypeCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final TextView nameView;

    public DebugHostTypeCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root RelativeLayout and 1 the name TextView. sViewsWithIds is null
        // because neither view is located by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DebugHostTypeCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.nameView = (TextView) bindings[1]
        ;
        this.nameView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of item
        if (25 == variableId) {
            setItem((DebugHostTypeItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable DebugHostTypeItem Item) {
        // Registering before storing moves the change listener from the previous item to the new
        // one, so an old item's notifications stop reaching this binding.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item and slot 1 its name field. Any other slot returns false and schedules
        // no rebind.
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
            case 1 :
                return onNameChanged(fieldId);
        }
        return false;
    }

    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // change of all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }
    /**
     * A name change sets 0x2, which lies inside the 0x7 mask, so the text is refreshed from
     * name.get().
     */
    private boolean onNameChanged(int fieldId) {
        switch (fieldId) {
            // change of all properties
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a change that arrives during
            // binding is kept for the next pass.
            mDirtyFlags = 0;
        }
        DebugHostTypeItem item = this.item;
        androidx.databinding.ObservableField<java.lang.String> name = null;
        java.lang.String itemNameGet = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.name
                    name = item.name;
                }
                // Registering again on every pass follows item replacement: slot 1 switches to the
                // new item's name field, and registering null when there is no item clears the
                // slot.
                updateRegistration(1, name);



                if (name != null) {
                    // read item.name.get()
                    itemNameGet = name.get();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: item.name.set with a new string calls onFieldChange(1, name, 0), which sets
            // 0x2, and the next pass writes that string here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemNameGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.name
        flag 2 (0x4L): null
    flag mapping end*/
}
