/*
 * Binds the custom-files scan screen to a ScanCustomFilesViewModel. item.name feeds actionText,
 * item.checked enables the icon and makes it clickable, and the item itself drives the
 * RecyclerView. Taps on the icon and the title both call item.onOperation. The dirty bits are 0x1
 * for a new or changed item, 0x2 for item.name, 0x4 for item.checked and 0x8 for a full
 * invalidation. executeBindings reads and re-registers each observable field only when its own
 * mask matches.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ScanCustomFilesFragmentBindingImpl extends ScanCustomFilesFragmentBinding  implements com.tencent.blackkey.generated.callback.OnClickListener.Listener{

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // scan_select_all has no expression and is located by id into slot 5, so nothing here
        // binds selectAllView.
        sViewsWithIds.put(com.tencent.blackkey.R.id.scan_select_all, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView actionText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public ScanCustomFilesFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six views: tagged slots 0 to 4, plus scan_select_all in slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ScanCustomFilesFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText = (android.widget.TextView) bindings[2];
        this.actionText.setTag(null);
        this.iconView.setTag(null);
        this.titleView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every mask in executeBindings() (0xf, 0xb, 0xd and 0x9).
                mDirtyFlags = 0x8L;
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
            setItem((com.tencent.blackkey.frontend.usecases.scan.ScanCustomFilesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.scan.ScanCustomFilesViewModel Item) {
        // Slot 0 watches the view model; item.name and item.checked take slots 1 and 2 when
        // executeBindings reads them.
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
        // Slot 0 is the item, slot 1 is item.name and slot 2 is item.checked, each of which sets
        // its own dirty bit.
        switch (localFieldId) {
            case 0 :
                return onItemDirty(fieldId);
            case 1 :
                return onNameDirty(fieldId);
            case 2 :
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
    private boolean onNameDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    private boolean onCheckedDirty(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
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
        com.tencent.blackkey.frontend.usecases.scan.ScanCustomFilesViewModel item = this.item;
        java.lang.String itemName = null;
        androidx.databinding.ObservableField<java.lang.String> itemName1 = null;
        java.lang.Boolean itemChecked = null;
        androidx.databinding.ObservableField<java.lang.Boolean> itemChecked1 = null;
        boolean itemCheckedGetBoolean = false;

        // The outer mask 0xf is the union of every bit; the branches inside split it by input.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb is item, name or full. Example: a change to checked alone (0x4) skips this
                // block, so the name is neither re-read nor set.
                if((dirtyFlags & 0xbL) != 0) {



                            if (item != null) {
                                // read item.name
                                itemName1 = item.name;
                            }


                            // Re-registering slot 1 keeps the observation on the current item.name
                            // and drops the old one when the item changed.
                            updateRegistration(1, itemName1);

                            if (itemName1 != null) {
                                // read item.name.get()
                                itemName = itemName1.get();
                            }
                }
                // 0xd is item, checked or full; a change to name alone (0x2) skips it.
                if((dirtyFlags & 0xdL) != 0) {

                            if (item != null) {
                                // read item.checked
                                itemChecked1 = item.checked;
                            }

                    updateRegistration(2, itemChecked1);

                            // read item.checked.get()
                            itemChecked = (itemChecked1 != null) ? itemChecked1.get() : null;

                            // A null item, field or value unboxes to false, which disables the
                            // icon.
                            itemCheckedGetBoolean = ViewDataBinding.safeUnbox(itemChecked);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionText, itemName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.iconView.setEnabled(itemCheckedGetBoolean);
            // setOnClickListener makes a view clickable, so setClickable must follow it for an
            // unchecked state to leave the icon unclickable.
            this.iconView.setOnClickListener(mCallback7);
            this.iconView.setClickable(itemCheckedGetBoolean);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The title listener never changes, so it is set only on the full pass.
            this.titleView.setOnClickListener(mCallback8);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // The list is rebound only when the item itself changes or on a full pass; changes to
            // name or checked leave it alone.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindRecyclerView(this.recyclerView, item, false, false);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Both sources do the same thing: id 1 is the icon and id 2 the title. With no item bound
        // the click is dropped; otherwise onOperation gets the clicked view and the code 99.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // item
                com.tencent.blackkey.frontend.usecases.scan.ScanCustomFilesViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // item
                com.tencent.blackkey.frontend.usecases.scan.ScanCustomFilesViewModel item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;



                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {




                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
