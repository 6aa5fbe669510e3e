/*
 * Keeps a check box and an IItemViewModel's selected flag in step in both directions. Forward:
 * setItem, a whole-item notification or a field 21 notification sets a dirty bit, and
 * executeBindings copies getSelected into the box. Back: checkedListener copies the box's state
 * into setSelected whenever the checked state changes, and it is installed only on a full
 * invalidation. The bits are 0x1 for item replaced, 0x2 for field 21 changed and 0x4 for
 * invalidate all, and all of them are guarded by the instance lock.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonSwipeContainerHorizontalCheckBindingImpl extends CommonSwipeContainerHorizontalCheckBinding {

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

    public CommonSwipeContainerHorizontalCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root FrameLayout and 1 the check box. No views are looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private CommonSwipeContainerHorizontalCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
        );
        this.checkBox.setTag(null);
        this.container = (android.widget.FrameLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // The invalidate bit is 0x4 here rather than 0x2, because field 21 already uses
                // 0x2.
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
            // Any other variable id returns false and leaves the binding unchanged.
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
        // Registers item as observable slot 0, so its property notifications return through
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
            // Field 21 sets its own bit. That bit refreshes the checked state but never reinstalls
            // the listener.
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
            // Takes and clears the flags under the lock, then touches the views outside it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel Item = this.item;
        // Stays false when item is null, so a missing item shows an unchecked box.
        boolean itemSelected = false;
        // Any of the three bits leads to reading the selected state. For example, 0x2 alone after
        // a field 21 change is enough.
        if ((dirtyFlags & 0x7L) != 0) {
            if (Item != null) {
                itemSelected = Item.getSelected();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // CompoundButtonBindingAdapter.setChecked leaves the view alone when the state already
            // matches. Writing back the value just taken from the box therefore does not loop.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemSelected);
        }
        // Only the full-invalidate bit installs the listener, so it is set after construction and
        // not on every item change. Example: construction followed by setItem gives 0x4 | 0x1 =
        // 0x5, so both branches run.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
    }
    // 把复选框的勾选状态回写到 item
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public final void onChange() {
            // onChange carries no value, so the new state is read from the view itself.
            boolean callbackArg_0 = checkBox.isChecked();
            // item != null
            boolean itemJavaLangObjectNull = false;
            // Reads the field at call time, so the write goes to whichever item is current when
            // the box changes.
            com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel Item = item;

            itemJavaLangObjectNull = (Item) != (null);
            // With no item, the new state is stored nowhere.
            if (itemJavaLangObjectNull) {
                Item.setSelected(((boolean) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
