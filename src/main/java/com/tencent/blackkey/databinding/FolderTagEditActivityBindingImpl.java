/*
 * Concrete binding for the screen. It observes two list view models of the screen view model, plus
 * the load state of one of them. It feeds each list model to a recycler view and shows the load
 * state in a LoadStateView. Setting the view model or any observed field sets bits in a mask.
 * executeBindings snapshots and clears the mask, re-reads and re-registers the sub-objects whose
 * bits call for it, and calls only the matching adapters. Because registrations are renewed inside
 * the pass, swapping the view model moves the listeners to the new list models and load state.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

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
import com.tencent.blackkey.frontend.frameworks.viewmodel.IListViewModel;
import com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.TagEditViewModel;
import com.tencent.blackkey.frontend.usecases.profilemusic.tagedit.viewmodel.TagListViewModel;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public class FolderTagEditActivityBindingImpl extends FolderTagEditActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the app bar and toolbar need id lookups, landing in slots 4 and 5; the root, both
    // recycler views and the load state view fill slots 0 to 3.
    sViewsWithIds.put(R.id.app_bar, 4);
    sViewsWithIds.put(R.id.toolbar, 5);
  }

  // views
  @NonNull
  private final CoordinatorLayout mboundView0;

  @NonNull
  private final LoadStateView mboundView3;

  // bit 0: load state, bit 1: list view model, bit 2: tag list view model,
  // bit 3: view model, bit 4: initial binding
  private long mDirtyFlags = -1L;

  public FolderTagEditActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {

    // Six slots: 0 root, 1 and 2 the recycler views, 3 the load state view, 4 app bar, 5 toolbar.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FolderTagEditActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {

    // Slot 2 becomes recyclerView and slot 1 becomes tagRecyclerView, following the super
    // constructor's parameter order.
    super(bindingComponent, root, 3, (AppBarLayout) bindings[4], (RecyclerView) bindings[2],
        (RecyclerView) bindings[1], (CenteredTitleToolbar) bindings[5]);
    this.mboundView0 = (CoordinatorLayout) bindings[0];
    mboundView0.setTag(null);
    this.mboundView3 = (LoadStateView) bindings[3];
    mboundView3.setTag(null);
    this.recyclerView.setTag(null);
    this.tagRecyclerView.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The mask becomes 0x10, the initial bit, which lies inside every mask tested in
        // executeBindings, so all three adapters run.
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
    // Variable id 37 is the only one accepted and is routed to setViewModel; others return false.
    if (37 == variableId) {
      setViewModel((TagEditViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable TagEditViewModel ViewModel) {
    // The view model itself is not registered for changes; only the sub-objects read from it in
    // executeBindings are observed.
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 3 appears in 0x1a, 0x1d and 0x1c, so a new view model refreshes both lists and the
      // load state.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers match the updateRegistration calls in executeBindings: 0 is the load state, 1
    // and 2 are the list view models.
    switch (localFieldId) {
      case 0 :
        return onChangeLoadState(fieldId);
      case 1 :
        return onChangeListViewModel(fieldId);
      case 2 :
        return onChangeTagListViewModel(fieldId);
    }
    return false;
  }

  /**
   * A load state change sets bit 0, which lies only in 0x1d, so the next pass re-reads the state
   * and updates just the LoadStateView.
   */
  private boolean onChangeLoadState(int fieldId) {
    // field id 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 1 lies only in 0x1a, so a change here rebinds a single recycler view.
   */
  private boolean onChangeListViewModel(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  /**
   * Bit 2 lies in 0x1d and 0x1c, so a change re-reads the load state, refreshes the LoadStateView
   * and rebinds one recycler view.
   */
  private boolean onChangeTagListViewModel(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset happen under one lock, so bits set during the pass are kept for the next
    // one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TagEditViewModel viewModel = mViewModel;
    com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStateValue = null;
    IListViewModel listViewModel = null;
    TagListViewModel tagListViewModel = null;

    if ((dirtyFlags & 0x1fL) != 0) {
        // 0x1a covers bits 1, 3 and 4: a list model change, a new view model or a full invalidate.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                listViewModel = viewModel.listViewModel;
            }
            // Registering null when there is no view model drops the listener on the previous list
            // model.
            updateRegistration(1, listViewModel);
        }
        // 0x1d covers bits 0, 2, 3 and 4. For example, a load state change gives 0x01 & 0x1d =
        // 0x01, so the tag list model and its load state are re-read.
        if ((dirtyFlags & 0x1dL) != 0) {
            if (viewModel != null) {
                tagListViewModel = viewModel.tagListViewModel;
            }
            updateRegistration(2, tagListViewModel);

            ObservableField<com.tencent.blackkey.frontend.frameworks.cell.LoadState> loadState = null;
            if (tagListViewModel != null) {
                loadState = tagListViewModel.getLoadState();
            }
            // The load state is registered after its owner, so a replaced tag list model also
            // moves the load state listener.
            updateRegistration(0, loadState);

            if (loadState != null) {
                loadStateValue = loadState.get();
            }
        }
    }

    if ((dirtyFlags & 0x1dL) != 0) {
        // A null state is passed through when there is no view model or tag list model.
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setLoadState(this.mboundView3, loadStateValue);
    }
    // 0x1c covers bits 2, 3 and 4, so a load state change alone (0x01) does not rebind this list.
    if ((dirtyFlags & 0x1cL) != 0) {
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setListViewModel(this.recyclerView, tagListViewModel, false, false);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setListViewModel(this.tagRecyclerView, listViewModel, false, false);
    }
  }
}
