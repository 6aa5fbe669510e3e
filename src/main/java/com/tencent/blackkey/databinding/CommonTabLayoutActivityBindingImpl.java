/*
 * Binds the tab layout to its views without any data expressions. The constructor maps five views
 * through an id table, keeps the root CoordinatorLayout and schedules one pass, which only clears
 * the dirty flag. Callers reach the views through the public fields of the parent class.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.widget.CenteredTitleToolbar;
import com.tencent.blackkey.frontend.widget.ScrollControlViewPager;
import com.tencent.blackkey.frontend.widget.tab.SimpleHorizontalScrollTab;

public class CommonTabLayoutActivityBindingImpl extends CommonTabLayoutActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its index in the array that mapBindings fills. The constructor reads
    // indexes 1 to 4 by these same numbers, so a changed number must be changed in both places.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.appbar, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.tabLayout, 3);
    sViewsWithIds.put(R.id.viewPager, 4);
  }
  // views
  @NonNull
  private final CoordinatorLayout coordinatorLayout;

  public CommonTabLayoutActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: index 0 for the root, which has no id entry, and 1 to 4 from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private CommonTabLayoutActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[1]
        , (SimpleHorizontalScrollTab) bindings[3]
        , (CenteredTitleToolbar) bindings[2]
        , (ScrollControlViewPager) bindings[4]
        );
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    this.coordinatorLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Only one flag exists, so a full invalidate and the first pass mean the same thing.
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    // Nothing is bound, so a pass only clears the flag, after which hasPendingBindings returns
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flags: 0x1L full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
