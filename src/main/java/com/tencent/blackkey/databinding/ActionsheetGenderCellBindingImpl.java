/*
 * Binds a GenderItem to a row of three text views, so that a tap on any of them is passed to the
 * item. The constructor maps the four views of the layout and creates one click callback per text
 * view, with source ids 1 to 3. It then calls invalidateAll, so the first executeBindings attaches
 * the callbacks. setItem and field-change notices only set dirty bits under the instance lock, and
 * executeBindings takes and clears those bits in one locked step. Clicks read mItem at the moment
 * of the tap, so a later setItem takes effect without any rebind.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.tencent.blackkey.frontend.widget.actionsheet.GenderItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class ActionsheetGenderCellBindingImpl extends ActionsheetGenderCellBinding implements OnClickListener.Listener {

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
  private final LinearLayout mboundView0;
  // listeners
  @Nullable
  private final android.view.View.OnClickListener mCallback1;
  @Nullable
  private final android.view.View.OnClickListener mCallback2;
  @Nullable
  private final android.view.View.OnClickListener mCallback3;

  public ActionsheetGenderCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of 4 views, and the constructor below takes index 0 as the root
    // LinearLayout and indices 1 to 3 as the text views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActionsheetGenderCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        );
    this.textOne.setTag(null);
    this.textTwo.setTag(null);
    this.textThree.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new OnClickListener(this, 1);
    mCallback2 = new OnClickListener(this, 2);
    mCallback3 = new OnClickListener(this, 3);
    // Setting the 0x2 bit here makes the first pass attach all three click listeners.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Overwrites rather than ORs, so a pending item bit is dropped; executeBindings only tests
        // 0x2, so the pass still runs in full.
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
    // Accepts only variable id 25, the same id setItem reports through notifyPropertyChanged. Any
    // other id returns false, so the caller knows the variable is not handled here.
    if (25 == variableId) {
      setItem((GenderItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable GenderItem Item) {
    // Moves observation in slot 0 to the new item, so onFieldChange hears changes from it and no
    // longer from the old one.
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
    // Only a whole-object change, field id 0, marks the item dirty; changes to single properties
    // are reported as not handled.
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
      // Reading and clearing the flags together means a change arriving during this pass sets
      // fresh bits for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    // Listeners only need attaching once, so this runs only on a full invalidation; an item change
    // alone does nothing here.
    if ((dirtyFlags & 0x2L) != 0) {

        this.textOne.setOnClickListener(mCallback2);
        this.textTwo.setOnClickListener(mCallback1);
        this.textThree.setOnClickListener(mCallback3);
    }
  }

  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // localize variables for thread safety
    // item != null
    boolean itemJavaLangObjectNull = false;
    // item
    GenderItem item = mItem;



    // Each source id 1 to 3 belongs to one text view. All three cases pass the tapped view and the
    // same constant 99 to the item, and a tap while no item is set is ignored.
    switch(sourceId) {
      case 1: {
        // item != null
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


          item.onOperation(callbackArg_0, 99);
        }
        break;
      }
      case 2: {
        // item != null
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


          item.onOperation(callbackArg_0, 99);
        }
        break;
      }
      case 3: {
        // item != null
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


          item.onOperation(callbackArg_0, 99);
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): all bindings, set by invalidateAll()
    flag mapping end*/
}
