/*
 * Binds an AlbumHeaderItem to the header cell. setItem stores the item, marks it dirty and
 * requests a rebind. executeBindings then pushes the item's picture into the cover image, and on
 * the first or a full pass it also rounds the cover's corners. Changes are tracked in mDirtyFlags
 * under the instance lock, so setters and property callbacks can set bits while a pass reads and
 * clears them.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumHeaderItem;

public class DetailContentListCellAlbumHeaderBindingImpl extends DetailContentListCellAlbumHeaderBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      // Only the vinyl view is found by id; the cover and the root fill slots 1 and 0 of the three
      // mapped views.
      sViewsWithIds.put(R.id.album_vinyl, 2);
  }
  @NonNull
  private final ConstraintLayout rootLayout;

  public DetailContentListCellAlbumHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DetailContentListCellAlbumHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 1
          , (android.widget.ImageView) bindings[2]
          , (android.widget.ImageView) bindings[1]
          );
      this.albumCover.setTag(null);
      this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public final void invalidateAll() {
      synchronized(this) {
          // This replaces the flags rather than ORing into them, so the all-ones start value
          // becomes just bit 1. The next pass reads that bit as a reason both to apply the corner
          // radius and to load the picture, since mask 0x3 covers it.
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
  public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // 25 is the same id setItem notifies with; any other id leaves the variable unset and
      // returns false.
      if (25 == variableId) {
          this.setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumHeaderItem) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public final void setItem(@Nullable AlbumHeaderItem Item) {
      // Observing the new item in slot 0 lets onFieldChange route its property changes to
      // onChangeItem.
      updateRegistration(0, Item);
      this.mItem = Item;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(25);
      super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      switch (localFieldId) {
          case 0 :
              return onChangeItem(fieldId);
      }
      return false;
  }
  private boolean onChangeItem(int fieldId) {
      // field id 0 stands for a change of all properties
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          // True requests a rebind; a specific property id returns false and marks nothing dirty.
          return true;
      }
      return false;
  }

  @Override
  public final void executeBindings() {
      long dirtyFlags = 0;
      synchronized(this) {
          // Copying and zeroing the flags under the lock means a bit set during this pass survives
          // for the next one.
          dirtyFlags = mDirtyFlags;
          mDirtyFlags = 0;
      }
      AlbumHeaderItem item = this.mItem;
      String picture = null;

      if ((dirtyFlags & 0x3L) != 0) {
          if (item != null) {
              picture = item.getPicture();
          }
      }

      if ((dirtyFlags & 0x2L) != 0) {
          // This runs only when bit 1 is set. After setItem alone the flags are 0x1, which skips
          // it and only reloads the picture.
          com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.albumCover, this.albumCover.getResources().getDimension(R.dimen.common_round_item_radius));
      }
      if ((dirtyFlags & 0x3L) != 0) {
          // A null item leaves picture null, and that null is still passed to loadImage.
          com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.albumCover, picture, 0f, 0, 0, false, 0, null, null);
      }
  }
  // bit 0: item changed, bit 1: initial binding
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
