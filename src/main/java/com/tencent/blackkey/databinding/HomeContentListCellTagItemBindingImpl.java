/*
 * Binds a TagItemViewModel to a layout whose only view is the title TextView. setItem observes the
 * item and sets dirty bit 0x1, while invalidateAll sets bit 0x2. executeBindings takes and clears
 * those bits under the instance lock, then attaches the click listener and pushes the item into
 * the view. A click on the title comes back through mCallback0 into _internalCallbackOnClick,
 * which passes it to whatever item is current at that moment.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HomeContentListCellTagItemBindingImpl extends HomeContentListCellTagItemBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @Nullable
    private final android.view.View.OnClickListener mCallback0;

    public HomeContentListCellTagItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One binding slot is mapped: the root TextView at index 0. There are no included layouts
        // and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private HomeContentListCellTagItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the single observable, the item, which setItem registers
        // at slot 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[0]
            );
        // Clears the marker tag that mapBindings used to find this view.
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, yet both branches of executeBindings run. For example, 0x2 &
                // 0x2 and 0x2 & 0x3 are both non-zero.
                mDirtyFlags = 0x2L;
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
        // Any other id returns false, so the caller can tell this layout has no such variable.
        boolean variableSet = true;
        // 25: id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel Item) {
        // Stops observing the previous item and observes the new one in slot 0. Its later changes
        // then arrive through onFieldChange with localFieldId 0.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        // Only schedules executeBindings; it does not run it now.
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
            // 0: any property of the item changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true requests a rebind. Any other fieldId returns false and changes
                // nothing.
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking a snapshot and clearing it inside the lock keeps any flags set after this
            // point for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel item = mItem;

        // The listener and click-enabled state do not depend on the item, so they are set only on
        // a full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            this.title.setOnClickListener(mCallback0);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setClickEnabled(this.title, true);
        }
        // After a plain setItem, dirtyFlags is 0x1. 0x1 & 0x2 is 0, so the listener branch is
        // skipped, but 0x1 & 0x3 is non-zero, so the item is rebound. A null item is passed on as
        // null.
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters.bindItem(this.title, item);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Reads mItem at click time, so the click reaches the item bound now, not the one bound at
        // setup.
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        // With no item bound, the click does nothing.
        if (itemJavaLangObjectNull) {




            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
