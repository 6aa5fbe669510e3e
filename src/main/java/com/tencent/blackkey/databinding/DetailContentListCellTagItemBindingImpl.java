/*
 * Binds a TagItemViewModel to the tag item button and forwards the button's clicks to that model.
 * setItem registers the model in slot 0, sets dirty bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 for a full pass. executeBindings sets the click listener and the
 * fixed styling only on a full pass, but reapplies bindTag on either bit. Clicks travel from the
 * generated OnClickListener, created with source id 1, back into _internalCallbackOnClick, which
 * reads the model that is current at click time.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class DetailContentListCellTagItemBindingImpl extends DetailContentListCellTagItemBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  // listeners
  @Nullable
  private final View.OnClickListener clickCallback;

  public DetailContentListCellTagItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects one view, the button, at index 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private DetailContentListCellTagItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.Button) bindings[0]
        );
    this.button.setTag(null);
    setRootTag(root);
    // listeners
    clickCallback = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replaces any pending 0x1, which is safe because bindTag is also gated on 0x2.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only id 25 maps to setItem; any other id returns false.
    if (25 == variableId) {
        setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel _item) {
    // Moves the slot-0 observer from the previous model to the new one.
    updateRegistration(0, _item);
    item = _item;
    synchronized (this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem(fieldId);
    }
    return false;
  }
  private boolean onChangeItem(int fieldId) {
    // field id 0 stands for a change of the whole object
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    // Individual property ids raise no flag, so they cause no rebind of the button.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot is taken and cleared under the lock, so flags set while this pass runs are
      // kept for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel item = this.item;

    // The listener, boolean style and accent colour read no model value, so only a full pass (0x2)
    // sets them; because the click reads this.item when it fires, a later setItem needs no new
    // listener.
    if ((dirtyFlags & 0x2L) != 0) {
      this.button.setOnClickListener(clickCallback);
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindBooleanStyle(this.button, true);
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindAttrColor(this.button, R.attr.colorAccent, null, null);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Runs on 0x1 or 0x2 and passes the model even when it is null.
        com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters.bindTag(this.button, item);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.TagItemViewModel item = this.item;

    // The field is read at click time, not captured during binding; with no model the click is
    // dropped, otherwise the model receives the clicked view and the constant 99.
    boolean hasItem = (item) != (null);
    if (hasItem) {
      item.onOperation(callbackArg_0, 99);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): all
    flag mapping end*/
}
