/*
 * Binds a ProfileHistoryAlbumItem to a wide video history cell: a ConstraintLayout root, a pic
 * image, a title and a subtitle. Changes are recorded as bits in dirtyFlags under the object lock:
 * 0x1 for the item, 0x2 for item.pic, 0x4 for item.subtitle, and 0x8 for resource-only work set by
 * invalidateAll. executeBindings takes and clears those bits and then applies only the matching
 * groups. The item and its two observable fields are registered in slots 0, 1 and 2, and
 * onFieldChange turns their whole-object change events back into bits.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileHistoryAlbumItem;

public class UserProfileHistoryVideoListCellBindingImpl extends UserProfileHistoryVideoListCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The constructor's invalidateAll overwrites this start value with 0x8.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout root;

    public UserProfileHistoryVideoListCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Four views are mapped by the layout: the root at 0, pic at 1, title at 2 and subtitle at
        // 3. No view is looked up by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private UserProfileHistoryVideoListCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Once mapping is done, the tags on all four mapped views are cleared.
        this.root.setTag(null);
        this.pic.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // The flags are set to 0x8 rather than ORed with it. Every group mask contains 0x8, so the
        // next pass redoes every view.
        synchronized (this) {
            // 0x8 marks the bindings that only depend on resources
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 25 is the only one this binding accepts; any other id returns false.
        if (25 == variableId) {
            setItem((ProfileHistoryAlbumItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ProfileHistoryAlbumItem Item) {
        // The slot 0 listener moves from the old item to the new one. Changing the item dirties
        // 0x1, which every group mask contains, so all the views refresh.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0, 1 and 2 lead to the item, pic and subtitle handlers respectively. An unknown
        // slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
            case 1:
                return onChangeItemPic(fieldId);
            case 2:
                return onChangeItemSubtitle(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Only a whole-object change (field id 0) marks the item dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemPic(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy-and-clear happens under one lock, so a change that lands mid-pass sets
            // fresh bits for a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileHistoryAlbumItem Item = this.mItem;
        long albumId = 0;
        String itemTitle = null;
        String albumTitle = null;
        int stProfileGlobals = 0;
        String itemAvatar = null;
        String albumSubtitle = null;

        // For example, a subtitle-only change leaves 0x4: 0x4 & 0xd runs the subtitle group, while
        // 0x4 & 0xb and 0x4 & 0x9 are both 0.
        if ((dirtyFlags & 0xf) != 0) {


            if ((dirtyFlags & 0xb) != 0) {
                    ObservableField itemPic = null;
                    if (Item != null) {
                        // read item.pic
                        itemPic = Item.pic;
                    }
                    // Registration follows the current item's pic on every pass; with no item,
                    // slot 1 is unregistered and itemAvatar stays null.
                    updateRegistration(1, itemPic);
                    if (itemPic != null) {
                        itemAvatar = (String) itemPic.get();
                    }
            }
            if ((dirtyFlags & 0x9) != 0) {

                    // Without an item, title stays null, id stays 0 and size stays 0.
                    if (Item != null) {
                        // read item.title
                        itemTitle = Item.title;
                        // read item.id
                        albumId = Item.getId();
                        stProfileGlobals = Item.size;
                    }


                    // transition name: string resource followed by the item id
                    albumTitle = this.pic.getResources().getString(R.string.transition_detail_head_pic) + String.valueOf(albumId);
            }
            if ((dirtyFlags & 0xd) != 0) {
                    ObservableField itemSubtitle = null;
                    if (Item != null) {
                        // read item.subtitle
                        itemSubtitle = Item.subtitle;
                    }
                    // Slot 2 is moved onto the current item.subtitle, or unregistered when there
                    // is no item.
                    updateRegistration(2, itemSubtitle);
                    if (itemSubtitle != null) {
                        albumSubtitle = (String) itemSubtitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9) != 0) {
            // setTransitionName needs API 21 or higher, so it is guarded.
            BindingAdapters.setRootStyle(this.root, null, Integer.valueOf(stProfileGlobals));
            TextViewBindingAdapter.setText(this.title, itemTitle);
            if (getBuildSdkInt() >= 21) {
                this.pic.setTransitionName(albumTitle);
            }
        }
        if ((dirtyFlags & 0x8) != 0) {
            // This depends only on a dimension resource, so it runs only when bit 0x8 is set.
            BindingAdapters.setRoundRadius(this.pic, this.pic.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0xb) != 0) {
            // This matches the album cell except that R.attr.pic_default_wide is passed where the
            // album cell passes 0.
            BindingAdapters.loadImage(this.pic, itemAvatar, 0.0f, 0, R.attr.pic_default_wide, false, 0, null, null);
        }
        if ((dirtyFlags & 0xd) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, albumSubtitle);
        }
    }
}
