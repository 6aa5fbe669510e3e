/*
 * Shows a video cell's picture inside a rounded root layout. setItem stores the cell and sets bit
 * 0x1, invalidateAll sets 0x2, and executeBindings uses the bits to choose what to reapply. The
 * picture depends on either bit, and the corner radius depends only on the full rebind. The item
 * is never registered for observation, so only a new setItem refreshes the picture.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.frameworks.cell.PlayableVideoCell;

public class CommonVideoDisplaySmallBindingImpl extends CommonVideoDisplaySmallBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public CommonVideoDisplaySmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots and no id table: index 0 is the ConstraintLayout root and index 1 the picture
    // view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CommonVideoDisplaySmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pictureView.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2, so the first pass applies both the radius and
    // the picture.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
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
      if (25 == variableId) {
        setItem((PlayableVideoCell) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable PlayableVideoCell Item) {

    // The item is only stored, not registered, which is why onFieldChange returns false for every
    // slot.
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        java.lang.String itemGetPicture = null;
        // The local copy keeps every read of the item in this pass on one object even if setItem
        // runs meanwhile.
        PlayableVideoCell item = this.item;

        float rootLayoutResourcesGetDimensionCommonRoundLayoutRadius = 0;
        android.content.res.Resources rootLayoutResources = null;

        // Mask 0x3 covers both bits. After setItem alone, dirtyFlags is 0x1: 0x1 & 0x3 is nonzero,
        // so the picture reloads, while 0x1 & 0x2 is zero, so the radius below is skipped.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item the picture stays null, and loadImage is still called with it.
                if (item != null) {
                    // read item.getPicture()
                    itemGetPicture = item.getPicture();
                }
        }
        // Resources are read only on a full rebind because the radius does not depend on the item.
        if ((dirtyFlags & 0x2L) != 0) {

                // read rootLayout.getResources()
                rootLayoutResources = rootLayout.getResources();
                // read rootLayout.getResources().getDimension(R.dimen.common_round_layout_radius)
                rootLayoutResourcesGetDimensionCommonRoundLayoutRadius = rootLayoutResources.getDimension(R.dimen.common_round_layout_radius);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The radius is in pixels, since Resources.getDimension returns the dimension already
            // scaled for the display.
            BindingAdapters.setRoundRadius(this.rootLayout, rootLayoutResourcesGetDimensionCommonRoundLayoutRadius);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Apart from the picture string, every argument is fixed, including the
            // R.attr.pic_default_wide attribute, so they are the same on every pass.
            BindingAdapters.loadImage(this.pictureView, itemGetPicture, 0.0f, 0, R.attr.pic_default_wide, false, 0, null, null);
        }
  }
  // dirty flags: 0x1L item changed, 0x2L full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
