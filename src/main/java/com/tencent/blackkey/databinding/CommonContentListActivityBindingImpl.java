/*
 * Binds an IListViewModel to the content-list screen: the item feeds the RecyclerView, the item's
 * observable load state drives a LoadStateView, and the bottom operation layout's height decides
 * the overlay's visibility. Setters and observer callbacks only set bits in dirtyFlags under the
 * object's lock and request a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose inputs changed. Bit 0x1 is the item, 0x2 its load-state field, 0x4
 * a height change, and 0x8 a full refresh from invalidateAll.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;

public class CommonContentListActivityBindingImpl extends CommonContentListActivityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions, mapped to slots 4 to 7 of the bindings
        // array; slots 0 to 3 hold the root, list, load-state view and overlay.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_appbar, 4);
        sViewsWithIds.put(R.id.main_toolbar, 5);
        sViewsWithIds.put(R.id.operation_container, 6);
        sViewsWithIds.put(R.id.bottom_operation_layout, 7);
    }
    @NonNull
    private final CoordinatorLayout rootCoordinator;
    @NonNull
    private final LoadStateView loadStateView;
    /**
     * Runs when the bottom operation layout reports a height change (it is installed in
     * executeBindings) and marks bit 0x4 so overlay visibility is recomputed.
     */
    private InverseBindingListener layoutChangeListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
			synchronized(CommonContentListActivityBindingImpl.this) {
				dirtyFlags |= 0x4;
			}
			requestRebind();
        }
    };
    /**
     * Starts with every bit set, and the constructor's invalidateAll then narrows it to 0x8. The
     * public constructor lets mapBindings collect eight views before delegating.
     */
    private long dirtyFlags = -1;public CommonContentListActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private CommonContentListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (BottomOperationLayout) bindings[7]
            , (RecyclerView) bindings[1]
            , (AppBarLayout) bindings[4]
            , (CenteredTitleToolbar) bindings[5]
            , (FrameLayout) bindings[6]
            , (View) bindings[3]
            );
        this.recyclerView.setTag(null);
        this.rootCoordinator = (CoordinatorLayout) bindings[0];
        this.rootCoordinator.setTag(null);
        this.loadStateView = (LoadStateView) bindings[2];
        this.loadStateView.setTag(null);
        this.overlayView.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings run every branch, including installing the height
        // listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 is the id this binding uses for item, the same id setItem notifies; any other id
        // reports false.
        if (25 == variableId) {
            setItem((IListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable IListViewModel Item) {
        // Moves observer slot 0 to the new item and drops the listener on the previous one; a null
        // item only unregisters.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
                dirtyFlags |= 0x1L;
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
            return onChangeLoadState(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only fieldId 0, a change to the whole observable, marks the binding dirty; other field
        // ids return false and schedule nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        // Copies and clears the flags under the lock, so changes that arrive during this pass set
        // fresh bits and schedule another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.cell.LoadState androidxDatabindingObservableFieldLoadStateViewLoadStateItemLoadState = null;
        IListViewModel item = this.item;
        ObservableField itemLoadState = null;
        boolean bottomOperationLayoutHasHeight = false;

        // 0xb covers the item, load state and full refresh. Example: if only the load state
        // changes, the flags are 0x2, so this branch reloads the state while the 0x9 and 0xc
        // branches skip the list and the overlay.
        if ((dirtyFlags & 0xbL) != 0) {
            if (item != null) {
                itemLoadState = item.getLoadState();
            }
            // Re-registers slot 1 here, so a replaced item's load-state field is observed and the
            // old field is released; null just releases it.
            updateRegistration(1, itemLoadState);
            if (itemLoadState != null) {
                androidxDatabindingObservableFieldLoadStateViewLoadStateItemLoadState = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) itemLoadState.get();
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            bottomOperationLayoutHasHeight = bottomOperationLayout.getHeight() > 0;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full refresh, so the listener is attached once per invalidateAll
            // rather than on every pass.
            BindingAdapters.setHeightChangedListener(this.bottomOperationLayout, layoutChangeListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Rebinds the list only when the item changed or on a full refresh (0x9), not on
            // load-state or height changes.
            BindingAdapters.bindViewModel(this.recyclerView, item, false, false);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            BindingAdapters.bindLoadState(this.loadStateView, androidxDatabindingObservableFieldLoadStateViewLoadStateItemLoadState);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // After a height change sets 0x4, a layout that grew from 0 to 48 pixels passes true
            // here on the next pass.
            BindingAdapters.bindVisible(this.overlayView, bottomOperationLayoutHasHeight, null, null);
        }
    }
}
