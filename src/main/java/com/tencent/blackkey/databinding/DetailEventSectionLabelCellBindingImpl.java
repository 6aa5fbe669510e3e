/*
 * Binds a SectionHeaderItem to a LinearLayout with a title and a subtitle TextView, observing both
 * the item and its two ObservableField<CharSequence> members. Dirty bits mark what changed: 0x1
 * item, 0x2 subtitle, 0x4 title and 0x8 full invalidation. setItem, invalidateAll and the onChange
 * handlers reached through onFieldChange set them. executeBindings clears the bits under the lock,
 * re-registers listeners on whichever fields the item now holds, and updates only the TextViews
 * whose masks match, so a title change leaves the subtitle view alone.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem;

public class DetailEventSectionLabelCellBindingImpl extends DetailEventSectionLabelCellBinding {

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
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public DetailEventSectionLabelCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // Three views are mapped: slot 0 is the root, and slots 1 and 2 are the title and subtitle
      // TextViews.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private DetailEventSectionLabelCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 3
      );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
            // 0x8 alone is enough for a full pass because both the 0xb and 0xd masks include it.
            mDirtyFlags = 0x8L;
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
    // 25 is the binding id of the item variable
    if (25 == variableId) {
      setItem((SectionHeaderItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable SectionHeaderItem Item) {
    // Moves the slot 0 listener to the new item before storing it, so change notifications from
    // the old item no longer mark this binding dirty.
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
    // Dispatches by registration slot: 0 is the item, 1 the subtitle field and 2 the title field,
    // matching the updateRegistration calls; any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeItem((com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem) object, fieldId);
      case 1 :
        return onChangeSubtitle((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
      case 2 :
        return onChangeTitle((androidx.databinding.ObservableField<java.lang.CharSequence>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem Item, int fieldId) {
    // Only field id 0, a change to the whole object, dirties the binding; other property ids are
    // ignored and return false.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSubtitle(androidx.databinding.ObservableField<java.lang.CharSequence> Subtitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          // Example: calling set on the subtitle field arrives here through slot 1 and sets 0x2.
          // The next pass then updates only mboundView2, since 0x2 & 0xd is 0.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeTitle(androidx.databinding.ObservableField<java.lang.CharSequence> Title, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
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
      // Reading and clearing in one locked step means a change during the pass sets a bit again
      // and asks for another rebind.
      mDirtyFlags = 0;
    }
    java.lang.CharSequence itemSubtitleGet = null;
    java.lang.CharSequence itemTitleGet = null;
    com.tencent.blackkey.frontend.usecases.detail.event.cell.SectionHeaderItem item = mItem;
    androidx.databinding.ObservableField<java.lang.CharSequence> itemSubtitle = null;
    androidx.databinding.ObservableField<java.lang.CharSequence> itemTitle = null;

    // 0xf covers all four bits; the inner masks then split the work per text.
    if ((dirtyFlags & 0xfL) != 0) {


        // 0xb is item, subtitle or full invalidation, and any of these may change which subtitle
        // field or value is shown.
        if ((dirtyFlags & 0xbL) != 0) {
                if (item != null) {
            // read item.subtitle
            itemSubtitle = item.subtitle;
        }
                // Registers even a null field, so slot 1 drops any listener left on the previous
                // item's subtitle.
                updateRegistration(1, itemSubtitle);
                if (itemSubtitle != null) {
            // read item.subtitle.get()
            itemSubtitleGet = itemSubtitle.get();
        }
        }
        // 0xd mirrors the subtitle check for the title: item, title or full invalidation.
        if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
            // read item.title
            itemTitle = item.title;
        }
                updateRegistration(2, itemTitle);
                if (itemTitle != null) {
            // read item.title.get()
            itemTitleGet = itemTitle.get();
        }
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // Title goes to mboundView1 and subtitle to mboundView2, each under the mask used to read
      // it, so a null item or field writes null text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitleGet);
    }
    if ((dirtyFlags & 0xbL) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemSubtitleGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): item.subtitle
      flag 2 (0x4L): item.title
      flag 3 (0x8L): null
    flag mapping end*/
}
