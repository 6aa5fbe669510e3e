/*
 * Binds a container layout made of a load-state view, a swipe-menu recycler list, a divider, and a
 * bottom area that includes an operation cell and an edit cell. It draws on two variables: a
 * DownloadListViewModel (viewModel) supplies both cells, and an IListViewModel (listViewModel)
 * supplies the list and its load state. Setters, observed-field callbacks and a height listener on
 * the bottom operation layout each OR a bit into mDirtyFlags and request a rebind.
 * executeBindings() then takes those bits and refreshes only the views whose mask overlaps them.
 * Each pass ends by running the two included cell bindings.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout;
import com.tubb.smrv.SwipeMenuRecyclerView;

/**
 * Observed-field slots: 0 is the list view model's load-state field, 1 the edit cell, 2 the
 * listViewModel variable itself and 3 the operation cell. Each slot routes through onFieldChange()
 * to its own dirty bit.
 */
public class DownloadingContentListContainerBindingImpl extends DownloadingContentListContainerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Nine bound slots in all. Index 1, the content layout, includes the two cell layouts,
        // whose bindings land at indices 5 and 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"downloading_list_operation_cell", "common_list_edit_cell"},
                new int[]{5, 6},
                new int[]{R.layout.downloading_list_operation_cell,
                        R.layout.common_list_edit_cell});
        // Views that have ids but no binding expression get fixed slots 7 and 8, so the
        // constructor can hand them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_container, 7);
        sViewsWithIds.put(R.id.bottom_operation_layout, 8);
    }

    /**
     * Slot 0 of the bindings array, the layout's root.
     */
    @NonNull
    private final ConstraintLayout constraintRoot;
    /**
     * 列表操作项
     */
    @Nullable
    private final DownloadingListOperationCellBinding operationCell;
    /**
     * 编辑操作项
     */
    @Nullable
    private final CommonListEditCellBinding editCell;
    /**
     * Slot 2. It receives the load state read from listViewModel in executeBindings().
     */
    @NonNull
    private final LoadStateView loadStateView;
    /**
     * 底部操作栏高度变化时重新绑定
     */
    private InverseBindingListener heightListener = new InverseBindingListener() {
        @Override
        public final void onChange() {
            // Bit 0x80, together with the full-rebind bit 0x100, is what makes executeBindings() read the
            // bottom layout height again.
            synchronized (DownloadingContentListContainerBindingImpl.this) {
                mDirtyFlags |= 0x80L;
            }
            requestRebind();
        }
    };
    /**
     * All bits start set until invalidateAll() replaces them with 0x100 at the end of construction.
     */
    private long mDirtyFlags = -1L;

    /**
     * The bindings array comes from mapBindings() with the indices fixed in the static block. The
     * 4 passed up is the number of observed-field slots that onFieldChange() handles.
     */
    private DownloadingContentListContainerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4,
                (FrameLayout) bindings[7],
                (BottomOperationLayout) bindings[8],
                (LinearLayout) bindings[1],
                (SwipeMenuRecyclerView) bindings[3],
                (View) bindings[4]);
        // Clears the tag that mapBindings() used to locate each bound view.
        this.contentLayout.setTag(null);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag(null);
        this.operationCell = (DownloadingListOperationCellBinding) bindings[5];
        // Marks the included binding as contained, so a rebind it requests is scheduled through
        // this binding.
        setContainedBinding(this.operationCell);
        this.editCell = (CommonListEditCellBinding) bindings[6];
        setContainedBinding(this.editCell);
        this.loadStateView = (LoadStateView) bindings[2];
        this.loadStateView.setTag(null);
        this.recyclerView.setTag(null);
        this.dividerView.setTag(null);
        setRootTag(root);
        // Must run last, because invalidateAll() reaches into operationCell and editCell, which are only
        // assigned above.
        invalidateAll();
    }

    public DownloadingContentListContainerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the 9 views of the inflated root, including the two included layouts, then hands
        // them to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs. Bit 0x100 is in every mask in executeBindings(), so each view is
            // refreshed once.
            mDirtyFlags = 0x100L;
        }
        // The included cells are reset too, so a full invalidate also redoes their bindings.
        this.operationCell.invalidateAll();
        this.editCell.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Pending work counts if this binding or either included cell still has dirty bits.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (operationCell.hasPendingBindings()) {
            return true;
        }
        if (editCell.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown variable id leaves both fields untouched and returns false, so the caller
        // learns the id does not belong to this layout.
        boolean variableSet = true;
        if (40 == variableId) {
            setListViewModel((com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel) variable);
        } else if (43 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.frameworks.listview.viewmodel.DownloadListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.frameworks.listview.viewmodel.DownloadListViewModel viewModel) {
        // Unlike setListViewModel, this object is not registered for observation. Only the cells read
        // from it are registered, in executeBindings().
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    public final void setListViewModel(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel listViewModel) {
        // Registering slot 2 on the new object replaces the old registration. A later whole change
        // on it arrives through updateViewModelFlag() and sets 0x4, the same bit this setter sets.
        updateRegistration(2, listViewModel);
        this.listViewModel = listViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        // Schedules executeBindings(). Several setter calls before it runs merge into one pass,
        // because each one only ORs a bit.
        super.requestRebind();
    }

    @Override
    public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the owner on to both included cells, so they observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.operationCell.setLifecycleOwner(lifecycleOwner);
        this.editCell.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class the change matters and a rebind follows. An unknown
        // slot or field id returns false and is ignored.
        switch (localFieldId) {
            case 0:
                return updateLoadStateFlag(fieldId);
            case 1:
                return updateOperationFlag(fieldId);
            case 2:
                return updateViewModelFlag(fieldId);
            case 3:
                return updateHeightFlag(fieldId);
        }
        return false;
    }

    private boolean updateLoadStateFlag(int fieldId) {
        // Only field id 0, a change of the whole observable, counts. 0x1 appears only in mask
        // 0x105, so it re-reads the load state and nothing else.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean updateOperationFlag(int fieldId) {
        // Slot 1 is the edit cell registered in executeBindings(). Property 27 sets 0x20, which only re-reads
        // its visibility and leaves setItem alone.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean updateViewModelFlag(int fieldId) {
        // 0x4 re-runs both the load-state read (mask 0x105) and the recycler bindViewModel call
        // (mask 0x104).
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean updateHeightFlag(int fieldId) {
        // Slot 3 is the operation cell registered in executeBindings(). 0x8 marks a whole change, and 0x40
        // marks property 27, its visibility.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        if (fieldId == 27) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed under the lock. A change that arrives while views are being
        // updated then sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bars' model is the viewModel variable, the rows' list the listViewModel variable.
        com.tencent.blackkey.frontend.frameworks.listview.viewmodel.DownloadListViewModel listViewModel = this.viewModel;
        com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel viewModel = this.listViewModel;
        int heightGetHeightJavaLangInteger0ViewVISIBLEViewGONE = 0;
        int operationCellVisibleViewVISIBLEViewGONE = 0;
        com.tencent.blackkey.frontend.frameworks.listview.cell.ListCell operationCell = null;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState viewModelLoadStateGet = null;
        ObservableField viewModelGetLoadState = null;
        com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell listViewModelEditCell = null;
        int listViewModelEditCellVisibleViewVISIBLEViewGONE2 = 0;
        boolean heightXJavaLangInteger0 = false;

        // 0x17a is the union of the edit-cell mask 0x132 and the operation-cell mask 0x158.
        if ((dirtyFlags & 0x17aL) != 0) {
            if ((dirtyFlags & 0x132L) != 0) {
                // With a null viewModel the edit cell stays null and its visibility stays false,
                // so the edit cell root becomes GONE.
                if (listViewModel != null) {
                    // read listViewModel.editCell
                    listViewModelEditCell = listViewModel.editCell;
                }
                // Re-points slot 1 at the current edit cell. Passing null drops the listener on
                // any earlier one.
                updateRegistration(1, listViewModelEditCell);

                boolean listViewModelEditCellVisible = false;
                if (listViewModelEditCell != null) {
                    // read listViewModel.editCell.visible
                    listViewModelEditCellVisible = listViewModelEditCell.getVisible();
                }
                if ((dirtyFlags & 0x132L) != 0) {
                    if (listViewModelEditCellVisible) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }

                // read listViewModel.editCell.visible ? VISIBLE : GONE
                listViewModelEditCellVisibleViewVISIBLEViewGONE2 = listViewModelEditCellVisible ? View.VISIBLE : View.GONE;
            }
            // Example: a visibility change on the operation cell sets 0x40. That bit is in 0x158
            // but not in 0x118, so the cell root's visibility is refreshed and setItem is not
            // called again.
            if ((dirtyFlags & 0x158L) != 0) {
                if (listViewModel != null) {
                    // read listViewModel.operationCell
                    operationCell = listViewModel.getListCell();
                }
                // Re-points slot 3 at the current operation cell, so its changes reach
                // updateHeightFlag().
                updateRegistration(3, operationCell);

                boolean operationCellVisible = false;
                if (operationCell != null) {
                    // read listViewModel.operationCell.visible
                    operationCellVisible = operationCell.getVisible();
                }
                if ((dirtyFlags & 0x158L) != 0) {
                    if (operationCellVisible) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                // read listViewModel.operationCell.visible ? VISIBLE : GONE
                operationCellVisibleViewVISIBLEViewGONE = operationCellVisible ? View.VISIBLE : View.GONE;
            }
        }
        // Worked case: while getHeight() returns 0 the divider is GONE. Once onChange() sets 0x80
        // and the height is, say, 120, this branch runs again and the divider becomes VISIBLE.
        if ((dirtyFlags & 0x180L) != 0) {
            // read height.getHeight()
            int heightGetHeight = bottomOperationLayout.getHeight();
            // read height.getHeight() > 0
            heightXJavaLangInteger0 = heightGetHeight > 0;

            if ((dirtyFlags & 0x180L) != 0) {
                if (heightXJavaLangInteger0) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }

            // read height.getHeight() > 0 ? VISIBLE : GONE
            heightGetHeightJavaLangInteger0ViewVISIBLEViewGONE = heightXJavaLangInteger0 ? View.VISIBLE : View.GONE;
        }
        // Runs on a new listViewModel (0x4), a change of its load-state field (0x1) or a full
        // rebind. A null view model or a null field leaves null for setLoadState().
        if ((dirtyFlags & 0x105L) != 0) {
            if (viewModel != null) {
                // read viewModel.loadState
                viewModelGetLoadState = viewModel.getLoadState();
            }
            // Slot 0 follows the current load-state field, so a later set() on it comes back as
            // 0x1.
            updateRegistration(0, viewModelGetLoadState);

            if (viewModelGetLoadState != null) {
                // read viewModel.loadState.get()
                viewModelLoadStateGet = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) viewModelGetLoadState.get();
            }
        }
        // Attached only on a full rebind, because the listener object is fixed and depends on no
        // variable.
        if ((dirtyFlags & 0x100L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setHeightChangedListener(this.bottomOperationLayout, this.heightListener);
        }
        if ((dirtyFlags & 0x158L) != 0) {
            this.operationCell.getRoot().setVisibility(operationCellVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x118L) != 0) {
            // Only a new viewModel (0x10), a whole change of the operation cell (0x8) or a full
            // rebind reaches here.
            this.operationCell.setItem(operationCell);
        }
        if ((dirtyFlags & 0x132L) != 0) {
            this.editCell.getRoot().setVisibility(listViewModelEditCellVisibleViewVISIBLEViewGONE2);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            this.editCell.setItem(listViewModelEditCell);
        }
        if ((dirtyFlags & 0x105L) != 0) {
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.loadStateView, viewModelLoadStateGet);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Runs only when listViewModel is set or changes (0x4), or on a full rebind. A null
            // value is passed through as it is.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindViewModel(this.recyclerView, viewModel, false, false);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            this.dividerView.setVisibility(heightGetHeightJavaLangInteger0ViewVISIBLEViewGONE);
        }
        // Runs any pending bindings of the included cells, including items set just above, in this
        // same pass.
        executeBindingsOn(this.operationCell);
        executeBindingsOn(this.editCell);
    }
}
