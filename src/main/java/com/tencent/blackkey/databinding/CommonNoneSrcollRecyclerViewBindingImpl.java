/*
 * Binds an IListViewModel to a FrameLayout that holds a RecyclerView. setItem and item change
 * callbacks set dirty bits. executeBindings then hands the model to the recycler view through
 * BindingAdapters.setListViewModel and shows or hides the recycler view depending on whether the
 * model is empty. Construction ends with invalidateAll, so the first pass always runs both
 * adapters, even with a null item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class CommonNoneSrcollRecyclerViewBindingImpl extends CommonNoneSrcollRecyclerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no includes and no id-mapped views, mapBindings finds both views by their binding
        // tags: slot 0 is the container and slot 1 the recycler view.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final FrameLayout containerLayout;
    @NonNull
    private final RecyclerView recyclerView;
    /**
     * Dirty bits: 0x1 item changed, 0x2 full refresh; -1 marks everything dirty until the
     * constructor resets it.
     */
    private long mDirtyFlags = -1L;

    public CommonNoneSrcollRecyclerViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CommonNoneSrcollRecyclerViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.containerLayout = (FrameLayout) bindings[0];
        // Both binding tags are cleared, and the binding is then stored on the root through
        // setRootTag.
        this.containerLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel Item) {
        // Slot 0 moves its listener to the new item, so change notifications from a replaced item
        // stop reaching this binding.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // fieldId 0 means the item reported a change to itself as a whole; it marks the same bit
        // as setItem.
        if (fieldId == 0) {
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
            // The flags are copied and cleared under the lock, so bits set during the pass carry
            // over to the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel item = mItem;
        boolean itemNotEmpty = false;

        // 0x3 covers both bits, so either a new item or a full refresh recomputes emptiness.
        if ((dirtyFlags & 0x3L) != 0) {
            // read !item.isEmpty(); a missing item counts as not empty
            itemNotEmpty = item != null ? !item.isEmpty() : true;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The model is always passed, even when it is null; the two false flags are passed to
            // the adapter as they are.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setListViewModel(this.recyclerView, item, false, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Visibility follows itemNotEmpty; the two nulls are passed through to the adapter as
            // they are.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.recyclerView, itemNotEmpty, null, null);
        }
    }
}
