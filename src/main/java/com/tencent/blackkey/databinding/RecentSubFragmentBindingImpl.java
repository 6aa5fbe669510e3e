/*
 * Implements the recent_sub_fragment binding. It observes the view model's list cell, its
 * recent-load model and that model's load-state field as local fields 1, 2 and 0, and sets dirty
 * bits when these or the view model change. On rebind it feeds the cell to an included
 * operation-cell binding, the load state to a LoadStateView and the recent-load model to the
 * RecyclerView. The included binding is kept in step with this one: invalidation, pending-binding
 * checks and the lifecycle owner are passed down, and its own bindings run after this binding has
 * set its item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell;
import com.tencent.blackkey.frontend.usecases.playhistory.recent.RecentLoadViewModel;
import com.tencent.blackkey.frontend.usecases.playhistory.viewmodel.PlayHistoryViewModel;

public class RecentSubFragmentBindingImpl extends RecentSubFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five binding slots; the view in slot 1 (the content frame) hosts an include of
        // common_list_operation_cell, whose binding object is placed in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            1
            , new String[]{"common_list_operation_cell"}
            , new int[]{4}
            , new int[]{R.layout.common_list_operation_cell});
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private final CommonListOperationCellBinding mboundView1;
    /**
     * Bits: 0x1 load state, 0x2 list cell and 0x4 recent-load model (local field ids 0 to 2), 0x8
     * a new view model, 0x10 a full invalidation. The value -1 holds until the constructor's
     * invalidateAll sets 0x10.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LoadStateView mboundView3;

    public RecentSubFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
        @NonNull View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private RecentSubFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 3
            , (RecyclerView) bindings[2]
            , (FrameLayout) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CommonListOperationCellBinding) bindings[4];
        // Registering the included binding as contained makes its rebind requests go through this
        // binding.
        setContainedBinding(this.mboundView1);
        this.mboundView3 = (LoadStateView) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        this.contentFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so its views are all refreshed in the same
        // pass.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here as well.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the included binding on the same lifecycle owner as this
        // one.
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 37 matches the id that setViewModel notifies; any other id returns false.
        if (37 == variableId) {
            setViewModel((PlayHistoryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable PlayHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 is part of every mask used by executeBindings, so all three sources are reread
            // and re-registered against the new model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateRegistration in executeBindings; returning true
        // asks the base class to rebind.
        switch (localFieldId) {
            case 0:
                return onChangeLoadState(fieldId);
            case 1:
                return onChangeListCell(fieldId);
            case 2:
                return onChangeRecentViewModel(fieldId);
        }
        return false;
    }

    /**
     * Each of the three handlers reacts only to field id 0; notifications for any other id return
     * false and cause no rebind.
     */
    private boolean onChangeLoadState(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeListCell(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeRecentViewModel(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock lets a change that arrives during
            // binding set a fresh bit for the next pass.
            mDirtyFlags = 0;
        }
        PlayHistoryViewModel ViewModel = mViewModel;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState recentViewModelLoadStateGet = null;
        ListCell cell;
        RecentLoadViewModel RecentViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x1a covers the list cell, a new model or an invalidation: the cell is re-read and
            // re-registered under id 1.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (ViewModel != null) {
                    cell = ViewModel.listCell;
                } else {
                    cell = null;
                }
                updateRegistration(1, cell);
            } else {
                cell = null;
            }
            // 0x1d covers the load state, the recent-load model, a new model or an invalidation.
            // The recent-load model is registered under id 2 and its load-state field under id 0,
            // so a change to either one marks the view dirty.
            if ((dirtyFlags & 0x1dL) != 0) {
                if (ViewModel != null) {
                    RecentViewModel = ViewModel.recentLoad;
                } else {
                    RecentViewModel = null;
                }
                updateRegistration(2, RecentViewModel);
                ObservableField recentViewModelLoadState;
                if (RecentViewModel != null) {
                    recentViewModelLoadState = RecentViewModel.getLoadState();
                } else {
                    recentViewModelLoadState = null;
                }
                // Re-registering with whatever field the current model returns moves the observer
                // if the model hands out a different field.
                updateRegistration(0, recentViewModelLoadState);
                if (recentViewModelLoadState != null) {
                    recentViewModelLoadStateGet = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) recentViewModelLoadState.get();
                }
            } else {
                RecentViewModel = null;
            }
        } else {
            RecentViewModel = null;
            cell = null;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.mboundView1.setItem(cell);
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.mboundView3, recentViewModelLoadStateGet);
        }
        // 0x1c leaves out 0x1, so a change of the load state alone updates the LoadStateView but
        // does not rebind the list; example: flags of 0x1 pass the 0x1d test and fail this one.
        if ((dirtyFlags & 0x1cL) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindList(this.recyclerView, RecentViewModel, false, false);
        }
        // The included cell binding runs its own pending bindings after it has received the cell,
        // within the same pass.
        executeBindingsOn(this.mboundView1);
    }
}
