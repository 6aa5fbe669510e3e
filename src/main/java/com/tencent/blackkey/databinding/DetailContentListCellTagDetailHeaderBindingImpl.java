/*
 * Connects one DetailHeaderViewModel2 to the header cell's views through a dirty-flag bitmask.
 * setItem registers the model as observable slot 0, sets bit 0x1 and requests a rebind, while
 * invalidateAll sets bit 0x2 to mean every binding. onFieldChange sets 0x1 again when the model
 * reports a whole-object change. executeBindings later snapshots and clears the mask under the
 * lock, then applies only the bindings whose bits are set, so each bit must be raised before its
 * requestRebind.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;

public class DetailContentListCellTagDetailHeaderBindingImpl extends DetailContentListCellTagDetailHeaderBinding {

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
  private final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;

  public DetailContentListCellTagDetailHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 3 views from the root: index 0 is the ConstraintLayout, 1 the image and
    // 2 the title, matching the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DetailContentListCellTagDetailHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.picture.setTag(null);
    this.constraintLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.constraintLayout.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    // The first pass must run every binding, including the fixed title colour that no later model
    // change reapplies.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, which also drops a pending 0x1; nothing is lost, because every
        // binding gated on 0x1 is also gated on 0x2.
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
    // Only variable id 25 is accepted, the same id setItem passes to notifyPropertyChanged; any
    // other id returns false so the caller knows nothing was set.
    if (25 == variableId) {
        setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2 _item) {
    // Moves the slot-0 listener from the previous model to this one before the field changes.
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
    // A change to an individual property id is not handled here, so it raises no flag and triggers
    // no rebind.
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and zeroing the mask under the lock means flags raised during this pass wait for
      // the next one instead of being wiped out.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailHeaderViewModel2 item = this.item;
    java.lang.String itemPicture = null;

    // 0x3 covers both item and all; for example, after setItem alone the mask is 0x1, so the
    // picture is rebound and the title is skipped.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          // read item.picture
          itemPicture = item.getPicture();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // With a null model itemPicture stays null, yet bindImage still runs with the drawable
        // resource as its third argument.
        com.tencent.blackkey.frontend.usecases.detail.adapters.DetailBindingAdapters.bindImage(this.picture, itemPicture, R.drawable.bg_bk_genre_tag_header);
    }
    // Only a full invalidation (0x2) reapplies the constant text colour, since that binding reads
    // no model value.
    if ((dirtyFlags & 0x2L) != 0) {
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindTextColor(this.title, "#1A1A1A", null);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): all
    flag mapping end*/
}
