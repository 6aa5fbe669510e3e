/*
 * Binds the full-header detail layout: it shows the item's list and load state, drives the header
 * through DetailBindingAdapters and sets a guide scene. Four observable slots feed mDirtyFlags
 * alongside the two setters: 0x1 item, 0x2 the view model's state LiveData, 0x4 the item's
 * loadState field, 0x8 the view model's animationNeedSettle LiveData, 0x10 viewModel, 0x20 full
 * refresh. executeBindings turns those bits into groups of work: load state (0x25), header with
 * items (0x3b), load-state mode (0x30) and guide scene (0x20), so a change redoes only the group
 * that reads it.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.cell.ICell;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.frameworks.guide.GuideScene;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailContentViewModel;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.List;

public class DetailActivityPartFullHeaderBindingImpl extends DetailActivityPartFullHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // View ids map to object slots 4 to 8; slots 0 to 3 (coordinator root, guide view, root
        // layout, load-state view) are filled without an entry here.
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.list, 7);
        sViewsWithIds.put(R.id.detailViewPager, 8);
    }
    /**
     * All bits set until the constructor's invalidateAll replaces them with 0x20.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    private final LoadStateView loadStateView;

    public DetailActivityPartFullHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Nine slots, indices 0 to 8.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private DetailActivityPartFullHeaderBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 4 observable slots, matching the four cases in onFieldChange.
        super(bindingComponent, view, 4
            , (com.google.android.material.appbar.AppBarLayout) objects[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) objects[2]
            , (androidx.viewpager.widget.ViewPager) objects[8]
            , (android.widget.FrameLayout) objects[1]
            , (com.tubb.smrv.SwipeMenuRecyclerView) objects[7]
            , (com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab) objects[6]
            , (com.tencent.blackkey.frontend.widget.CenteredTitleToolbar) objects[5]
            );
        this.rootLayout.setTag(null);
        this.guideView.setTag(null);
        this.coordinatorLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) objects[0];
        this.coordinatorLayout.setTag(null);
        this.loadStateView = (com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView) objects[3];
        this.loadStateView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, since 0x20 lies inside every mask tested in
                // executeBindings: 0x3f, 0x25, 0x3b, 0x30 and 0x20 itself.
                mDirtyFlags = 0x20L;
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
        // Same ids as the activity binding, 25 for the item and 37 for the view model; any other
        // id returns false.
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
        // Slot 0 watches the item object; its loadState field is watched separately in slot 2
        // during executeBindings.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setViewModel(@Nullable DetailViewModel ViewModel) {
        // The view model itself is not observed; its state and animationNeedSettle LiveData are
        // registered in slots 1 and 3 while binding.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is viewModel.state, slot 2 item.loadState and slot 3
        // viewModel.animationNeedSettle, as registered in executeBindings; each handler marks its
        // own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeItemState(fieldId);
            case 1 :
                return onChangeLoadState(fieldId);
            case 2 :
                return onChangeItems(fieldId);
            case 3 :
                return onChangeViewModelState(fieldId);
        }
        return false;
    }
    // field id 0 stands for a change of the whole observed object
    private boolean onChangeItemState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x2 for slot 1, the view model's state LiveData, which feeds only the header group.
     */
    private boolean onChangeLoadState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x4 for slot 2, the item's loadState field; 0x4 is in masks 0x3f and 0x25 only, so
     * just the load state is re-read and rebound.
     */
    private boolean onChangeItems(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x8 for slot 3, animationNeedSettle, which only the header reads.
     */
    private boolean onChangeViewModelState(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock so a bit set by a setter during this pass survives
            // to the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DetailContentViewModel item = this.item;
        DetailViewModel viewModel = this.viewModel;
        com.tencent.blackkey.frontend.frameworks.cell.LoadState loadState;
        List<ICell> items;

        // 0x3f covers every bit, so this is false only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {
            // 0x25 = item, item.loadState or full refresh. Example: a loadState change sets only
            // 0x4, so loadState is re-read here while the header below is left alone.
            if ((dirtyFlags & 0x25L) != 0) {
                    ObservableField itemLoadState;
                    if (item != null) {
                        // read item.loadState
                        itemLoadState = item.getLoadState();
                    } else {
                        itemLoadState = null;
                    }
                    // Re-registering follows the current item's field, or drops the watch when the
                    // item is null.
                    updateRegistration(2, itemLoadState);

                    if (itemLoadState != null) {
                        // read item.loadState's current value
                        loadState = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) itemLoadState.get();
                    } else {
                        loadState = null;
                    }
            } else {
                loadState = null;
            }

            // 0x3b = item, state, animationNeedSettle, viewModel or full refresh; items stays null
            // without an item.
            if ((dirtyFlags & 0x3bL) != 0 && item != null) {
                // read item.items
                items = item.getItems();
            } else {
                items = null;
            }
        } else {
            items = null;
            loadState = null;
        }

        int loadStateMode = 0;
        // Header group mask. Example: setViewModel sets 0x10, which selects the header and the
        // load-state mode (0x30) but not bindLoadState (0x25).
        long headerDirtyFlags = dirtyFlags & 0x3bL;
        boolean viewModelStateValue;
        int viewModelAnimationNeedSettleValue;
        if (headerDirtyFlags != 0) {
                // The mode is read only when the view model or the whole binding changed;
                // otherwise it stays 0 and is never applied, because bindLoadStateMode also needs
                // 0x30.
                if ((dirtyFlags & 0x30L) != 0 && viewModel != null) {
                    loadStateMode = viewModel.getLoadStateMode();
                }

                LiveData viewModelState;
                LiveData viewModelAnimationNeedSettle;
                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state;
                    // read viewModel.animationNeedSettle
                    viewModelAnimationNeedSettle = viewModel.animationNeedSettle;
                } else {
                    viewModelAnimationNeedSettle = null;
                    viewModelState = null;
                }
                // Both LiveData are re-registered on each header pass so observation follows the
                // current view model, or stops when it is null.
                updateLiveDataRegistration(1, viewModelState);
                updateLiveDataRegistration(3, viewModelAnimationNeedSettle);

                java.lang.Boolean viewModelStateGetValue = viewModelState != null ? (java.lang.Boolean) viewModelState.getValue() : null;
                java.lang.Integer viewModelAnimationNeedSettleGetValue = viewModelAnimationNeedSettle != null ? (java.lang.Integer) viewModelAnimationNeedSettle.getValue() : null;
                // A null view model or null values unbox to false and 0.
                viewModelStateValue = ViewDataBinding.safeUnbox(viewModelStateGetValue);
                viewModelAnimationNeedSettleValue = ViewDataBinding.safeUnbox(viewModelAnimationNeedSettleGetValue);
        } else {
            loadStateMode = 0;
            viewModelStateValue = false;
            viewModelAnimationNeedSettleValue = 0;
        }
        if (headerDirtyFlags != 0) {
                // The header receives the item, its items and both LiveData values together, so a
                // change to any one of them rebinds the whole header.
                com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters.bindDetailHeader(this.rootLayout, item, items, this.tabLayout, viewModelStateValue, 0, viewModelAnimationNeedSettleValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // Runs only on a full refresh, as its argument is a constant scene.
                com.tencent.blackkey.frontend.frameworks.guide.binding.adapters.GuideBindingAdapters.bindGuideScene(this.guideView, GuideScene.DetailShowDescription);
        }
        if ((dirtyFlags & 0x30L) != 0) {
                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindLoadStateMode(this.loadStateView, loadStateMode);
        }
        if ((dirtyFlags & 0x25L) != 0) {
                // Receives null when the item or its loadState field is missing.
                com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindLoadState(this.loadStateView, loadState);
        }
    }
}
