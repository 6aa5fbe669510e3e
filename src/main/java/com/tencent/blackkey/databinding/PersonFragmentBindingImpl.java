/*
 * Binds a PersonListViewModel to a fragment holding a recycler view and a load-state view.
 * executeBindings walks from the model to its PersonRootCell, and from there to an ObservableField
 * holding a LoadState. It re-registers observers on both, so a root-cell notification or a
 * load-state change sets its own dirty bit. The load state goes to the LoadStateView and the root
 * cell to the recycler through BindingAdapters. The recycler is refreshed only when the root cell,
 * the model or a full invalidation calls for it.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.usecases.follow.PersonListViewModel;
import com.tencent.blackkey.frontend.usecases.follow.PersonRootCell;
import com.tubb.smrv.SwipeMenuRecyclerView;

public class PersonFragmentBindingImpl extends PersonFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no id-only views, so mapBindings fills three slots: 0 the root, 1 the recycler and
    // 2 the load-state view.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final FrameLayout root;
  @NonNull
  private final LoadStateView loadStateView;

  // pending change bits: 0x1 load state, 0x2 root cell, 0x4 item, 0x8 one-time bindings
  private long dirtyFlags = -1;

  public PersonFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PersonFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        , (SwipeMenuRecyclerView) bindings[1]
        );
    // init the view fields
    this.root = (FrameLayout) bindings[0];
    this.root.setTag(null);
    this.loadStateView = (LoadStateView) bindings[2];
    this.loadStateView.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // 0x8 is in both masks of executeBindings, so one invalidation refreshes both views.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      // 37 is the id of the item variable
      if (37 == variableId) {
        setItem((PersonListViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable PersonListViewModel Item) {
    // The model is not registered as an observed field, so its own property notifications trigger
    // no rebind; only a new setItem call does.
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeLoadState(fieldId);
      case 1 :
        return onChangeRootCell(fieldId);
    }
    return false;
  }
  /**
   * Local field 0 is the ObservableField registered in executeBindings; a change to its value sets
   * bit 0x1.
   */
  private boolean onChangeLoadState(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  /**
   * Local field 1 is the root cell; a whole-object notification from it sets bit 0x2.
   */
  private boolean onChangeRootCell(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    com.tencent.blackkey.frontend.frameworks.cell.LoadState loadStateLoadState = null;
    PersonRootCell rootCell = null;
    PersonListViewModel item = this.item;

    if ((dirtyFlags & 0xfL) != 0) {
        // The cast requires getRootCell to return a PersonRootCell or null; anything else throws a
        // ClassCastException here.
        if (item != null) {
            // read item.getRootCell()
            rootCell = (PersonRootCell) item.getRootCell();
        }
        // Registering on every pass moves the observer to whatever root cell the model holds now.
        updateRegistration(1, rootCell);
        ObservableField loadState = null;
        if (rootCell != null) {
            // read rootCell.loadState
            loadState = rootCell.getLoadState();
        }
        // The load-state field is re-registered the same way, so a later set on it calls
        // onChangeLoadState.
        updateRegistration(0, loadState);
        if (loadState != null) {
            // read rootCell.loadState.get()
            loadStateLoadState = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) loadState.get();
        }
    }
    // Any dirty bit passes 0xf, so the load state is pushed on every pass, and it is null when the
    // model, root cell or field is missing.
    if ((dirtyFlags & 0xfL) != 0) {

      BindingAdapters.setLoadState(this.loadStateView, loadStateLoadState);
    }
    // 0xe leaves out 0x1. Example: a load-state change alone sets the flags to 0x1, which updates
    // the LoadStateView but skips setRootCell, leaving the recycler untouched.
    if ((dirtyFlags & 0xeL) != 0) {

      BindingAdapters.setRootCell(this.recyclerView, rootCell, false, false);
    }
  }
}
