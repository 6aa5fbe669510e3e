/*
 * Binds a ShareVipCardImageActionSheet to a card view. The item drives the RecyclerView, its
 * observable image string is loaded into an ImageView, and its title LiveData becomes that image's
 * description; both the image and a plain View get a fixed corner radius. Four dirty bits track
 * the item, the image field, the title and a full invalidation, and setItem and change notices set
 * them under the instance lock. executeBindings takes and clears the bits in one step and
 * re-registers the image field and the title in slots 1 and 2 whenever it reads them, so replacing
 * the item moves observation to the new item's fields.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.actionsheets.ShareVipCardImageActionSheet;

public class ActionsheetShareVipCardImageBindingImpl extends ActionsheetShareVipCardImageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Views found by id get indices 4 to 6 in the mapped array, after the root at 0 and the views
    // at 1 to 3.
    sViewsWithIds.put(R.id.actionsheet_top_view, 4);
    sViewsWithIds.put(R.id.actionsheet_view, 5);
    sViewsWithIds.put(R.id.actionsheet_close, 6);
  }
  // views
  @NonNull
  private final ImageView mboundView1;
  @NonNull
  private final View mboundView2;

  public ActionsheetShareVipCardImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven views are mapped in total, indices 0 to 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private ActionsheetShareVipCardImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (android.widget.ImageView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        );
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (View) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // The 0x8 bit alone triggers every block in executeBindings, since each mask below
        // includes it.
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
    // Only id 25, which setItem also reports, is handled; other ids return false.
    if (25 == variableId) {
      setItem((ShareVipCardImageActionSheet) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable ShareVipCardImageActionSheet Item) {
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
      // Slot 1 is the item's image field and slot 2 its title, both registered in executeBindings,
      // and each handler sets its own bit.
      case 1 :
        return onChangeItemImage(fieldId);
      case 2 :
        return onChangeItemTitle(fieldId);
    }
    return false;
  }
  private boolean onChangeItem(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemImage(int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemTitle(int fieldId) {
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
      mDirtyFlags = 0;
    }
    // field
    java.lang.String mItemImageGet = null;
    // localize variables for thread safety
    // item.itemImage.get()
    java.lang.String itemImageGet = null;
    // item.itemTitle
    LiveData<java.lang.String> itemItemTitle = null;
    // item != null
    boolean itemJavaLangObjectNull = false;
    // item
    ShareVipCardImageActionSheet item = mItem;
    // item.itemImage
    ObservableField<java.lang.String> itemItemImage = null;
    // item.itemTitle != null
    boolean itemItemTitleJavaLangObjectNull = false;
    // item.itemImage != null
    boolean itemItemImageJavaLangObjectNull = false;
    java.lang.String itemItemTitleGetValue = null;



    // Computed on every pass, even when no bit is set.
    itemJavaLangObjectNull = (item) != (null);
    if ((dirtyFlags & 0xfL) != 0) {



        // 0xb is item 0x1, image 0x2 and full 0x8, and leaves out the title bit because the image
        // does not depend on it. A change to the image alone gives flags 0x2, and 0x2 & 0xb is
        // nonzero, so the image is read again.
        if ((dirtyFlags & 0xbL) != 0) {

                if (itemJavaLangObjectNull) {
                    // read item.itemImage
                    itemItemImage = item.itemImage;
                }
                // Runs on every pass through this block, so slot 1 follows the current item's
                // image field rather than an earlier one.
                updateRegistration(1, itemItemImage);

                itemItemImageJavaLangObjectNull = (itemItemImage) != (null);
                if (itemItemImageJavaLangObjectNull) {
                    // read item.itemImage.get()
                    itemImageGet = itemItemImage.get();
                }


                // read item.itemImage.get()
                mItemImageGet = itemImageGet;
            }
            // 0xd is item 0x1, title 0x4 and full 0x8. A title change alone, flags 0x4, passes
            // this mask but not 0xb, so the image is not reloaded.
            if ((dirtyFlags & 0xdL) != 0) {

                if (itemJavaLangObjectNull) {
                    // read item.itemTitle
                    itemItemTitle = item.itemTitle;
                }
                updateRegistration(2, itemItemTitle);

                itemItemTitleJavaLangObjectNull = (itemItemTitle) != (null);
                if (itemItemTitleJavaLangObjectNull) {
                    // read item.itemTitle.getValue()
                    itemItemTitleGetValue = itemItemTitle.getValue();
                }
            }
    }
    // 0x9 means the RecyclerView is set up again only when the item itself changes or on a full
    // invalidation, not on image or title changes.
    if ((dirtyFlags & 0x9L) != 0) {

        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setupRecyclerView(this.recyclerView, item, false, false);
    }
    if ((dirtyFlags & 0xbL) != 0) {

        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.mboundView1, mItemImageGet);
    }
    // The corner radius depends on no variable, so it is applied only on a full invalidation,
    // which the constructor triggers once.
    if ((dirtyFlags & 0x8L) != 0) {

        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.mboundView1, this.mboundView1.getResources().getDimension(R.dimen.common_round_layout_radius));
        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCornerRadius(this.mboundView2, this.mboundView2.getResources().getDimension(R.dimen.common_round_layout_radius));
    }
    if ((dirtyFlags & 0xdL) != 0) {

        com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageDescription(this.mboundView1, itemItemTitleGetValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): item.itemImage
      flag 2 (0x4L): item.itemTitle
      flag 3 (0x8L): all bindings, set by invalidateAll()
    flag mapping end*/
}
