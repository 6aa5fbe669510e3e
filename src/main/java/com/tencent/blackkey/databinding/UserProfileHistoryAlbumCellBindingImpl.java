/*
 * Binds a ProfileHistoryAlbumItem to a cell made of a ConstraintLayout root, an album image, a
 * title and a subtitle. Setters and observable callbacks only OR bits into dirtyFlags under the
 * object lock and then request a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose masks match. Bit 0x1 stands for the item itself, 0x2 for its pic
 * field, 0x4 for its subtitle field, and 0x8 for the resource-only bindings that invalidateAll
 * sets. The item and its two observable fields are watched through registration slots 0, 1 and 2,
 * which onFieldChange maps back to those bits.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profile.model.ProfileHistoryAlbumItem;

public class UserProfileHistoryAlbumCellBindingImpl extends UserProfileHistoryAlbumCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only imageView2 is located by its id, and it goes into slot 4 of the bindings array;
        // mapBindings fills the other slots from the layout's bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView2, 4);
    }

    /**
     * The all-bits start value does not last: the constructor's call to invalidateAll replaces it
     * with 0x8 before any binding runs.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout root;

    public UserProfileHistoryAlbumCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots are mapped, with the root at index 0 and imageView2 at index 4.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private UserProfileHistoryAlbumCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observables this class registers, in slots 0 to 2 (item, item.pic,
        // item.subtitle).
        super(bindingComponent, root, 3
                , (ImageView) bindings[4]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.root = (ConstraintLayout) bindings[0];
        // The mapped views have their tags cleared; imageView2 keeps its tag.
        this.root.setTag(null);
        this.albumIcon.setTag(null);
        this.albumSubtitle.setTag(null);
        this.title.setTag(null);
        // The binding is attached to the root view first, and then invalidateAll schedules the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // This assigns the flags instead of ORing into them. 0x8 falls inside every mask that
        // executeBindings tests (0xb, 0x9, 0xd), so this one bit is enough to make the next pass
        // rebuild every view.
        synchronized (this) {
            // 0x8 marks the bindings that only depend on resources
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The read happens under the same lock the setters use, so a bit set on another thread
            // is seen here.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the only variable id accepted here; any other id returns false and stores nothing.
        if (25 == variableId) {
            setItem((ProfileHistoryAlbumItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable ProfileHistoryAlbumItem Item) {
        // Slot 0 moves to the new item and the old item is dropped, so whole-item change events
        // arrive at onFieldChange case 0. Passing null only unregisters.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners on this binding are told that variable 25 changed, and then a rebind is
        // scheduled to run executeBindings.
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the item, 1 is item.pic and 2
        // is item.subtitle. Each handler returns true only when it marked something dirty.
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
        // Only field id 0, a change to the whole object, sets a bit. Any other field id returns
        // false and leaves the flags untouched.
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
        // The flags are copied and cleared in one locked step. A change that arrives during this
        // pass therefore sets fresh bits and triggers another rebind instead of being wiped.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ProfileHistoryAlbumItem Item = this.item;
        long albumId = 0;
        String itemTitle = null;
        String albumTitle = null;
        int stProfileGlobals = 0;
        String itemAvatar = null;
        String albumSubtitle = null;

        // 0xf matches any of the four bits. For example, if only item.pic changed, the flags are
        // 0x2, so only the 0xb group runs: 0x2 & 0xb = 0x2, while 0x2 & 0x9 = 0 and 0x2 & 0xd = 0.
        if ((dirtyFlags & 0xf) != 0) {


            if ((dirtyFlags & 0xb) != 0) {
                    ObservableField itemPic = null;
                    if (Item != null) {
                        // read item.pic
                        itemPic = Item.pic;
                    }
                    // Slot 1 is re-registered on the current pic field on every pass, so a new
                    // item's pic is observed. With a null item this unregisters, and itemAvatar
                    // stays null.
                    updateRegistration(1, itemPic);
                    if (itemPic != null) {
                        itemAvatar = (String) itemPic.get();
                    }
            }
            if ((dirtyFlags & 0x9) != 0) {

                    // With a null item the defaults stay: title null, id 0 and size 0, so the
                    // transition name ends in "0".
                    if (Item != null) {
                        // read item.title
                        itemTitle = Item.title;
                        // read item.id
                        albumId = Item.getId();
                        stProfileGlobals = Item.size;
                    }


                    // transition name: string resource followed by the item id
                    albumTitle = this.albumIcon.getResources().getString(R.string.transition_detail_head_pic) + String.valueOf(albumId);
            }
            if ((dirtyFlags & 0xd) != 0) {
                    ObservableField itemSubtitle = null;
                    if (Item != null) {
                        // read item.subtitle
                        itemSubtitle = Item.subtitle;
                    }
                    // Slot 2 follows item.subtitle in the same way that slot 1 follows item.pic.
                    updateRegistration(2, itemSubtitle);
                    if (itemSubtitle != null) {
                        albumSubtitle = (String) itemSubtitle.get();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x9) != 0) {
            // The 0x9 group applies here. setTransitionName exists only from API 21, so older
            // devices skip that call.
            BindingAdapters.setRootStyle(this.root, null, Integer.valueOf(stProfileGlobals));
            TextViewBindingAdapter.setText(this.title, itemTitle);
            if (getBuildSdkInt() >= 21) {
                this.albumIcon.setTransitionName(albumTitle);
            }
        }
        if ((dirtyFlags & 0x8) != 0) {
            // The corner radius depends only on a dimension resource, so it is set only when bit
            // 0x8 is present.
            BindingAdapters.setRoundRadius(this.albumIcon, this.albumIcon.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0xb) != 0) {
            // This runs when the item or its pic changed, or on full invalidation; itemAvatar is
            // passed even when it is null.
            BindingAdapters.loadImage(this.albumIcon, itemAvatar, 0.0f, 0, 0, false, 0, null, null);
        }
        if ((dirtyFlags & 0xd) != 0) {
            TextViewBindingAdapter.setText(this.albumSubtitle, albumSubtitle);
        }
    }
}
