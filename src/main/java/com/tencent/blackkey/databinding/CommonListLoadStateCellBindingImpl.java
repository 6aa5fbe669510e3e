/*
 * Concrete binding for a load-state row. It pushes the current value of the item's loadState field
 * into the root LoadStateView through BindingAdapters.setLoadState. Two observation slots feed the
 * dirty flags: slot 0 watches the item (bit 1) and slot 1 watches the loadState field (bit 2),
 * while bit 4 marks a full invalidation. Because the field object can change along with the item,
 * executeBindings re-registers slot 1 on every pass before it reads the value.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.datahint.LoadStateView;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.ListLoadStateViewModel;

public class CommonListLoadStateCellBindingImpl extends CommonListLoadStateCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * The root view itself is the LoadStateView, so mapBindings is asked for only 1 slot.
   */
  @NonNull
  private final LoadStateView loadStateView;

  private long mDirtyFlags = -1L;

  public CommonListLoadStateCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
  }

  private CommonListLoadStateCellBindingImpl(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    // Reserves the two observation slots used for the item and its loadState field.
    super(bindingComponent, view, 2);
    this.loadStateView = (LoadStateView)bindings[0];
    this.loadStateView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 4 forces a full pass, because it lies inside the 0x7 mask in executeBindings.
      mDirtyFlags = 4L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0L;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      return onChangeItem(fieldId);
      case 1 :
      // Slot 1 is the loadState field registered during executeBindings.
      return onChangeLoadState(fieldId);
    }
    return false;
  }

  private boolean onChangeItem(int fieldId) {
    // 0 marks a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeLoadState(int fieldId) {
    // A change to the whole field's value arrives as field id 0 and sets bit 2.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // 25 is the id of the item variable
    if (25 == variableId) {
      setItem((ListLoadStateViewModel)variable);
    }
    else {
      return false;
    }
    return true;
  }

  @Override
  public final void setItem(@Nullable ListLoadStateViewModel Item) {
    // Moves the item listener to the new item, or drops it when Item is null.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    ObservableField androidxDatabindingObservableFieldItemLoadState = null;
    ListLoadStateViewModel item = this.item;
    com.tencent.blackkey.frontend.frameworks.cell.LoadState androidxDatabindingObservableFieldItemLoadStateGet = null;

    // Any of the three bits triggers a re-read, since a new item may carry a different
    // ObservableField.
    if ((dirtyFlags & 0x7L) != 0) {

      if (item != null) {
        androidxDatabindingObservableFieldItemLoadState = item.loadState;
      }
      // Re-points slot 1 at the current field, or clears it when the item or its field is null, so
      // changes on an old field stop triggering rebinds.
      updateRegistration(1, androidxDatabindingObservableFieldItemLoadState);


      if (androidxDatabindingObservableFieldItemLoadState != null) {
        // get() yields the current LoadState. When the item or field is null the value stays null
        // and is still passed to the view.
        androidxDatabindingObservableFieldItemLoadStateGet = (com.tencent.blackkey.frontend.frameworks.cell.LoadState) androidxDatabindingObservableFieldItemLoadState.get();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // For example, when item.loadState is set to a new value, onChangeLoadState sets bit 2 and a
      // rebind runs; 2 & 0x7 is nonzero, so the new value reaches the view.
      BindingAdapters.setLoadState(this.loadStateView, androidxDatabindingObservableFieldItemLoadStateGet);
    }
  }
}
