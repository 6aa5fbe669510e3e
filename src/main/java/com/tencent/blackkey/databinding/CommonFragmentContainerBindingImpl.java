/*
 * Concrete binding for the fragment container layout. It finds the toolbar and container views by
 * id and hands them to the abstract parent. It keeps a single dirty flag that only records whether
 * a rebind is pending. The layout has no bound variables, so executeBindings does nothing except
 * clear that flag.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;

public class CommonFragmentContainerBindingImpl extends CommonFragmentContainerBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // the toolbar goes in slot 1 and the container in slot 2, three slots in all.
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.fragment_container, 2);
  }

  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Starts with all bits set, so the binding counts as pending until the first executeBindings
   * clears it.
   */
  private long mDirtyFlags = -1L;

  public CommonFragmentContainerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    // mapBindings walks the view tree once and returns the 3-slot array; the private constructor
    // casts each slot to its view type.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  private CommonFragmentContainerBindingImpl(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    super(bindingComponent, view, 0, (FrameLayout)bindings[2], (CenteredTitleToolbar)bindings[1]);
    this.rootLayout = (LinearLayout)bindings[0];
    // Clearing the root's tag drops the marker left by inflation, and setRootTag then stores this
    // binding on the view so a later bind finds it.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 1L;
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
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }
}
