/*
 * Generated binding that drives the more-panel layout from a CineViewModel. setViewModel, changes
 * to the morePanelVisible LiveData and invalidateAll each set a bit in mDirtyFlags and request a
 * rebind. executeBindings later consumes those bits to reregister the observer, read the
 * visibility and apply it to the root ConstraintLayout. Clicks on the root and both buttons return
 * through the single _internalCallbackOnClick, whose source id picks the action, and mDirtyFlags
 * is touched only inside synchronized(this).
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class CineFragmentMorePanelBindingImpl extends CineFragmentMorePanelBinding implements OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @Nullable
  private final View.OnClickListener mCallback39;
  @Nullable
  private final View.OnClickListener mCallback40;
  @Nullable
  private final View.OnClickListener mCallback41;
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Bits: 0x1 means morePanelVisible changed, 0x2 means a new view model was set, and 0x4 means
   * full invalidation, which also installs the click listeners.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // tagText has no binding expression, so mapBindings finds it by id and stores it at index 3;
    // indices 0 to 2 come from the binding tags on the root and the two buttons.
    sViewsWithIds.put(R.id.tagText, 3);
  }

  public CineFragmentMorePanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CineFragmentMorePanelBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (ImageButton) bindings[2]
        , (ImageButton) bindings[1]
        , (TextView) bindings[3]
    );
    this.actionButton.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.secondaryButton.setTag(null);
    setRootTag(root);
    // These ids are the sourceId values switched on in _internalCallbackOnClick: 3 for
    // actionButton, 1 for the root view and 2 for secondaryButton.
    mCallback39 = new OnClickListener(this, 3);
    mCallback40 = new OnClickListener(this, 1);
    mCallback41 = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than ORing them in; 0x4 lies inside the 0x7 mask, so the next
        // pass also rereads visibility.
        mDirtyFlags = 0x4L;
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
    // 37 is the same id setViewModel reports through notifyPropertyChanged; any other id returns
    // false and changes nothing.
    if (37 == variableId) {
      setViewModel((com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setViewModel(@Nullable CineViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the one registered with updateRegistration(0, ...) in executeBindings.
      case 0 :
        return onChangeViewModelLoading(fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelLoading(int fieldId) {
    // Returning true makes the base class schedule a rebind; any other field id is ignored.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock means a change that arrives during this pass sets
      // fresh bits for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelLoadingGet = null;
    boolean viewModelLoadingBoolean = false;
    LiveData<Boolean> viewModelLoading = null;
    com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {
    if (viewModel != null) {
      // read viewModel.morePanelVisible
      viewModelLoading = viewModel.morePanelVisible;
    }
    // Reregistering on every pass moves the observer to the current LiveData; when it is null, any
    // earlier observer on slot 0 is dropped.
    updateRegistration(0, viewModelLoading);

    if (viewModelLoading != null) {
      // read viewModel.morePanelVisible.getValue()
      viewModelLoadingGet = viewModelLoading.getValue();
    }
    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.morePanelVisible.getValue())
    viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGet);
    }
    // Example: after setViewModel only 0x2 is set, so 0x2 & 0x4 is 0 and the listeners from the
    // first pass stay, while 0x2 & 0x7 is nonzero and visibility is rebound.
    if ((dirtyFlags & 0x4L) != 0) {

      this.actionButton.setOnClickListener(mCallback39);
      this.mboundView0.setOnClickListener(mCallback40);
      this.secondaryButton.setOnClickListener(mCallback41);
    }
    if ((dirtyFlags & 0x7L) != 0) {

      com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisibility(this.mboundView0, viewModelLoadingBoolean, null, null);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    switch (sourceId) {
      case 1: {
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
          // toggle viewModel.morePanelVisible, treating an unset value as false
          java.lang.Boolean viewModelMorePanelVisibleValue = viewModel.morePanelVisible.getValue();
          // Example: null is read as false and flips to true; true flips to false.
          boolean viewModelMorePanelVisibleToggled = !(viewModelMorePanelVisibleValue == null ? Boolean.FALSE : viewModelMorePanelVisibleValue);
          viewModel.morePanelVisible.setValue(viewModelMorePanelVisibleToggled);
          return;
        }
        break;
      }
      case 2: {
        com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel viewModel = mViewModel;
        if (viewModel != null) {
          // With no view model bound, the click is ignored.
          viewModel.onSecondaryButtonClick(callbackArg_0);
        }
        break;
      }
      case 3:
        if (mViewModel != null) {
          // The action-button handler is static on CineViewModel, yet it runs only while a view
          // model is bound.
          CineViewModel.onActionButtonClick(callbackArg_0);
          return;
        }
        break;
      default:
        break;
    }
  }
}
