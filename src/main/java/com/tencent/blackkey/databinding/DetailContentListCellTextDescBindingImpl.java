/*
 * Shows a DetailTextDescViewModel in six mapped views: a justified editor comment, a justified
 * description text, a summary, and left and right titles whose visibility depends on which texts
 * the model has. Two observables are tracked: the model in slot 0 (dirty bit 0x1) and its desc
 * ObservableField in slot 1 (bit 0x2), while invalidateAll sets 0x4 for a full pass.
 * executeBindings reads the model, derives branch bits 0x8 to 0x40 in a local copy of the mask,
 * and computes the visibilities from them. As a result, a change to desc alone updates only the
 * description text.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailTextDescViewModel;

public class DetailContentListCellTextDescBindingImpl extends DetailContentListCellTextDescBinding {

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
  private final android.widget.FrameLayout container;

  @NonNull
  private final android.widget.TextView leftTitle;

  @NonNull
  private final android.widget.TextView rightTitle;

  @NonNull
  private final com.tencent.blackkey.frontend.widget.JustifiedTextView editorCommentView;

  @NonNull
  private final android.widget.TextView summary;

  @NonNull
  private final com.tencent.blackkey.frontend.widget.JustifiedTextView textView;

  public DetailContentListCellTextDescBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings collects 6 views: index 0 is the container and 5 the description text, matching
    // the casts below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private DetailContentListCellTextDescBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
        );
    this.container = (android.widget.FrameLayout) bindings[0];
    this.container.setTag(null);
    this.leftTitle = (android.widget.TextView) bindings[1];
    this.leftTitle.setTag(null);
    this.rightTitle = (android.widget.TextView) bindings[2];
    this.rightTitle.setTag(null);
    this.editorCommentView = (com.tencent.blackkey.frontend.widget.JustifiedTextView) bindings[3];
    this.editorCommentView.setTag(null);
    this.summary = (android.widget.TextView) bindings[4];
    this.summary.setTag(null);
    this.textView = (com.tencent.blackkey.frontend.widget.JustifiedTextView) bindings[5];
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Replacing the mask is enough, because every binding gated on 0x1 or 0x2 is also gated on
        // 0x4.
        mDirtyFlags = 0x4L;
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
    // Only id 25 maps to setItem; other ids return false.
    if (25 == variableId) {
        setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailTextDescViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.DetailTextDescViewModel _item) {
    // Slot 0 watches the model itself; slot 1, for desc, is updated later during executeBindings.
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
      case 1 :
        // Slot 1 holds the desc field registered during executeBindings; a whole-value change
        // (fieldId 0) raises bit 0x2.
        return onChangeDesc(fieldId);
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
    return false;
  }
  private boolean onChangeDesc(int fieldId) {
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
      // The snapshot is taken and cleared under the lock, so changes arriving mid-pass are kept
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    DetailTextDescViewModel item = this.item;
    java.lang.CharSequence descGet = null;
    java.lang.String itemEditorComment = null;
    boolean itemHasDesc = false;
    boolean itemHasEditorComment = false;
    boolean leftTitleVisible = false;
    boolean rightTitleVisible = false;

    // 0x7 covers item, desc or all; desc is re-read even when only the model changed, so swapping
    // models updates the text.
    if ((dirtyFlags & 0x7L) != 0) {
        ObservableField desc = null;
        if (item != null) {
          // read item.desc
          desc = item.getDesc();
        }
        // Called on every such pass, so slot 1 always tracks the current model's desc; with a null
        // model or desc the slot has no field to watch.
        updateRegistration(1, desc);

        if (desc != null) {
          // read desc.get()
          descGet = (java.lang.CharSequence) desc.get();
        }

        // Visibility inputs come from the model, not from desc, so they are recomputed only for
        // item or all (0x5); a desc-only pass (0x2) leaves them untouched.
        if ((dirtyFlags & 0x5L) != 0) {
          if (item != null) {
            itemHasDesc = item.hasDesc();
            itemEditorComment = item.editorComment;
            itemHasEditorComment = item.hasEditorComment();
            // The left title shows only when the model has neither an editor comment nor a desc;
            // with a null model it stays false.
            leftTitleVisible = !item.hasEditorComment() && !item.hasDesc();
          }

          if(itemHasDesc) {
                  // These branch bits go only into the local copy, never into mDirtyFlags, and
                  // they gate the both-present check below; for example, a model with a desc and
                  // no comment gives 0x10 | 0x20.
                  dirtyFlags |= 0x10L;
              }
              else {
                  dirtyFlags |= 0x8L;
              }
          if(itemHasEditorComment) {
                  dirtyFlags |= 0x40L;
              }
              else {
                  dirtyFlags |= 0x20L;
              }
        }
    }

    boolean itemHasBoth = false;
    // 0x50 means hasDesc or hasEditorComment was true; with neither (0x8 | 0x20) itemHasBoth stays
    // false without calling the model again.
    if ((dirtyFlags & 0x50L) != 0 && item != null) {
        itemHasBoth = item.hasEditorComment() && item.hasDesc();
    }

    boolean summaryVisible = false;
    if ((dirtyFlags & 0x5L) != 0) {
      // The summary and the right title show only when both texts exist: a desc plus a comment
      // gives 0x10 | 0x40, so itemHasBoth is true, both are visible and the left title is hidden;
      // a comment alone gives 0x8 | 0x40, so all three are hidden.
      summaryVisible = itemHasDesc ? itemHasBoth : false;
      if (itemHasEditorComment) {
        rightTitleVisible = itemHasBoth;
      }
    }

    if ((dirtyFlags & 0x5L) != 0) {
        BindingAdapters.bindVisible(this.leftTitle, leftTitleVisible, null, null);
        BindingAdapters.bindVisible(this.rightTitle, rightTitleVisible, null, null);
        // The comment text is applied first through the framework adapter, then through the app's
        // bindText on the same view.
        TextViewBindingAdapter.setText(this.editorCommentView, itemEditorComment);
        BindingAdapters.bindText((View) this.editorCommentView, (java.lang.CharSequence) itemEditorComment);
        BindingAdapters.bindVisible(this.summary, summaryVisible, null, null);
    }
    // Runs on item, desc or all, so a desc update from the model reaches the text view without
    // touching visibility.
    if ((dirtyFlags & 0x7L) != 0) {
        TextViewBindingAdapter.setText(this.textView, descGet);
        BindingAdapters.bindText(this.textView, descGet);
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): item.desc
      flag 2 (0x4L): all
      flag 3 (0x8L): !item.hasDesc()
      flag 4 (0x10L): item.hasDesc()
      flag 5 (0x20L): !item.hasEditorComment()
      flag 6 (0x40L): item.hasEditorComment()
    flag mapping end*/
}
