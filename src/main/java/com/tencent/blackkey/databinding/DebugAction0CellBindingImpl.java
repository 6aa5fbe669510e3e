/*
 * Shows a debug action's text in a TextView inside a FrameLayout. setItem registers the item for
 * observation and sets bit 0x1, a change the item reports with field id 0 sets the same bit, and
 * invalidateAll sets 0x2. executeBindings clears the flags under the lock and, when either bit was
 * set, reads item.text and writes it to the text view.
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
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.usecases.debug.DebugActionItem;

public class DebugAction0CellBindingImpl extends DebugAction0CellBinding {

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
  private final FrameLayout frameLayout;
  @NonNull
  private final TextView textView;

  public DebugAction0CellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots and no id table: index 0 is the root FrameLayout and index 1 the TextView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private DebugAction0CellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        );
    this.frameLayout = (FrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.textView = (TextView) bindings[1];
    this.textView.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial flags with 0x2, so the first pass writes the text.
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
      // Only id 25 is accepted; other ids return false, and a value of the wrong type throws
      // ClassCastException.
      if (25 == variableId) {
        setItem((DebugActionItem) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable DebugActionItem Item) {

    // Moves slot 0 to the new item, so notifications from the previous item no longer mark this
    // binding dirty.
    updateRegistration(0, Item);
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
        case 0 :
            return onChangeItem(fieldId);
    }
    return false;
  }
  private boolean onChangeItem(int fieldId) {
    // Only field id 0 sets the bit; a change reported under any other id returns false and leaves
    // the text as it is.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else {
        return false;
    }
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read-and-clear under the lock, so a bit set concurrently is either handled now or kept for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
        java.lang.String itemText = null;
        DebugActionItem item = this.item;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the text null, and setText is still called with it.
                if (item != null) {
                    // read item.text
                    itemText = item.text;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Runs for either bit, so a full invalidate rewrites the text even when the item is
            // unchanged.
            TextViewBindingAdapter.setText(this.textView, itemText);
        }
  }
  // dirty flags: 0x1L item changed, 0x2L full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
