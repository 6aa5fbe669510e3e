/*
 * Two-way binds a check box to the selected flag of an IItemViewModel. Forward: setItem, a
 * whole-item notification or a field 21 notification marks a dirty bit, and executeBindings pushes
 * getSelected into the box. Back: checkedListener, installed only on full invalidation, pushes
 * each change of the box's checked state into setSelected. Bit 0x1 marks item replaced, 0x2 field
 * 21 changed and 0x4 invalidate all. Each read or write of these bits happens under the instance
 * lock.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonSwipeContainerHorizontalCheckStartPaddingBindingImpl extends CommonSwipeContainerHorizontalCheckStartPaddingBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout container;

    public CommonSwipeContainerHorizontalCheckStartPaddingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots from mapBindings: 0 is the root FrameLayout and 1 the check box, both found by
        // tag, since no ids are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CommonSwipeContainerHorizontalCheckStartPaddingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
        );
        // Clears the binding tags on both tagged views once the references are held.
        this.checkBox.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Assigns 0x4 rather than ORing it. Bits 0x1 and 0x2 already belong to item and
                // field 21, and the all-ones starting value is discarded here.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Other variable ids are refused with false.
            if (25 == variableId) {
                setItem((com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel) variable);
            }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel Item) {
        // Moves observable slot 0 to the new item, so the old item's notifications stop reaching
        // onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            // 0：整个 item 发生变化
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // Field 21 sets bit 0x2. That bit only refreshes the checked state and never
            // reinstalls the listener.
            case 21:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes the bits and resets them under the lock. Anything marked during binding is
            // kept for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel Item = this.item;
        // Left false when item is null, so the box shows unchecked without an item.
        boolean itemSelected = false;
        // Any of bits 0x1, 0x2 or 0x4 triggers a read. For example, flags of 0x2 after a field 21
        // change refresh the box.
        if ((dirtyFlags & 0x7L) != 0) {
            if (Item != null) {
                itemSelected = Item.getSelected();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The androidx setChecked adapter skips the call when the box already shows this
            // state. An echo of a user toggle therefore changes nothing.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelected);
        }
        // Reached only on full invalidation. Example: a fresh binding holds 0x4, and setItem makes
        // it 0x5, so both this branch and the one above run once.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
    }
    // 把复选框的勾选状态回写到 item
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // The callback passes no value, so the state is read back from the box.
            boolean callbackArg_0 = checkBox.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // Reads the current field, so a toggle is written to whichever item is bound at that
            // moment.
            com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel Item = item;

            itemJavaLangObjectNull = (Item) != (null);
            // When item is null, the toggled state is not kept anywhere.
            if (itemJavaLangObjectNull) {
                Item.setSelected(((boolean) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
