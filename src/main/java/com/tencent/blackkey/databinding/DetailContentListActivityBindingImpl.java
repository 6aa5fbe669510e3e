/*
 * Keeps the views of the detail content list layout in step with an IListViewModel item, a
 * DetailViewModel and the measured height of the bottom operation layout. Setters, change
 * callbacks and a height listener only set bits in mDirtyFlags under the lock and request a
 * rebind. executeBindings takes and clears the bits, reads just the values those bits need, and
 * re-registers the observables it reads in slots 0 to 4. It then updates the tabs, both lists, the
 * load-state view and the bottom shadow. The height listener is attached only during a full
 * rebind.
 */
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
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel;

import java.util.List;

/**
 * Besides the views exposed by the parent, this class holds four more views in private fields: the
 * secondary list, the coordinator, the load-state view and the root constraint layout.
 */
public class DetailContentListActivityBindingImpl extends DetailContentListActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_appbar, 6);
        sViewsWithIds.put(R.id.main_toolbar, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.list_wrapper, 9);
        sViewsWithIds.put(R.id.detailViewPager, 10);
        sViewsWithIds.put(R.id.bottom_operation_layout, 11);
    }
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView secondaryList;
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    private final com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView loadStateView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootConstraint;
    // listeners
    private androidx.databinding.InverseBindingListener bottomLayoutListener = new androidx.databinding.InverseBindingListener(){
        @Override
        public void onChange() {
            synchronized(DetailContentListActivityBindingImpl.this) {
                    mDirtyFlags |= 0x40L;
            }
            requestRebind();
        }
    };
    // dirty flags: 0x1 item, 0x2 detailViewModel.loading, 0x4 detailViewModel header list,
    // 0x8 detailViewModel.flag, 0x10 item.loadState, 0x20 detailViewModel,
    // 0x40 bottom operation layout height, 0x80 everything
    private long mDirtyFlags = -1L;

    public DetailContentListActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 entries: indices 0 to 11, covering both the tagged views and the ones listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DetailContentListActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 observable slots, local field ids 0 to 4; bindings[5] is the plain View that becomes
        // bottomShadow.
        super(bindingComponent, root, 5
            , (com.tencent.blackkey.frontend.widget.recyclerview.edit.BottomOperationLayout) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.liaoinstan.springview.widget.SpringView) bindings[9]
            , (com.google.android.material.appbar.AppBarLayout) bindings[6]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) bindings[7]
            , (android.view.View) bindings[5]
            , (com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab) bindings[8]
            );
        this.list.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.rootConstraint = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootConstraint.setTag(null);
        this.secondaryList = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.secondaryList.setTag(null);
        this.loadStateView = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) bindings[4];
        this.loadStateView.setTag(null);
        this.bottomShadow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is kept; it is in every mask, and it is the only bit
                // that attaches the height listener.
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
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel) variable);
        }
        else if (37 == variableId) {
            setDetailViewModel((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel Item) {
        // Moves slot 0 to the new item, so only the current item's notifications set 0x1.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public final void setDetailViewModel(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel DetailViewModel) {
        this.mDetailViewModel = DetailViewModel;
        synchronized(this) {
            // Here the view-model bit is 0x20, because 0x40 is used for the bottom layout height.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slots 0 to 4 exist; height changes arrive through bottomLayoutListener rather than
        // through this dispatch.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeDetailViewModelLoading(fieldId);
            case 2 :
                return onChangeDetailViewModelHeader(fieldId);
            case 3 :
                return onChangeDetailViewModelFlag(fieldId);
            case 4 :
                return onChangeItemLoadState(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailViewModelLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailViewModelHeader(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDetailViewModelFlag(int fieldId) {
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

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags in one locked step keeps any change made during the
            // update for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IListViewModel item = mItem;
        DetailViewModel detailViewModel = mDetailViewModel;
        List<ICell> itemItems;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState itemLoadStateGet;

        // 0xb3 is item, loading, item.loadState, detailViewModel and full rebind; the header, flag
        // and height bits skip this block.
        if ((dirtyFlags & 0xb3L) != 0) {
            if ((dirtyFlags & 0x91L) != 0) {
                ObservableField itemLoadState;
                if (item != null) {
                    // read item.loadState
                    itemLoadState = item.getLoadState();
                } else {
                    itemLoadState = null;
                }
                // Registering on the current ObservableField, or on null when there is no item,
                // keeps slot 4 following whichever item is bound.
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
            // Items are needed only when bindTabs runs, which uses the same 0xa3 mask.
            if ((dirtyFlags & 0xa3L) != 0 && item != null) {
                // read item.items
                itemItems = item.getItems();
            } else {
                itemItems = null;
            }
        } else {
            itemItems = null;
            itemLoadStateGet = null;
        }

        boolean detailViewModelFlagValue;
        int contentListVisibility;
        int detailViewModelTabOffset;
        boolean detailViewModelLoadingValue;
        IListViewModel detailViewModelHeader;
        // 0xaf excludes item.loadState (0x10) and the height bit (0x40), and neither needs the
        // view model.
        if ((dirtyFlags & 0xafL) != 0) {
            if ((dirtyFlags & 0xa3L) != 0) {
                LiveData detailViewModelLoading;
                if (detailViewModel != null) {
                    detailViewModelLoading = detailViewModel.loading;
                    // tabOffset is read only alongside loading under 0xa3; safeUnbox turns a null
                    // value into 0.
                    detailViewModelTabOffset = ViewDataBinding.safeUnbox(detailViewModel.tabOffset.getValue());
                } else {
                    detailViewModelTabOffset = 0;
                    detailViewModelLoading = null;
                }
                updateLiveDataRegistration(1, detailViewModelLoading);
                detailViewModelLoadingValue = ViewDataBinding.safeUnbox(detailViewModelLoading != null ? (Boolean) detailViewModelLoading.getValue() : null);
            } else {
                detailViewModelTabOffset = 0;
                detailViewModelLoadingValue = false;
            }
            if ((dirtyFlags & 0xa4L) != 0) {
                if (detailViewModel != null) {
                    detailViewModelHeader = detailViewModel.getHeaderList();
                } else {
                    detailViewModelHeader = null;
                }
                updateRegistration(2, detailViewModelHeader);
            } else {
                detailViewModelHeader = null;
            }
            long flagDirty = dirtyFlags & 0xa8L;
            if (flagDirty != 0) {
                LiveData detailViewModelFlag;
                if (detailViewModel != null) {
                    detailViewModelFlag = detailViewModel.flag;
                } else {
                    detailViewModelFlag = null;
                }
                updateLiveDataRegistration(3, detailViewModelFlag);
                detailViewModelFlagValue = ViewDataBinding.safeUnbox(detailViewModelFlag != null ? (Boolean) detailViewModelFlag.getValue() : null);
                if (flagDirty != 0) {
                    if (detailViewModelFlagValue) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // Example: flag true hides list with View.INVISIBLE and passes true for
                // secondaryList; with no view model the flag unboxes to false, giving
                // View.VISIBLE.
                contentListVisibility = detailViewModelFlagValue ? View.INVISIBLE : View.VISIBLE;
            } else {
                detailViewModelFlagValue = false;
                contentListVisibility = 0;
            }
        } else {
            detailViewModelFlagValue = false;
            detailViewModelLoadingValue = false;
            detailViewModelTabOffset = 0;
            contentListVisibility = 0;
            detailViewModelHeader = null;
        }

        // 0xc0 means the height listener fired or a full rebind. Example: the listener alone gives
        // dirtyFlags 0x40, which skips every block above and updates only the bottom shadow.
        long bottomLayoutDirty = dirtyFlags & 0xc0L;
        boolean bottomOperationLayoutShown;
        if (bottomLayoutDirty != 0) {
            // read bottomOperationLayout.height > 0
            bottomOperationLayoutShown = this.bottomOperationLayout.getHeight() > 0;
        } else {
            // Unused unless bottomLayoutDirty is set, since the shadow update below checks the
            // same value.
            bottomOperationLayoutShown = false;
        }

        if ((dirtyFlags & 0x80L) != 0) {
            // Runs only under 0x80, so the listener is installed on the first pass and again after
            // each invalidateAll, but not on ordinary updates.
            BindingAdapters.setHeightChangedListener(this.bottomOperationLayout, this.bottomLayoutListener);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            this.list.setVisibility(contentListVisibility);
            BindingAdapters.setVisible(this.secondaryList, detailViewModelFlagValue, null, null);
        }
        if ((dirtyFlags & 0xa3L) != 0) {
            // Gets the view model's tab offset and a fixed 0 as its last argument; the item's list
            // is null when no item is bound.
            DetailBindingAdapters.bindTabs(this.rootConstraint, item, itemItems, this.tabLayout, detailViewModelLoadingValue, detailViewModelTabOffset, 0);
        }
        if ((dirtyFlags & 0xa4L) != 0) {
            BindingAdapters.bindList(this.secondaryList, detailViewModelHeader, false, false);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            BindingAdapters.setLoadState(this.loadStateView, itemLoadStateGet);
        }
        if (bottomLayoutDirty != 0) {
            // The height is read at bind time, so a bottom layout of height 0 gives false here.
            BindingAdapters.setVisible(this.bottomShadow, bottomOperationLayoutShown, null, null);
        }
    }

}
