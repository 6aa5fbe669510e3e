/*
 * Binds a NewFolderItem to a confirm button inside a FrameLayout. The button shows the item's
 * title, is enabled and colored from the item's ObservableBoolean enabled flag, and passes clicks
 * to the item. Slot 0 watches the item itself, and slot 1 watches whichever enabled flag the item
 * currently holds, re-registered on each binding pass. Dirty bit 0x1 means the item changed, 0x2
 * that the enabled flag changed, and 0x4 a full invalidation. executeBindings snapshots these bits
 * and updates only the matching views.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class NewFolderComfirmBtnBindingImpl extends NewFolderComfirmBtnBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is found by id; both slots come from layout tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.Button confirmButton;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public NewFolderComfirmBtnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: slot 0 is the root frame and slot 1 the confirm button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private NewFolderComfirmBtnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[0]
            );
        this.confirmButton = (android.widget.Button) bindings[1];
        this.confirmButton.setTag(null);
        this.rootFrame.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside mask 0x7 and is the whole of mask 0x4, so it redoes the enabled
                // state, background, title and click listener.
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
        // Only variable id 25 is accepted; any other id returns false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderItem Item) {
        // Moves slot 0 to the new item. Slot 1 keeps watching the old item's enabled flag until
        // executeBindings re-registers it.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // 0x1 lies in masks 0x7 and 0x5, so a new item refreshes the title and enabled state
            // but leaves the listener alone.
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
                return onChangeEnabled(fieldId);
        }
        return false;
    }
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
     * Any change on the watched enabled flag sets 0x2, which is in 0x7 but not in 0x5, so the
     * enabled state and color are redone while the title is left as is.
     */
    private boolean onChangeEnabled(int fieldId) {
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
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxItemTitle = null;
        boolean itemEnabledGet = false;
        int confirmButtonEnabledColorid = 0;
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderItem item = mItem;
        androidx.databinding.ObservableBoolean itemEnabled = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // With a null item the title and itemEnabled stay null, so the button ends up
                // disabled with the colorAccent2 background.
                if (item != null) {
                    // The title is read only when the item changed or on a full invalidation; an
                    // enabled-only change (0x2) skips it, and the 0x5 branch below is skipped as
                    // well.
                    if ((dirtyFlags & 0x5L) != 0) {
                        // read item.title
                        androidxDatabindingViewDataBindingSafeUnboxItemTitle = item.title;
                    }
                    // read item.enabled
                    itemEnabled = item.enabled;
                }
                // Re-registers slot 1 on every pass so it follows the current item's enabled flag;
                // passing null drops the previous observation.
                updateRegistration(1, itemEnabled);


                if (itemEnabled != null) {
                    // read item.enabled.get()
                    itemEnabledGet = itemEnabled.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(itemEnabledGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


            // read item.enabled.get() ? R.attr.colorAccent : R.attr.colorAccent2
            confirmButtonEnabledColorid = ((itemEnabledGet) ? (R.attr.colorAccent) : (R.attr.colorAccent2));
        }
        // Example: an enabled flag of true gives setEnabled(true) and colorAccent; false, or no
        // flag at all, gives a disabled button with colorAccent2.
        if ((dirtyFlags & 0x7L) != 0) {

            this.confirmButton.setEnabled(itemEnabledGet);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackground(this.confirmButton, confirmButtonEnabledColorid, null, null);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Set only on a full invalidation, since the listener instance never changes.
            this.confirmButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.confirmButton, androidxDatabindingViewDataBindingSafeUnboxItemTitle);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int code, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.profilemusic.newfolder.NewFolderItem item = mItem;
        // Reads mItem once so the check and the call use the same item; clicks that arrive with no
        // item are dropped.
        boolean itemNotNull1 = (item) != (null);
        if (itemNotNull1) {

            item.onOperation(callbackArg_0, 0x63);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
