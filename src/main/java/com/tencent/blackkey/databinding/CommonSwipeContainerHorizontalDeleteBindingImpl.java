/*
 * Wires the swipe-container delete layout to an item view model. The constructor maps the root and
 * the button, creates a click callback and requests a first full rebind. setItem registers the
 * item for observation and sets a dirty bit, and executeBindings consumes the bits under the
 * object lock. A button click is forwarded to the current item's onOperation, so the listener
 * needs attaching only on a full rebind and still reaches the newest item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.frameworks.viewmodel.IItemViewModel;
import com.tencent.blackkey.frontend.widget.ClickSwitcher;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class CommonSwipeContainerHorizontalDeleteBindingImpl extends CommonSwipeContainerHorizontalDeleteBinding implements OnClickListener.Listener {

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
  private final ClickSwitcher switcher;
  // listeners
  @Nullable
  private final View.OnClickListener mCallback1;

  public CommonSwipeContainerHorizontalDeleteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills 2 slots with no id table: index 0 is the root ClickSwitcher and index 1
    // the delete button.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private CommonSwipeContainerHorizontalDeleteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (Button) bindings[1]
        );
    this.deleteButton.setTag(null);
    this.switcher = (ClickSwitcher) bindings[0];
    this.switcher.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    // Runs after every field is set, replacing the all-ones initial flags with 0x2 so the first
    // pass attaches the click listener.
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
      // Only variable id 25 is taken; any other id returns false, and a value of the wrong type
      // throws ClassCastException.
      if (25 == variableId) {
        setItem((IItemViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable IItemViewModel Item) {

    // Moves observable slot 0 to the new item, so later change notifications from it arrive
    // through onFieldChange with localFieldId 0.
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
    // Only field id 0 sets the item bit; other field ids return false.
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
    // Read-and-clear under the lock, so a bit set concurrently is either handled in this pass or
    // left for the next, never lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // An item change alone (0x1) does nothing here; the listener attached on the first pass stays
    // in place.
    if ((dirtyFlags & 0x2L) != 0) {

      this.deleteButton.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int id, View callbackArg_0) {
    // localize variables for thread safety
    IItemViewModel vmItem = item;
    boolean itemJavaLangObjectNull = false;



    itemJavaLangObjectNull = (vmItem) != (null);
    // With no item set, a click does nothing.
    if (itemJavaLangObjectNull) {




      // Passes the clicked view and the fixed code 96 to the item.
      vmItem.onOperation(callbackArg_0, 96);
    }
  }
  // dirty flags: 0x1L item changed, 0x2L full rebind
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
