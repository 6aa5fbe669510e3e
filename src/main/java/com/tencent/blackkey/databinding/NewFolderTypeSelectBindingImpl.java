/*
 * Keeps a NewFolderTypeItem's observable selected flag and a pair of radio buttons in sync in both
 * directions. executeBindings checks the second button when item.selected is true and the first
 * when it is false. It also registers item.selected so later changes to it rebind. The inverse
 * listener on the second button writes that button's checked state back into item.selected. Dirty
 * bits in mDirtyFlags, guarded by the binding's monitor, record what changed: 0x1 the item, 0x2
 * its selected flag, 0x4 a full invalidation.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class NewFolderTypeSelectBindingImpl extends NewFolderTypeSelectBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are located by id; all three views are found through their binding tags.
        sViewsWithIds = null;
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of item.selected: writes the second button's checked state back
            boolean isSelected = mboundView2.isChecked();
            // item
            com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderTypeItem item = NewFolderTypeSelectBindingImpl.this.item;
            // item != null
            boolean itemJavaLangObjectNull = false;
            // item.selected
            androidx.databinding.ObservableBoolean itemSelected = null;

            itemJavaLangObjectNull = (item) != (null);
            // If the item or its selected flag is null, the user's change is dropped and the
            // buttons keep the state the user left them in until the next rebind.
            if (itemJavaLangObjectNull) {


                itemSelected = item.selected;

                itemJavaLangObjectNull = (itemSelected) != (null);
                if (itemJavaLangObjectNull) {




                    itemSelected.set(isSelected);
                }
            }
        }
    };
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.widget.RadioGroup mboundView0;
    @NonNull
    private final android.widget.RadioButton mboundView1;
    @NonNull
    private final android.widget.RadioButton mboundView2;

    public NewFolderTypeSelectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NewFolderTypeSelectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            );
        this.mboundView0 = (android.widget.RadioGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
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
        // 25: id of the "item" variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderTypeItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderTypeItem Item) {
        // Registering before storing swaps the slot-0 observer from the old item to the new one,
        // so notifications from a replaced item no longer mark this binding dirty.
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
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemSelected(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Slot 1 is item.selected; a notification from that ObservableBoolean with field id 0 sets bit
     * 0x2 so the buttons are recomputed.
     */
    private boolean onChangeItemSelected(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderTypeItem item = this.item;
        androidx.databinding.ObservableBoolean itemSelected = null;
        boolean itemSelectedGet = false;
        boolean notItemSelected = false;

        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.selected
                    itemSelected = item.selected;
                }
                // Re-registering on each pass follows the item to its current selected object;
                // with no item, slot 1 is cleared.
                updateRegistration(1, itemSelected);


                if((dirtyFlags & 0x7L) != 0) {
                    if(itemSelected != null) {
                        // read item.selected.get()
                        itemSelectedGet = itemSelected.get();
                    }


                        // read !item.selected.get()
                        notItemSelected = !itemSelectedGet;
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView1, notItemSelected);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, itemSelectedGet);
        }
        // The inverse listener is attached only on a full invalidation, which the constructor
        // triggers, so it is set once rather than on every item change.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
    }
}
