/*
 * Splits an AlbumPairItem across two included album cells. executeBindings reads the pair's first
 * and second entries and hands each to its child binding. When there is no second album it hides
 * the second cell but keeps its space. The pair and each child item are observed in separate local
 * field slots, and their change callbacks set bits so the next pass updates only the affected
 * child. Invalidation, pending-binding checks and lifecycle owners are passed down to both
 * children.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.viewmodel.PairCell;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumItem;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumPairItem;

public class DetailContentListCellAlbumPairBindingImpl extends DetailContentListCellAlbumPairBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      // Both includes sit under the root at index 0 and land in slots 1 and 2 of the three mapped
      // views, which the constructor casts to the first and second album bindings.
      sIncludes = new ViewDataBinding.IncludedLayouts(3);
      sIncludes.setIncludes(0, 
          new String[] {"detail_content_list_cell_album", "detail_content_list_cell_album"},
          new int[] {1, 2},
          new int[] {R.layout.detail_content_list_cell_album,
          R.layout.detail_content_list_cell_album});
      sViewsWithIds = null;
  }
  @NonNull
  private final LinearLayout rootLayout;

  public DetailContentListCellAlbumPairBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DetailContentListCellAlbumPairBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 5
          , (com.tencent.blackkey.databinding.DetailContentListCellAlbumBinding) bindings[1]
          , (com.tencent.blackkey.databinding.DetailContentListCellAlbumBinding) bindings[2]
          );
      this.rootLayout = (android.widget.LinearLayout) bindings[0];
      this.rootLayout.setTag(null);
      setRootTag(root);
      invalidateAll();
  }

  @Override
  public final void invalidateAll() {
      synchronized(this) {
          // Sets only bit 5, which both child masks (0x23 and 0x31) include, so the next pass
          // hands out both items again.
          mDirtyFlags = 0x20L;
      }
      firstAlbum.invalidateAll();
      secondAlbum.invalidateAll();
      requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
      synchronized(this) {
          if (mDirtyFlags != 0) {
              return true;
          }
      }
      // Pending work in either child counts as pending for the pair.
      if (firstAlbum.hasPendingBindings()) {
          return true;
      }
      if (secondAlbum.hasPendingBindings()) {
          return true;
      }
      return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (25 == variableId) {
          this.setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.AlbumPairItem) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

  @Override
  public final void setItem(@Nullable AlbumPairItem Item) {
      // Observing the pair in slot 0 routes its all-property changes to onChangeItem.
      updateRegistration(0, Item);
      this.mItem = Item;
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      notifyPropertyChanged(25);
      super.requestRebind();
  }

  @Override
  public final void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
      super.setLifecycleOwner(lifecycleOwner);
      firstAlbum.setLifecycleOwner(lifecycleOwner);
      secondAlbum.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Slots 0, 1 and 4 hold the pair, the first album item and the second album item, registered
      // in setItem and executeBindings.
      switch (localFieldId) {
          case 0 :
              return onChangeItem(fieldId);
          case 1 :
              return onChangeFirstAlbumItem(fieldId);
          case 2 :
              return onChangeField2(fieldId);
          case 3 :
              return onChangeField3(fieldId);
          case 4 :
              return onChangeSecondAlbumItem(fieldId);
      }
      return false;
  }
  // field id 0 stands for a change of all properties
  private boolean onChangeItem(int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x1L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeFirstAlbumItem(int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x2L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeField2(int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x4L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeField3(int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x8L;
          }
          return true;
      }
      return false;
  }
  private boolean onChangeSecondAlbumItem(int fieldId) {
      if (fieldId == 0) {
          synchronized(this) {
              mDirtyFlags |= 0x10L;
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
          mDirtyFlags = 0;
      }
      PairCell item = this.mItem;
      AlbumItem secondAlbumItem = null;
      // Starts at 0, which is View.VISIBLE; only a missing second album changes it to INVISIBLE
      // below.
      int secondAlbumVisibility = 0;
      AlbumItem firstAlbumItem;

      // 0x33 covers bits 0, 1, 4 and 5, so a change to the pair, to either child item, or a full
      // pass means at least one child needs updating.
      if ((dirtyFlags & 0x33L) != 0) {
          boolean secondAlbumMissing = true;
          // The first album needs work for bits 0, 1 or 5; a null pair yields a null first item.
          if ((dirtyFlags & 0x23L) != 0) {
              if (item != null) {
                  firstAlbumItem = (AlbumItem) item.first;
              } else {
                  firstAlbumItem = null;
              }
              // Re-registering slot 1 moves the watch to the current first item, so the previous
              // item no longer triggers rebinds.
              updateRegistration(1, firstAlbumItem);
          } else {
              firstAlbumItem = null;
          }
          long secondAlbumDirty = dirtyFlags & 0x31L;
          // The second album needs work for bits 0, 4 or 5 (mask 0x31).
          if (secondAlbumDirty != 0) {
              if (item != null) {
                  secondAlbumItem = (AlbumItem) item.second;
              }
              updateRegistration(4, secondAlbumItem);
              if (secondAlbumItem != null) {
                  secondAlbumMissing = false;
              }
              if (secondAlbumDirty != 0) {
                  if (secondAlbumMissing) {
                      dirtyFlags |= 0x80L;
                  } else {
                      dirtyFlags |= 0x40L;
                  }
              }
              // keep the space of a missing second album
              if (secondAlbumMissing) {
                  secondAlbumVisibility = View.INVISIBLE;
              }
          }
      } else {
          // 0x23 lies inside 0x33, so in this branch no child is updated and this null never
          // reaches firstAlbum.
          firstAlbumItem = null;
      }

      // For example, a property change on the first album item sets only 0x2, so only this branch
      // runs and the second cell is left as it is.
      if ((dirtyFlags & 0x23L) != 0) {
          this.firstAlbum.setItem(firstAlbumItem);
      }
      if ((dirtyFlags & 0x31L) != 0) {
          // Visibility is set before the item, so a missing album hides the cell in the same pass
          // that clears it. For example, a pair with a null second entry gives INVISIBLE and
          // setItem(null).
          this.secondAlbum.getRoot().setVisibility(secondAlbumVisibility);
          this.secondAlbum.setItem(secondAlbumItem);
      }
      // Runs the children's pending bindings now, so both cells are up to date when this pass
      // returns.
      executeBindingsOn(firstAlbum);
      executeBindingsOn(secondAlbum);
  }
  // bit 0: item, bit 1: first album, bits 2-3: unused local fields, bit 4: second album, bit 5: initial binding
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
