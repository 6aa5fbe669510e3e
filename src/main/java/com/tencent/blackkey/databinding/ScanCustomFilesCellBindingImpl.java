/*
 * Binds a scan_custom_files_cell row to a ScanEntranceCell. The check box follows item.checked in
 * both directions, the name text shows item.name, and a tap on the name calls item.onOperation.
 * The dirty bits are 0x1 for a new or changed item, 0x2 for a change in item.checked and 0x4 for a
 * full invalidation. executeBindings updates each view only when its mask holds one of its inputs.
 * A check box toggle goes through checkedChangeListener into item.checked, whose change notice
 * sets 0x2 and leads to another bind pass.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ScanCustomFilesCellBindingImpl extends ScanCustomFilesCellBinding  implements com.tencent.blackkey.generated.callback.OnClickListener.Listener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // scan_file_image carries no expression, so it is located by id into slot 3.
        sViewsWithIds.put(com.tencent.blackkey.R.id.scan_file_image, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener checkedChangeListener = new androidx.databinding.InverseBindingListener() {
        // Called when the check box state changes; copies isChecked() into item.checked and does
        // nothing when the item or its checked field is null.
        @Override
        public final void onChange() {
            // writes the check box state back into item.checked
            boolean callbackArg_0 = ScanCustomFilesCellBindingImpl.this.checkBox.isChecked();
            // localize variables for thread safety
            // item
            com.tencent.blackkey.frontend.usecases.scan.ScanEntranceCell item = ScanCustomFilesCellBindingImpl.this.item;
            // item.checked
            androidx.databinding.ObservableField<java.lang.Boolean> itemChecked = null;
            // item.checked != null
            boolean itemCheckedJavaLangObjectNull = false;
            // item != null
            boolean itemJavaLangObjectNull = false;



            itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {


                itemChecked = item.checked;

                itemCheckedJavaLangObjectNull = (itemChecked) != (null);
                if (itemCheckedJavaLangObjectNull) {




                    // set() notifies observers of the field, so onCheckedDirty marks 0x2 and the
                    // check box is bound again from the stored value.
                    itemChecked.set((callbackArg_0));
                }
            }
        }
    };

    public ScanCustomFilesCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views: tagged slots 0 to 2, plus scan_file_image in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScanCustomFilesCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.CheckBox) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox.setTag(null);
        this.nameText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 passes every mask in executeBindings() (0x7, 0x5 and 0x4), so the listeners, checked
                // state and name are all bound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the variable id of the item
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.scan.ScanEntranceCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.scan.ScanEntranceCell Item) {
        // Slot 0 watches the item itself; its checked field is registered separately in slot 1
        // during executeBindings.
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
                // Slot 0 is the item and slot 1 is item.checked, matching the updateRegistration
                // calls.
                return onItemDirty(fieldId);
            case 1 :
                return onCheckedDirty(fieldId);
        }
        return false;
    }
    private boolean onItemDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    private boolean onCheckedDirty(int fieldId) {
        // fieldId 0 here is a change to the field's whole value, as raised by
        // ObservableField.set().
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
        com.tencent.blackkey.frontend.usecases.scan.ScanEntranceCell item = this.item;
        androidx.databinding.ObservableField<java.lang.Boolean> itemChecked = null;
        // read item.checked.get()
        java.lang.Boolean itemCheckedGet = null;
        boolean itemCheckedGetBoolean = false;
        // read item.name
        java.lang.String itemName = null;
        // read item != null
        boolean itemJavaLangObjectNull = false;


        // Any of the three bits re-reads item.checked and re-registers slot 1, so a replaced item
        // or field moves the observation to the current one; a null value drops it.
        if ((dirtyFlags & 0x7L) != 0) {
                    itemJavaLangObjectNull = (item) != (null);
                    if (itemJavaLangObjectNull) {
                        // read item.checked
                        itemChecked = item.checked;
                    }
                    updateRegistration(1, itemChecked);

                    itemCheckedGet = (itemChecked != null) ? itemChecked.get() : null;

                    // A null item, a null field or a null value all unbox to false, leaving the
                    // box unchecked.
                    itemCheckedGetBoolean = ViewDataBinding.safeUnbox(itemCheckedGet);
            // The name is re-read only for 0x1 or 0x4; a change to checked alone (0x2) leaves
            // itemName null, but the setText under the same mask is skipped too.
            if((dirtyFlags & 0x5L) != 0) {
                if(itemJavaLangObjectNull) {
                        itemName = item.name;
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, itemCheckedGetBoolean);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on the full pass; the null first argument means no plain change
            // listener, only the inverse one that writes back to the item.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBox, null, checkedChangeListener);
            this.nameText.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // A null name clears the text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, itemName);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // item
        com.tencent.blackkey.frontend.usecases.scan.ScanEntranceCell item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        // Clicks are ignored while no item is bound; otherwise the clicked view and the code 99
        // are passed to item.onOperation.
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
