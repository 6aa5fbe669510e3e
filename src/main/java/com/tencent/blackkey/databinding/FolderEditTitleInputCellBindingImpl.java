/*
 * Concrete binding for the text entry cell. It observes the view model and its text field, and
 * pushes the text, keyboard events and a count hint into the input. Each change sets a bit in a
 * mask. executeBindings snapshots and clears the mask, re-reads and re-registers the text field,
 * and calls only the adapters whose bits are set. Because the text field is registered inside the
 * pass, replacing the view model moves the listener to the new text field.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditTitleViewModel;
import com.tencent.blackkey.frontend.widget.InputEditText;

public class FolderEditTitleInputCellBindingImpl extends FolderEditTitleInputCellBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the hint TextView needs an id lookup and lands in slot 2; the root and the input come
    // from slots 0 and 1.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_num_hint, 2);
  }

  // views
  @NonNull
  private final RelativeLayout mboundView0;

  // bit 0: item, bit 1: item text, bit 2: initial binding
  private long mDirtyFlags = -1L;

  public FolderEditTitleInputCellBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {

    // Three slots are mapped: root, input and hint.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FolderEditTitleInputCellBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {

    super(bindingComponent, root, 2, (InputEditText) bindings[1], (TextView) bindings[2]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    mboundView0.setTag(null);
    this.titleInput.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The mask is reset to the initial bit alone, which falls inside all three masks in
        // executeBindings (0x7, 0x5, 0x4), so every adapter runs.
        mDirtyFlags = 0x4L;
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
    // Id 25 is the only variable accepted and is routed to setItem; anything else reports false.
    if (25 == variableId) {
      setItem((FolderEditTitleViewModel) variable);
    }
    else {
      variableSet = false;
    }
        return variableSet;
  }

  @Override
  public final void setItem(@Nullable FolderEditTitleViewModel Item) {
    // Slot 0 follows the view model; its text field is registered separately, in slot 1, during
    // the binding pass.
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
      case 1 :
        // Slot 1 is the text field registered in executeBindings.
        return onChangeItemText(fieldId);
    }
    return false;
  }

  private boolean onChangeItem(int fieldId) {
    // field id 0 stands for a change of all properties
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeItemText(int fieldId) {
    // A text value change sets only bit 1, so the next pass refreshes the text but leaves keyboard
    // events and the count hint alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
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
    FolderEditTitleViewModel item = mItem;
    InputEditText.KeyboardEvent itemKeyboardEvent = null;
    String itemTextValue = null;

    // Bits 0, 1 and 2 all require the text to be re-read, so the text field is fetched and
    // registered under the full mask.
    if ((dirtyFlags & 0x7L) != 0) {
        ObservableField<String> itemText = null;
        if (item != null) {
            itemText = item.text;
        }
        // Registering null when there is no view model drops the listener on the previous text
        // field.
        updateRegistration(1, itemText);

        if (itemText != null) {
            itemTextValue = itemText.get();
        }
        // 0x5 is the item or initial bit. A pure text change (mask 0x2) gives 0x2 & 0x5 = 0, so
        // the keyboard event is not re-read or re-applied.
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            itemKeyboardEvent = item.keyboardEvent;
        }
    }

    if ((dirtyFlags & 0x7L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleInput, itemTextValue);
    }
    if ((dirtyFlags & 0x5L) != 0) {
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setKeyboardEvent(this.titleInput, itemKeyboardEvent);
    }
    // Runs only on the first pass or after invalidateAll, so the hint is wired to the input once
    // per full invalidation.
    if ((dirtyFlags & 0x4L) != 0) {
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindTextCountHint(this.titleInput, this.textNumHint);
    }
  }
}
