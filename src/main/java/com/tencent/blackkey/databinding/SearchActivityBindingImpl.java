/*
 * Connects the search screen layout to a list view model. It pushes the model's load state into a
 * load-state view, the model itself into the RecyclerView, and a theme background attribute into
 * the divider. setRootCell and the observer callbacks set bits in mDirtyFlags under a lock and
 * request a rebind. executeBindings takes and clears that mask under the same lock, then runs only
 * the bindings whose bits are set. Bit 0x1 marks a load-state change, 0x2 a new or changed root
 * cell, and 0x4 a full invalidation.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;

public class SearchActivityBindingImpl extends SearchActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each of these views has an ID but no binding expression, and each ID is mapped to its
        // slot in the bindings array so the constructor can hand the view to the superclass. Slots
        // 0 to 3 hold the views that carry bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.searchTextContainer, 5);
        sViewsWithIds.put(R.id.searchText, 6);
        sViewsWithIds.put(R.id.clearButton, 7);
        sViewsWithIds.put(R.id.buttonCancel, 8);
    }
    // views
    @NonNull
    private final LoadStateView mboundView1;

    public SearchActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: slots 0 to 8, with 8 as the highest index read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observer slots: slot 0 for the load-state field and slot 1 for the
        // root cell, the same indexes used by updateRegistration.
        super(bindingComponent, root, 2
            , (AppBarLayout) bindings[4]
            , (Button) bindings[8]
            , (ImageButton) bindings[7]
            , (CoordinatorLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (View) bindings[1]
            , (EditText) bindings[6]
            , (FrameLayout) bindings[5]
            );
        // These views were found during mapping, and their tags are cleared once the views are
        // held in fields.
        this.coordinatorLayout.setTag(null);
        this.mboundView1 = (LoadStateView) bindings[3];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        this.dividerView.setTag(null);
        setRootTag(root);
        // Marks everything dirty (0x4), so the first executeBindings applies all three bindings,
        // including the divider background, which is applied only on invalidation.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs because 0x4 alone passes every mask test in
                // executeBindings (0x7, 0x6 and 0x4), so keeping other bits would change nothing.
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
        // Only variable id 58 is accepted. Any other id returns false and leaves the binding
        // unchanged.
        if (58 == variableId) {
            setRootCell((com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setRootCell(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel RootCell) {
        // Moves observer slot 1 to the new model, so its change notifications arrive at
        // onFieldChange with localFieldId 1. A null model leaves that slot unobserved.
        updateRegistration(1, RootCell);
        this.mRootCell = RootCell;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observer slot: 0 is the load-state ObservableField and 1 is the root
        // cell. Unknown slots are reported as not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeRootCellLoadState(fieldId);
            case 1 :
                return onChangeRootCell(fieldId);
        }
        return false;
    }
    private boolean onChangeRootCellLoadState(int fieldId) {
        // Only fieldId 0 sets a dirty bit. Any other id returns false and leaves the mask
        // unchanged.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRootCell(int fieldId) {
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change that arrives while the
            // bindings run sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel rootCell = mRootCell;
        ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> rootCellLoadState = null;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState rootCellLoadState1 = null;

        // Example: a new root cell sets 0x2, and 0x2 & 0x7 is nonzero, so the load-state field is
        // read again and registered again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (rootCell != null) {
                    // read rootCell.loadState
                    rootCellLoadState = rootCell.getLoadState();
                }
                // This is called even when the field is null, which detaches slot 0 from the
                // previous model's field.
                updateRegistration(0, rootCellLoadState);


                if (rootCellLoadState != null) {
                    // read rootCell.loadState.get()
                    rootCellLoadState1 = rootCellLoadState.get();
                }
        }
        // If rootCell or its field is null, rootCellLoadState1 stays null and setLoadState
        // receives null.
        if ((dirtyFlags & 0x7L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.mboundView1, rootCellLoadState1);
        }
        // The 0x6 mask leaves out 0x1, so a change only to the load state (0x1) does not rebind
        // the RecyclerView.
        if ((dirtyFlags & 0x6L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindListViewModel(this.recyclerView, rootCell, false, false);
        }
        // setRootCell and the field callbacks never set 0x4, so the divider background is applied
        // only after invalidateAll.
        if ((dirtyFlags & 0x4L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackgroundAttr(this.dividerView, R.attr.searchBarBackgroundColor, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
