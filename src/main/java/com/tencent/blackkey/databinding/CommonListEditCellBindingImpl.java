/*
 * Concrete binding for an edit cell row. It shows the item's text on the first button and routes
 * clicks on either button to the item. Dirty bits decide what executeBindings redoes: bit 1 for a
 * new item or a change to the whole item, bit 2 for the item field with id 16, and bit 4 for a
 * full invalidation, which also attaches the click listeners. Both clicks go through
 * OnClickListener instances that call back into _internalCallbackOnClick with source ids 1 and 2,
 * and the item is read at click time.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class CommonListEditCellBindingImpl extends CommonListEditCellBinding implements OnClickListener.Listener {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final RelativeLayout rootLayout;

  @Nullable
  private final View.OnClickListener firstClickListener;

  @Nullable
  private final View.OnClickListener secondClickListener;

  /**
   * All bits start set; the constructor's invalidateAll then narrows them to 4.
   */
  private long mDirtyFlags = -1L;

  public CommonListEditCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View view) {
    this(bindingComponent, view, mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
  }

  private CommonListEditCellBindingImpl(DataBindingComponent bindingComponent, View view,
      Object[] bindings) {
    // Array slot 0 is the root, and slots 1 and 2 hold the two buttons.
    super(bindingComponent, view, 1, (Button)bindings[1], (Button)bindings[2]);
    this.firstButton.setTag(null);
    this.secondButton.setTag(null);
    this.rootLayout = (RelativeLayout)bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    // The listeners are created once and reused. Their source ids, 1 and 2, tell
    // _internalCallbackOnClick which button fired.
    this.firstClickListener = new OnClickListener(this, 1);
    this.secondClickListener = new OnClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Bit 4 attaches the click listeners. Because 4 also falls inside the 0x7 mask, a full
      // invalidation refreshes the text too.
      mDirtyFlags = 4L;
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
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      // Slot 0 is the item that setItem registers.
      return onChangeItem(fieldId);
    }
    return false;
  }

  private boolean onChangeItem(int fieldId) {
    // 0 marks a change of all properties of the item
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 1L;
      }
      return true;
    }
    else if (fieldId == 16) {
      synchronized(this) {
        mDirtyFlags |= 2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    // 25 is the id of the item variable
    if (25 == variableId) {
      setItem((EditCell)variable);
    }
    else {
      return false;
    }
    return true;
  }

  @Override
  public final void setItem(@Nullable EditCell Item) {
    // Moves the change listener from the previous item to this one, or removes it when Item is
    // null, so old items stop triggering rebinds.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 1L;
    }
    // Tells listeners on this binding that property 25, the item variable, changed.
    notifyPropertyChanged(25);
    super.requestRebind();
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are read and cleared under the lock, so a change that arrives during the update
      // sets fresh bits and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    java.lang.String javaLangStringItemText = null;
    EditCell item = this.item;

    // Any of the three bits needs the text. With a null item the text stays null, which clears the
    // first button's label.
    if ((dirtyFlags & 0x7L) != 0) {
      if (item != null) {
        javaLangStringItemText = item.text;
      }
    }
    // Runs only on a full invalidation, so the listeners are attached once rather than on every
    // item change.
    if ((dirtyFlags & 0x4L) != 0) {
      this.firstButton.setOnClickListener(this.firstClickListener);
      this.secondButton.setOnClickListener(this.secondClickListener);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.firstButton, javaLangStringItemText);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
    boolean listenerItemNotNull4;
    boolean listenerItemNotNull3;
    // For example, a tap on the second button arrives with sourceId 2 and calls onOperation on
    // whatever item is bound at that moment; with no item bound, the tap is ignored.
    switch(sourceId) {
      case 1: {
        EditCell item = this.item;
        listenerItemNotNull4 = item != null;
        if (listenerItemNotNull4) {
          item.onOperation(callbackArg_0, 99);
        }
        break;
      }
      case 2: {
        EditCell item = this.item;
        listenerItemNotNull3 = item != null;
        if (listenerItemNotNull3) {
          item.onOperation(callbackArg_0, 99);
        }
        break;
      }
    }
  }
}
