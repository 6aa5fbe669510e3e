/*
 * Generated binding that feeds the quality panel from a CineViewModel. qualityItems goes into the
 * RecyclerView through BindingAdapters.bindItems, and qualityPanelVisible drives the root
 * FrameLayout through bindVisibility with slide-in and slide-out animations. Each source sets its
 * own bit in mDirtyFlags and requests a rebind. executeBindings then redoes only the parts whose
 * bits are set and reregisters the observers it reads.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel;
import com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.QualityItems;

public class CineFragmentQualityChoosePanelBindingImpl extends CineFragmentQualityChoosePanelBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final RecyclerView mboundView1;
  /**
   * Bits: 0x1 means qualityItems changed (slot 0), 0x2 means qualityPanelVisible changed (slot 1),
   * 0x4 means a view model was set, and 0x8 means full invalidation.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // With no id map, mapBindings finds both views by their binding tags: index 0 is the root
    // FrameLayout and index 1 is the RecyclerView.
    sViewsWithIds = null;
  }

  public CineFragmentQualityChoosePanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CineFragmentQualityChoosePanelBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 2
    );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x8 lies inside both the 0xd and 0xe masks, so an invalidation rebinds both the items
        // and the visibility.
        mDirtyFlags = 0x8L;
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
    // Only id 37, the id setViewModel reports through notifyPropertyChanged, is accepted; a value
    // of another type fails the cast with ClassCastException.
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
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot numbers follow the updateRegistration(0, ...) and updateRegistration(1, ...) calls in executeBindings.
        return onChangeViewModelQualityItems(fieldId);
      case 1 :
        return onChangeViewModelLoading(fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelQualityItems(int fieldId) {
    // Returning true makes the base class schedule a rebind; other field ids are ignored.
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

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock means a change that arrives mid-pass sets new bits for
      // the next pass.
      mDirtyFlags = 0;
    }
    java.lang.Boolean viewModelLoadingGet = null;
    boolean viewModelLoadingBoolean = false;
    LiveData<Boolean> viewModelLoading = null;
    QualityItems viewModelQualityItems = null;
    com.tencent.blackkey.frontend.usecases.media.cine.viewmodel.CineViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {
    // 0xd is 0x1|0x4|0x8: the items are reread when they changed, when the model was replaced or
    // when everything was invalidated, but not on a visibility-only change.
    if ((dirtyFlags & 0xdL) != 0) {
      if (viewModel != null) {
        // read viewModel.qualityItems
        viewModelQualityItems = viewModel.qualityItems;
      }
      updateRegistration(0, viewModelQualityItems);
    }
    // 0xe is 0x2|0x4|0x8. Example: a qualityPanelVisible update sets only 0x2, so 0x2 & 0xd is 0
    // and the item list is left alone while visibility is rebound.
    if ((dirtyFlags & 0xeL) != 0) {
      if (viewModel != null) {
        // read viewModel.qualityPanelVisible
        viewModelLoading = viewModel.qualityPanelVisible;
      }
      updateRegistration(1, viewModelLoading);

      if (viewModelLoading != null) {
        // read viewModel.qualityPanelVisible.getValue()
        viewModelLoadingGet = viewModelLoading.getValue();
      }
      // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.qualityPanelVisible.getValue())
      viewModelLoadingBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGet);
    }
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // Both animations are loaded again from the root's context on every visibility pass.
      com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindVisibility(this.mboundView0, viewModelLoadingBoolean, AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.slide_in), AnimationUtils.loadAnimation(getRoot().getContext(), R.anim.slide_out));
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // A null QualityItems is passed here when no view model is bound.
      com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindItems(this.mboundView1, viewModelQualityItems, false, false);
    }
  }
}
