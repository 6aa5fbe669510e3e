/*
 * Binds an ICellContainer to the home list screen. The container's items feed the recycler view,
 * and its observable load state drives a LoadStateView. setItem sets bit 0x2 but does not observe
 * the container itself. Instead, executeBindings registers the container's loadState field under
 * local slot 0, so a change to that field sets bit 0x1 through onChangeItem. Bit 0x4 is a full
 * refresh that also applies the search bar background.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class HomeContentListFragmentBindingImpl extends HomeContentListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views are placed by id into slots 4 to 7; slots 0 to 3 come from binding
        // tags.
        sViewsWithIds.put(R.id.coordinatorLayout, 4);
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.searchTextContainer, 6);
        sViewsWithIds.put(R.id.searchText, 7);
    }
    // views
    @NonNull
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView mboundView3;

    public HomeContentListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills eight slots, including the LoadStateView in slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private HomeContentListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (android.widget.FrameLayout) bindings[0]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4]
            , (com.tencent.blackkey.frontend.widget.NoNonTouchNestedRecyclerView) bindings[2]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.FrameLayout) bindings[6]
            );
        this.frameContainer.setTag(null);
        this.recyclerView.setTag(null);
        // The LoadStateView is kept privately and updated from the load state value.
        this.mboundView3 = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[3];
        this.mboundView3.setTag(null);
        this.searchBar.setTag(null);
        setRootTag(root);
        // Starts with bit 0x4 so the first pass binds the list, the load state and the search bar.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4, which is inside every mask in executeBindings, so every view is
                // rebound.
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.frameworks.cell.ICellContainer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.frameworks.cell.ICellContainer Item) {
        // No updateRegistration here: only the container's loadState field is observed, and it is
        // registered in executeBindings.
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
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
        // Local field 0 is the registered loadState field. Field id 0 sets bit 0x1, so the load
        // state view is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step, so later changes wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> item_LoadState = null;
        com.tencent.blackkey.frontend.frameworks.cell.ICellContainer item = mItem;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState itemLoadStateGet = null;

        if ((dirtyFlags & 0x7L) != 0) {
            // read item


            if ((dirtyFlags & 0x7L) != 0) {

                    if (item != null) {
                        // read item.loadState
                        item_LoadState = item.getLoadState();
                    }
                    // Registering on every pass moves the observer to the current container's
                    // loadState. With a null item, null is registered and the earlier observation
                    // is dropped.
                    updateRegistration(0, item_LoadState);


                // A missing loadState field leaves the value null.
                if (item_LoadState != null) {
                    // read item.loadState.get()
                    itemLoadStateGet = item_LoadState.get();
                }
            }
        }
        // Example: a load state change alone gives dirtyFlags 0x1. 0x1 & 0x6 is zero, so setItems
        // is skipped and only setLoadState runs with the new value.
        if ((dirtyFlags & 0x6L) != 0) {

            // setItems receives the container itself, plus two fixed false flags.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setItems(this.recyclerView, item, false, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The value is read once here, so the view shows the state that was current when the
            // bits were consumed.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.mboundView3, itemLoadStateGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The search bar background comes from the searchBarBackgroundColor theme attribute.
            // It does not depend on the item, so it is applied only on a full refresh.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackgroundAttr(this.searchBar, com.tencent.blackkey.R.attr.searchBarBackgroundColor, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
