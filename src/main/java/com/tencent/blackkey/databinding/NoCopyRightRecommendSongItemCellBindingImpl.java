/*
 * Binds a SongItemCell to the song recommendation cell: title and subtitle text, plus a cover
 * image loaded from the item's picture, with a corner radius set once from a dimension resource.
 * Title and subtitle notifications each have their own dirty bit, separate from the whole-item
 * bit, so executeBindings masks the flags per view and rereads only the values it needs. setItem
 * and onFieldChange only set bits and request a rebind; executeBindings takes and clears those
 * bits under the lock and applies the results.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.song.SongItemCell;

public class NoCopyRightRecommendSongItemCellBindingImpl extends NoCopyRightRecommendSongItemCellBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The id-only view lands in slot 4 and becomes the container; slots 0 to 3 are root, cover,
    // title and subtitle, as the constructor's casts read them.
    sViewsWithIds.put(R.id.imageView, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout root;
  @NonNull
  private final ImageView cover;

  // pending change bits: 0x1 item, 0x2 title, 0x4 subtitle, 0x8 one-time bindings
  private long dirtyFlags = -1;

  public NoCopyRightRecommendSongItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private NoCopyRightRecommendSongItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (FrameLayout) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        );
    // init the view fields
    this.root = (ConstraintLayout) bindings[0];
    // Clearing tags after mapBindings has read them leaves no binding tags on the views.
    this.root.setTag(null);
    this.cover = (ImageView) bindings[1];
    this.cover.setTag(null);
    this.title.setTag(null);
    this.subtitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
      // Setting 0x8 alone is enough for a full pass, because every mask in executeBindings
      // includes the 0x8 bit.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 25 is the id of the item variable
    if (25 == variableId) {
      setItem((SongItemCell) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(@Nullable SongItemCell Item) {
    // Observes the new item as local field 0, so its property notifications reach onChangeItem.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      dirtyFlags |= 0x1L;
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
    switch (fieldId) {
      // Field id 0 stands for the whole object and sets the item bit, which every mask in
      // executeBindings includes, so all three views refresh.
      case 0: {
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
      }
      // field 49 only refreshes the title binding
      case 49: {
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
      }
      // field 39 only refreshes the subtitle binding
      case 39: {
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock keeps any change made during this pass for the
    // next one.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    CharSequence itemSubtitle = null;
    CharSequence itemTitle = null;
    SongItemCell item = this.item;
    java.lang.String itemPicture = null;

    if ((dirtyFlags & 0xfL) != 0) {


        // 0xd is 0x8 | 0x4 | 0x1, so the subtitle is reread on a full pass, a subtitle
        // notification or a new item, but not on a title notification.
        if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.getSubtitle();
                }
        }
        // 0xb is 0x8 | 0x2 | 0x1. Example: a title notification leaves the flags at 0x2; 0x2 & 0xb
        // is nonzero so the title is read, while 0x2 & 0xd and 0x2 & 0x9 are both zero, so
        // subtitle and picture are skipped.
        if ((dirtyFlags & 0xbL) != 0) {
                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                }
        }
        // 0x9 is 0x8 | 0x1, so the picture is reread only on a full pass or a new or wholly
        // changed item, since no property-specific bit covers it.
        if ((dirtyFlags & 0x9L) != 0) {
                if (item != null) {
                    // read item.picture
                    itemPicture = item.getPicture();
                }
        }
    }
    // Only a full invalidation reapplies the corner radius.
    if ((dirtyFlags & 0x8L) != 0) {

      BindingAdapters.setCornerRadius(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_item_radius));
    }
    // A null item passes a null picture, so the cover receives null rather than keeping the
    // previous image URL.
    if ((dirtyFlags & 0x9L) != 0) {

      BindingAdapters.setImageUrl(this.cover, itemPicture, 0f, 0x0, 0x0, false, 0x0, null, null);
    }
    if ((dirtyFlags & 0xbL) != 0) {

      TextViewBindingAdapter.setText(this.title, itemTitle);
    }
    if ((dirtyFlags & 0xdL) != 0) {

      TextViewBindingAdapter.setText(this.subtitle, itemSubtitle);
    }
  }
}
