/*
 * Binds the container of a search content list. The SearchContentListViewModel's load state drives
 * a LoadStateView, the model itself feeds the recycler view, and the mask view is shown or hidden
 * from the current height of the bottom operation layout. Four dirty bits feed executeBindings:
 * 0x1 means the item was replaced or changed, 0x2 its loadState field changed, 0x4 the bottom
 * layout reported a height change through layoutChangeCallback, and 0x8 means full invalidation,
 * which also installs that callback. The item sits in observer slot 0 and its loadState field in
 * slot 1, which is re-registered on each pass that reads it.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchContentListViewModel;

public class SearchContentListContainerBindingImpl extends SearchContentListContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the two views that have ids but no binding expressions, so mapBindings places them at
     * array slots 4 and 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView loadStateView;
    // marks the mask visibility dirty when the bottom operation layout changes
    private InverseBindingListener layoutChangeCallback = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Takes the same lock as every other flag update, so this OR cannot collide with
            // executeBindings clearing the flags.
            synchronized(SearchContentListContainerBindingImpl.this) {
                dirtyFlags |= 0x4L;
            }
            requestRebind();
        }
    };
    // dirty flags
    private long dirtyFlags = -1L;
    static {
        sViewsWithIds.put(R.id.operationContainer, 4);
        sViewsWithIds.put(R.id.bottom_operation_layout, 5);
    }

    private SearchContentListContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots: 1 is the recycler view, 2 the LoadStateView, 3 the mask view, 4 the
        // operation container and 5 the bottom operation layout; slot 0 is the root.
        super(bindingComponent, root, 2
                , (com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout) bindings[5]
                , (android.widget.FrameLayout) bindings[4]
                , (com.tubb.smrv.SwipeMenuRecyclerView) bindings[1]
                , (android.view.View) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadStateView = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[2];
        this.loadStateView.setTag(null);
        this.recyclerView.setTag(null);
        this.maskView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public SearchContentListContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, three tagged views and two views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 0x8 lies inside the 0xb, 0xc and 0x9 masks, so the first pass writes every view and
            // installs the height listener.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((SearchContentListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable SearchContentListViewModel Item) {
        // Slot 0 now observes the new item; passing null only removes the old observer.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            case 1:
                // Slot 1 carries notifications from the item's loadState field, registered in
                // executeBindings.
                return onChangeItemLoadState(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLoadState(int fieldId) {
        // A loadState change sets only 0x2, which is inside 0xb but not 0x9, so the load state
        // view updates while the recycler view is left alone.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.search.viewmodel.SearchContentListViewModel item = this.item;
        boolean bottomOperationLayoutHasHeight = true;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState itemLoadStateGet = null;

        // 0xb combines the full (0x8), load state (0x2) and item (0x1) bits.
        if ((dirtyFlags & 0xbL) != 0) {
            ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> itemLoadState = null;
            if (item != null) {
                // read item.loadState
                itemLoadState = item.getLoadState();
            }
            // Moves the slot-1 observer to the current item's field; with no item this passes null
            // and stops observing the previous item's field.
            updateRegistration(1, itemLoadState);
            if (itemLoadState != null) {
                // read item.loadState.get()
                itemLoadStateGet = itemLoadState.get();
            }
        }
        int maskViewVisibility;
        // 0xc combines the full (0x8) and height-change (0x4) bits. For example, a height of 0
        // hides the mask with GONE, while a height of 120 shows it.
        if ((dirtyFlags & 0xcL) != 0) {
            if (this.bottomOperationLayout.getHeight() <= 0) {
                bottomOperationLayoutHasHeight = false;
            }
            if ((dirtyFlags & 0xcL) != 0) {
                if (bottomOperationLayoutHasHeight) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // the mask is shown only while the bottom operation layout has a height
            maskViewVisibility = bottomOperationLayoutHasHeight ? View.VISIBLE : View.GONE;
        } else {
            maskViewVisibility = 0;
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // Installed only on a full invalidation; after that, every height change comes back
            // through layoutChangeCallback as bit 0x4.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setHeightChangedListener(this.bottomOperationLayout, this.layoutChangeCallback);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Receives null when the item or its loadState field is null.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.loadStateView, itemLoadStateGet);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Rebinds the list only when the item changed or on a full pass (0x9), not on a
            // load-state or height change alone.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindContentList(this.recyclerView, item, false, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // Applied only on the same 0xc bits that computed maskViewVisibility, so the value
            // written here is always the one derived above.
            this.maskView.setVisibility(maskViewVisibility);
        }
    }
}
