/*
 * Drives the guest list fragment from its view model. It reads the root cell and the download list
 * view model, and it updates the load-state view, the RecyclerView, and two included cell layouts
 * (an operation cell and an edit cell) inside the content container. Four observed objects sit in
 * registration slots 0 to 3: root cell load state, edit cell, root cell and list cell. Their
 * notifications, setViewModel and invalidateAll set bits in mDirtyFlags, and executeBindings
 * recomputes only the paths whose masks those bits hit. Invalidation, pending checks, the
 * lifecycle owner and the final execution are all passed on to the two included bindings.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class GuestListFragmentBindingImpl extends GuestListFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are eight binding slots. The view in slot 1 hosts the included operation cell and
        // edit cell layouts, whose bindings mapBindings places in slots 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1
            , new String[] {"common_list_operation_cell", "common_list_edit_cell"}
            , new int[] {5, 6}
            , new int[] {R.layout.common_list_operation_cell, R.layout.common_list_edit_cell});
        sViewsWithIds = new SparseIntArray();
        // The bottom operation layout is looked up by its id and lands in slot 7.
        sViewsWithIds.put(R.id.bottom_operation_layout, 7);
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final CommonListEditCellBinding editCell;
    @NonNull
    private final LoadStateView loadStateView;
    @Nullable
    private final CommonListOperationCellBinding operationCell;

    public GuestListFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private GuestListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (BottomOperationLayout) bindings[7]
            , (SwipeMenuRecyclerView) bindings[3]
            , (View) bindings[2]
            , (FrameLayout) bindings[1]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.operationCell = (CommonListOperationCellBinding) bindings[5];
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests are routed through this binding.
        setContainedBinding(this.operationCell);
        this.editCell = (CommonListEditCellBinding) bindings[6];
        setContainedBinding(this.editCell);
        this.loadStateView = (LoadStateView) bindings[4];
        this.loadStateView.setTag(null);
        this.recyclerView.setTag(null);
        this.bottomShadow.setTag(null);
        this.contentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-invalidation bit and is part of every mask in executeBindings,
                // so the next pass rebuilds every view, including the bottom shadow, which only
                // this bit refreshes.
                mDirtyFlags = 0x80L;
        }
        // The included cells keep their own dirty flags, so they are invalidated separately here.
        operationCell.invalidateAll();
        editCell.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included cell counts as pending here, because executeBindings
        // runs the included bindings at its end.
        if (operationCell.hasPendingBindings()) {
            return true;
        }
        if (editCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestBaseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10 falls in both the 0x95 and the 0xfa masks, so a new view model re-reads both
            // the root-cell path and the download-list path.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that both included cells use the same lifecycle owner as this binding.
        operationCell.setLifecycleOwner(lifecycleOwner);
        editCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the updateRegistration calls in executeBindings: 0 is the load
        // state, 1 the edit cell, 2 the root cell and 3 the list cell.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadState(fieldId);
            case 1 :
                return onChangeEditCell(fieldId);
            case 2 :
                return onChangeRootCell(fieldId);
            case 3 :
                return onChangeListCell(fieldId);
        }
        return false;
    }
    private boolean onChangeLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Field id 0 gives bit 0x2, which also reassigns the edit cell's item; field id 27 gives 0x20,
     * which only recomputes visibility. Any other id is ignored and returns false.
     */
    private boolean onChangeEditCell(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }
    private boolean onChangeRootCell(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    /**
     * This follows the same split as onChangeEditCell. Bit 0x8 (field 0) reaches the operation
     * cell's setItem through mask 0x98, while 0x40 (field 27) reaches only the 0xd8 visibility
     * path.
     */
    private boolean onChangeListCell(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so changes that arrive mid-pass set new
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestBaseViewModel viewModel = mViewModel;
        com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestRootCell rootCell = null;
        ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> rootCellLoadState = null;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStateValue = null;
        com.tencent.blackkey.frontend.frameworks.listview.viewmodel.DownloadListViewModel cellOperations = null;
        com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell editCellEditCell = null;
        boolean editCellVisible = false;
        int editCellVisibility = 0;
        com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell listCell = null;
        boolean isOperationCellVisible = false;
        int operationCellVisibility = 0;

        if ((dirtyFlags & 0xffL) != 0) {
            // 0x95 combines invalidation, view model, root cell and root cell load state; any of
            // these forces a re-read of the chain viewModel → rootCell → loadState.
            if ((dirtyFlags & 0x95L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getRootCell()
                        rootCell = (com.tencent.blackkey.frontend.usecases.profilemusic.guest.GuestRootCell) viewModel.getRootCell();
                    }
                    // Registering again on each pass moves the listener to the current root cell,
                    // or drops it when the view model is null.
                    updateRegistration(2, rootCell);

                    if (rootCell != null) {
                        // read viewModel.rootCell.loadState
                        rootCellLoadState = rootCell.getLoadState();
                    }
                    updateRegistration(0, rootCellLoadState);

                    if (rootCellLoadState != null) {
                        loadStateValue = rootCellLoadState.get();
                    }
            }
            // 0xfa covers everything under downloadListViewModel: both cells' whole-object and
            // field-27 bits, plus the view model and invalidation bits.
            if ((dirtyFlags & 0xfaL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.downloadListViewModel
                        cellOperations = viewModel.downloadListViewModel;
                    }
                // Worked case: the edit cell notifies field 27 only, so the flags are 0x20. Masks
                // 0xfa and 0xb2 match and visibility is recomputed, but setItem (0x92) and the
                // list-cell branch (0xd8) are skipped.
                if ((dirtyFlags & 0xb2L) != 0) {

                    if (cellOperations != null) {
                        // read viewModel.downloadListViewModel.editCell
                        editCellEditCell = cellOperations.editCell;
                    }
                    updateRegistration(1, editCellEditCell);

                    if (editCellEditCell != null) {
                        // read viewModel.downloadListViewModel.editCell.visible
                        editCellVisible = editCellEditCell.getVisible();
                    }
                    if ((dirtyFlags & 0xb2L) != 0) {
                        if(editCellVisible) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }

                    // read editCellVisible ? View.VISIBLE : View.GONE
                    editCellVisibility = ((editCellVisible) ? (View.VISIBLE) : (View.GONE));
                }
                if ((dirtyFlags & 0xd8L) != 0) {

                    if (cellOperations != null) {
                        // read viewModel.downloadListViewModel.listCell
                        listCell = cellOperations.getListCell();
                    }
                    // Slot 3 now tracks the current list cell, so its later notifications reach
                    // onChangeListCell.
                    updateRegistration(3, listCell);

                    if (listCell != null) {
                        // read viewModel.downloadListViewModel.listCell.visible
                        isOperationCellVisible = listCell.getVisible();
                    }
                    if ((dirtyFlags & 0xd8L) != 0) {
                        if(isOperationCellVisible) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }

                    // read isOperationCellVisible ? View.VISIBLE : View.GONE
                    operationCellVisibility = ((isOperationCellVisible) ? (View.VISIBLE) : (View.GONE));
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x80L) != 0) {
                if(bottomOperationLayout.getVisibility() == View.VISIBLE) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
        }

        // Visibility is set on the included layout's root view; View.GONE removes the cell from
        // the layout entirely.
        if ((dirtyFlags & 0xd8L) != 0) {
            this.operationCell.getRoot().setVisibility(operationCellVisibility);
        }
        if ((dirtyFlags & 0x98L) != 0) {
            // setItem on an included binding only schedules its rebind; the executeBindingsOn
            // calls at the end apply it within this same pass.
            this.operationCell.setItem(listCell);
        }
        if ((dirtyFlags & 0xb2L) != 0) {
            this.editCell.getRoot().setVisibility(editCellVisibility);
        }
        if ((dirtyFlags & 0x92L) != 0) {
            this.editCell.setItem(editCellEditCell);
        }
        if ((dirtyFlags & 0x95L) != 0) {
            // With a null view model, root cell or load state observable, loadStateValue stays
            // null and is still passed to bindLoadState.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindLoadState(this.loadStateView, loadStateValue);
        }
        if ((dirtyFlags & 0x94L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindRecyclerView(this.recyclerView, rootCell, false, false);
        }
        // The bottom layout's visibility is read only on full invalidation, so later changes to it
        // reach the shadow only after another invalidateAll.
        if ((dirtyFlags & 0x80L) != 0) {
            // the shadow follows the visibility of the bottom operation layout
            this.bottomShadow.setVisibility(bottomOperationLayout.getVisibility() != View.VISIBLE ? View.GONE : View.VISIBLE);
        }
        // The included cells run last, so they see the items and visibility set above.
        executeBindingsOn(operationCell);
        executeBindingsOn(editCell);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
