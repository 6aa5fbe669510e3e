package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.cell.ICell;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel;

import java.util.List;

/**
 * Binds the small-header detail layout to a DetailContentViewModel (item) and a DetailViewModel.
 * Each observed source has its own dirty bit, and executeBindings updates only the views whose
 * bits, or the 0x80 full-rebind bit, are set.
 */
public class DetailActivityPartSmallHeaderBindingImpl extends DetailActivityPartSmallHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views have an id but no binding expression. The numbers are their slots in the
        // bindings array, so they must stay below the 10 passed to mapBindings.
        sViewsWithIds.put(R.id.app_bar, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.tabLayout, 7);
        sViewsWithIds.put(R.id.list_wrapper, 8);
        sViewsWithIds.put(R.id.detailViewPager, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView loadStateView;
    // dirty flags: 0x1 item, 0x2 viewModel.loading, 0x4 viewModel header list, 0x8 viewModel.flag,
    // 0x10 item.loadState, 0x20 viewModel.count, 0x40 viewModel, 0x80 everything
    private long mDirtyFlags = -1L;

    public DetailActivityPartSmallHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array. Slots 0-4 hold bound views and slots 5-9 come from
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DetailActivityPartSmallHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots. The registrations below use ids 0 through 5, one
        // per onFieldChange case.
        super(bindingComponent, root, 6
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.viewpager.widget.ViewPager) bindings[9]
            , (com.tubb.smrv.SwipeMenuRecyclerView) bindings[2]
            , (com.liaoinstan.springview.widget.SpringView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab) bindings[7]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) bindings[6]
            );
        // Clears the tags that layout inflation left on the bound views. Views with only an id are
        // not touched.
        this.desired.setTag(null);
        this.list.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.loadStateView = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[4];
        this.loadStateView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Starts with only the full-rebind bit set, so the first executeBindings recomputes every
        // value.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        // These ids must match the ones the setters pass to notifyPropertyChanged: 25 for item and
        // 37 for viewModel. Any other id returns false.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel) variable);
        }
        else if (37 == variableId) {
            setViewModel((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel Item) {
        // Moves the slot-0 listener to the new item; a null item only drops the old listener. A
        // whole-object change on the item then marks bit 0x1.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public final void setViewModel(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel ViewModel) {
        // Unlike setItem, this does not observe the view model itself. Only its loading, count,
        // flag and header list are registered, and that happens during executeBindings.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration. Returning false tells the base class
        // that nothing bound changed, so no rebind is scheduled.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeViewModelLoading(fieldId);
            case 2 :
                return onChangeViewModelHeader(fieldId);
            case 3 :
                return onChangeViewModelFlag(fieldId);
            case 4 :
                return onChangeItemLoadState(fieldId);
            case 5 :
                return onChangeViewModelCount(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only field id 0, the whole-object notification, counts as a change; other property ids
        // are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFlag(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCount(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Takes a snapshot and clears it under the lock. A change that arrives while bindings run
        // sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailContentViewModel item = mItem;
        DetailViewModel viewModel = mViewModel;
        List<ICell> itemItems;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState itemLoadStateGet;

        // 0xf3 covers every bit that feeds item values. Example: a count change sets 0x20. 0x20 &
        // 0xe3 is nonzero, so the tabs are rebound, while 0x20 & 0x91 is zero, so the load state
        // is not reread.
        if ((dirtyFlags & 0xf3L) != 0) {
            if ((dirtyFlags & 0x91L) != 0) {
                ObservableField itemLoadState;
                if (item != null) {
                    // read item.loadState
                    itemLoadState = item.getLoadState();
                } else {
                    itemLoadState = null;
                }
                // Re-registers slot 4 on every pass so the listener follows the current loadState
                // field. With a null item, the old field stops being observed.
                updateRegistration(4, itemLoadState);
                if (itemLoadState != null) {
                    // read item.loadState.get()
                    itemLoadStateGet = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) itemLoadState.get();
                } else {
                    itemLoadStateGet = null;
                }
            } else {
                itemLoadStateGet = null;
            }
            // The items feed the tabs, so this check uses the tab mask 0xe3 rather than the
            // load-state mask 0x91.
            if ((dirtyFlags & 0xe3L) != 0 && item != null) {
                // read item.items
                itemItems = item.getItems();
            } else {
                itemItems = null;
            }
        } else {
            itemItems = null;
            itemLoadStateGet = null;
        }

        boolean viewModelFlagValue;
        boolean viewModelLoadingValue;
        int listVisibility;
        int viewModelCountValue;
        IListViewModel viewModelHeader;
        int viewModelLoadStateOffset;
        if ((dirtyFlags & 0xefL) != 0) {
            // The load state offset is read directly and not observed. It is refreshed only when
            // the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                viewModelLoadStateOffset = viewModel.getLoadStateOffset();
            } else {
                viewModelLoadStateOffset = 0;
            }
            if ((dirtyFlags & 0xe3L) != 0) {
                LiveData viewModelLoading;
                LiveData viewModelCount;
                if (viewModel != null) {
                    viewModelLoading = viewModel.loading;
                    viewModelCount = viewModel.count;
                } else {
                    viewModelLoading = null;
                    viewModelCount = null;
                }
                updateLiveDataRegistration(1, viewModelLoading);
                updateLiveDataRegistration(5, viewModelCount);
                Boolean viewModelLoadingGetValue = viewModelLoading != null ? (Boolean) viewModelLoading.getValue() : null;
                Integer viewModelCountGetValue = viewModelCount != null ? (Integer) viewModelCount.getValue() : null;
                // safeUnbox turns a LiveData that has no value yet into false or 0.
                viewModelLoadingValue = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                viewModelCountValue = ViewDataBinding.safeUnbox(viewModelCountGetValue);
            } else {
                viewModelLoadingValue = false;
                viewModelCountValue = 0;
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                if (viewModel != null) {
                    viewModelHeader = viewModel.getHeaderList();
                } else {
                    viewModelHeader = null;
                }
                updateRegistration(2, viewModelHeader);
            } else {
                viewModelHeader = null;
            }
            long flagDirty = dirtyFlags & 0xc8L;
            if (flagDirty != 0) {
                LiveData viewModelFlag;
                if (viewModel != null) {
                    viewModelFlag = viewModel.flag;
                } else {
                    viewModelFlag = null;
                }
                updateLiveDataRegistration(3, viewModelFlag);
                viewModelFlagValue = ViewDataBinding.safeUnbox(viewModelFlag != null ? (Boolean) viewModelFlag.getValue() : null);
                if (flagDirty != 0) {
                    if (viewModelFlagValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // INVISIBLE keeps the list's space in the layout. When flag is true the list hides
                // while recyclerView receives true.
                listVisibility = viewModelFlagValue ? View.INVISIBLE : View.VISIBLE;
            } else {
                listVisibility = 0;
                viewModelFlagValue = false;
            }
        } else {
            // The defaults here and in the other skipped branches never reach a view, because each
            // binding step below is guarded by the same mask that computed its value.
            viewModelLoadingValue = false;
            viewModelHeader = null;
            viewModelLoadStateOffset = 0;
            viewModelCountValue = 0;
            listVisibility = 0;
            viewModelFlagValue = false;
        }

        if ((dirtyFlags & 0xe3L) != 0) {
            // Here the tab offset is fixed at 0 and the count is passed; the content-list binding
            // does the opposite.
            DetailBindingAdapters.bindTabs(this.desired, item, itemItems, this.tabLayout, viewModelLoadingValue, 0, viewModelCountValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            this.list.setVisibility(listVisibility);
            BindingAdapters.setVisible(this.recyclerView, viewModelFlagValue, null, null);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            BindingAdapters.setLoadStateOffset(this.loadStateView, viewModelLoadStateOffset);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            BindingAdapters.setLoadState(this.loadStateView, itemLoadStateGet);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            BindingAdapters.bindList(this.recyclerView, viewModelHeader, false, false);
        }
    }

}
