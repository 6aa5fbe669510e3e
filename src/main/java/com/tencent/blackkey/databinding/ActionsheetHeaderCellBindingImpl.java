/*
 * Shows the title of a HeaderItem in the single TextView of a header cell inside a FrameLayout.
 * setItem and field-change notices set dirty bits under the instance lock and request a rebind.
 * executeBindings swaps the bits out and copies item.title into the text view when the item bit or
 * the full-invalidation bit is pending. With no item, the text is set to null.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.widget.actionsheet.HeaderItem;

public class ActionsheetHeaderCellBindingImpl extends ActionsheetHeaderCellBinding {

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
  private final FrameLayout mboundView0;
  @NonNull
  private final TextView mboundView1;

  public ActionsheetHeaderCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two views are mapped: the root FrameLayout at index 0 and the title TextView at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ActionsheetHeaderCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The 0x2 bit alone is enough for the first pass, because executeBindings tests the mask
        // 0x3, which covers both bits.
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
    // Only id 25, the id setItem also reports, is handled; other ids return false.
    if (25 == variableId) {
      setItem((HeaderItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable HeaderItem Item) {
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
    // Only a change of the whole object, field id 0, marks the item dirty; per-field ids return
    // false.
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
      mDirtyFlags = 0;
    }
    // field
    java.lang.String mItemTitle = null;
    // localize variables for thread safety
    // item
    HeaderItem item = mItem;
    // null != item
    boolean itemJavaLangObjectNull = false;
    // item.title
    java.lang.String itemTitle = null;



    // The title is read on every pass, even one with no matching bits, but it is written to the
    // view only under the mask below.
    itemJavaLangObjectNull = (item) != (null);
    if (itemJavaLangObjectNull) {




        itemTitle = item.title;

        mItemTitle = itemTitle;
    }
    // 0x3 combines the item bit 0x1 and the full-invalidation bit 0x2. For example, after setItem
    // the flags are 0x1, 0x1 & 0x3 is nonzero, and the title is set.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mItemTitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): all bindings, set by invalidateAll()
    flag mapping end*/
}
