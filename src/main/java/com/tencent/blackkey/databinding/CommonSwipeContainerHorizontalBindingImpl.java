/*
 * Binds the horizontal swipe container to an IItemViewModel. Its only data-driven view is the
 * image, which BindingAdapters.bindImage fills in three cases: when item is set, when the whole
 * item reports a change, or when everything is invalidated. The swipe menu and its start container
 * are found by id and passed to the base class unchanged. Dirty bits 0x1 (item changed) and 0x2
 * (invalidate all) live in mDirtyFlags under the instance lock. They are consumed in
 * executeBindings once requestRebind has scheduled it.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CommonSwipeContainerHorizontalBindingImpl extends CommonSwipeContainerHorizontalBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id to the slot it fills in the array that mapBindings returns.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.tencent.blackkey.R.id.swipe_menu_start_container, 2);
        sViewsWithIds.put(com.tencent.blackkey.R.id.swipe_menu, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public CommonSwipeContainerHorizontalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root LinearLayout and 1 the image view, both found by tag; 2 is the
        // start container and 3 the swipe menu, both found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CommonSwipeContainerHorizontalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (com.tubb.smrv.SwipeHorizontalMenuLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[2]
        );
        // Only the views found by tag need their binding tag cleared; the views found by id were
        // never tagged.
        this.imageView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
                // Resets the flags to the invalidate bit alone. In the constructor this replaces
                // the all-ones starting value.
                mDirtyFlags = 0x2L;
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
            // Any other variable id is refused with false.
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
        // Moves observable slot 0 to the new item, so notifications from the previous item stop
        // reaching onFieldChange.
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
    /**
     * Other field ids of item return false and cause no rebind, since bindImage only ever receives
     * the whole item.
     */
    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            // 0：整个 item 发生变化
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits inside the lock and binds outside it. A change that lands
            // during binding is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel Item = this.item;
        // Example: a fresh binding holds 0x2, and setItem makes it 0x3, so bindImage runs with the
        // current item, which may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindImage(this.imageView, Item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
