/*
 * Keeps the aggregation list screen in step with its AggregationListViewModel by recording what
 * changed in the mDirtyFlags bit mask and reapplying only the affected views. setItem and the
 * observer callbacks routed through onFieldChange set bits and request a rebind. executeBindings
 * later snapshots and clears the mask, re-registers observers on the current spanCount LiveData,
 * the load-state view model and its ObservableField, and pushes values to the RecyclerView and
 * LoadStateView through BindingAdapters. Bits: 0x1 load-state field, 0x2 span-count LiveData, 0x4
 * load-state view model, 0x8 item, 0x10 full invalidation.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.usecases.home.aggregation.list.viewmodel.AggregationListViewModel;
import com.tencent.blackkey.frontend.usecases.home.common.LoadStateViewModel;

public class HomeAggregationListActivityBindingImpl extends HomeAggregationListActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps layout ids to slots in the bindings array: the app bar goes to index 3 and the toolbar to
   * 4, while indices 0–2 hold the root layout, the recycler view and the load-state view.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.main_appbar, 3);
    sViewsWithIds.put(R.id.main_toolbar, 4);
  }
  @NonNull
  private final CoordinatorLayout coordinatorLayout;
  @NonNull
  private final LoadStateView mboundView2;
  private long mDirtyFlags = -1L;

  public HomeAggregationListActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HomeAggregationListActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observer slots are reserved: 0 for the load-state field, 1 for the span-count LiveData
    // and 2 for the load-state view model.
    super(bindingComponent, root, 3
        , (RecyclerView) bindings[1]
        , (AppBarLayout) bindings[3]
        , (Toolbar) bindings[4]
        );
    this.recyclerView.setTag(null);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    this.mboundView2 = (LoadStateView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x10 on its own falls inside every mask in executeBindings, so the next pass rewrites
        // all three outputs.
        mDirtyFlags = 0x10L;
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
    if (37 == variableId) {
      setItem((AggregationListViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable AggregationListViewModel Item) {
    // The item itself gets no observer slot; replacing it sets 0x8, which falls inside all three
    // masks, and executeBindings then re-registers the nested observers on the new item.
    this.mItem = Item;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field id is the slot given to updateRegistration or updateLiveDataRegistration, so
    // each case maps one observed object to its own dirty bit; only field id 0 sets a bit.
    switch (localFieldId) {
      case 0 :
        return onChangeLoadState(fieldId);
      case 1 :
        return onChangeLiveData(fieldId);
      case 2 :
        return onChangeViewModel(fieldId);
      default :
        return false;
    }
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
  private boolean onChangeLiveData(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
          return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModel(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
          return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change that arrives during this pass sets new bits
      // for a later pass instead of being wiped out unseen.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int spanCountGet = 0;
    LoadStateViewModel itemLoadState = null;
    AggregationListViewModel item = mItem;
    com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStateViewModelLoadStateGet = null;
    ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> oldItemLoadState = null;
    LiveData<Integer> itemSpanCount = null;
    Integer itemSpanCountGet = null;

    if ((dirtyFlags & 0x1fL) != 0) {

        if ((dirtyFlags & 0x1aL) != 0) {

                if (item != null) {
                    // read item.spanCount
                    itemSpanCount = item.spanCount;
                }
                updateLiveDataRegistration(1, itemSpanCount);


                if (itemSpanCount != null) {
                    // read item.spanCount.getValue()
                    itemSpanCountGet = itemSpanCount.getValue();
                }


                // A null item or a LiveData with no value unboxes to 0, so in that case
                // setSpanCount receives 0.
                spanCountGet = ViewDataBinding.safeUnbox(itemSpanCountGet);
        }
        // 0x1d covers item, load-state view model, load-state field and full invalidation, so the
        // field is re-read whenever its owner may have changed.
        if ((dirtyFlags & 0x1dL) != 0) {


                if (item != null) {
                    // read item.loadState
                    itemLoadState = item.loadState;
                }
                updateRegistration(2, itemLoadState);


                if (itemLoadState != null) {
                    // read item.loadState.loadState
                    oldItemLoadState = itemLoadState.getLoadState();
                }
                // Slot 0 follows the ObservableField inside the current load-state view model; if
                // either one is null, setLoadState receives null.
                updateRegistration(0, oldItemLoadState);


                if (oldItemLoadState != null) {
                    // read item.loadState.loadState.get()
                    loadStateViewModelLoadStateGet = oldItemLoadState.get();
                }
        }
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        BindingAdapters.setSpanCount(this.recyclerView, spanCountGet);
    }
    // 0x1c leaves out the field bit 0x1, so a change to the load-state value alone updates the
    // LoadStateView without resending recycler data; itemLoadState is already filled here because
    // 0x1c lies within 0x1d.
    if ((dirtyFlags & 0x1cL) != 0) {
        BindingAdapters.setRecyclerData(this.recyclerView, itemLoadState, false, false);
    }
    if ((dirtyFlags & 0x1dL) != 0) {
        BindingAdapters.setLoadState(this.mboundView2, loadStateViewModelLoadStateGet);
    }
  }
}
