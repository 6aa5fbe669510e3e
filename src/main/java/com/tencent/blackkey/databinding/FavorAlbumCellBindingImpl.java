/*
 * Keeps the album cell's views in step with a FavorAlbumItem: the title text, the subtitle from
 * the song's name, the cover image from the song's picture URL, and a per-item shared-element
 * transition name on the cover. setItem and item change notifications set dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings swaps the bits out under the lock and applies only the
 * parts those bits select. The cover's corner radius depends only on resources, so it is applied
 * only on a full invalidation, such as the first pass from the constructor.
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
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profilemusic.host.viewmodel.base.FavorAlbumItem;
import com.tencent.component.song.SongHandle;

public class FavorAlbumCellBindingImpl extends FavorAlbumCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // imageView2 has an id but no binding expression, so it is found by id and placed at index
        // 4, which the constructor passes on as toplistHeader.
        sViewsWithIds.put(R.id.imageView2, 4);
    }
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public FavorAlbumCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: 0 is the root ConstraintLayout, 1 the cover, 2 the subtitle, 3
        // the title, and 4 the header image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FavorAlbumCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
        );
        // Clears the tags that mapBindings used to find the views with binding expressions.
        this.title.setTag(null);
        this.subtitle.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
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
        // 25 is the only variable id this layout accepts; any other id returns false.
        if (25 == variableId) {
            setItem((FavorAlbumItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable FavorAlbumItem Item) {
        // Slot 0 observes the new item and drops the listener on the previous one, so only the
        // current item's notifications reach onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeItemFlag(fieldId);
        }
        return false;
    }
    private boolean onChangeItemFlag(int fieldId) {
        // Only fieldId 0 marks the item dirty; other property ids are ignored and return false.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
            FavorAlbumItem item = mItem;
            java.lang.CharSequence itemTitle = null;
            long itemId = 0L;
            SongHandle itemSongInfo = null;
            java.lang.String itemSongInfoPic = null;
            java.lang.String itemSongInfoName = null;
            java.lang.String stringValueOfItemId = null;
            java.lang.String coverImageUniqueTransitionNameValue = null;
        // 0x3 is nonzero for both a new item and a full invalidation; bit 0x2 alone is tested
        // further down for the corner radius.
        final long dirtyFlags_0 = dirtyFlags & 0x3L;
        // With a null item, every derived value stays null and the id falls back to 0L. For an
        // item with id 42, the transition name is the transition_detail_head_pic string followed
        // by "42"; a null item gives the same prefix followed by "0".
        if (dirtyFlags_0 != 0) {
            // read item != null ? item.title : null
            itemTitle = (item) != (null) ? item.title : null;
            // read item.songInfo
            itemSongInfo = (item) != (null) ? item.songInfo : null;
            // read item.getId()
            itemId = (item) != (null) ? item.getId() : 0L;
            // read (itemSongInfo) != (null) ? itemSongInfo.pic : null
            itemSongInfoPic = (itemSongInfo) != (null) ? itemSongInfo.getPicUrl() : null;
            // read (itemSongInfo) != (null) ? itemSongInfo.name : null
            itemSongInfoName = (itemSongInfo) != (null) ? itemSongInfo.getName() : null;
            // read String.valueOf(itemId)
            stringValueOfItemId = java.lang.String.valueOf(itemId);
            // read coverImage.getResources().getString(R.string.transition_detail_head_pic) + stringValueOfItemId
            coverImageUniqueTransitionNameValue = coverImage.getResources().getString(R.string.transition_detail_head_pic) + stringValueOfItemId;
        }
        if (dirtyFlags_0 != 0) {
            TextViewBindingAdapter.setText(this.title, itemTitle);
            TextViewBindingAdapter.setText(this.subtitle, itemSongInfoName);
            // The image adapter receives the song's picture URL, which is null when the item or
            // its songInfo is null; the remaining arguments are fixed at zero, false or null.
            BindingAdapters.loadImage(this.coverImage, itemSongInfoPic, 0.0f, 0, 0,
                false, 0, null, null);
            // setTransitionName exists only from API 21, so older devices skip it.
            if(ViewDataBinding.SDK_INT >= 21) {

                coverImage.setTransitionName(coverImageUniqueTransitionNameValue);
            }
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only when bit 0x2 is set, so a later setItem, which sets only 0x1, does not
            // reapply the radius.
            BindingAdapters.setCornerRadius(this.coverImage, coverImage.getResources().getDimension(R.dimen.common_round_item_radius));
        }
    }
}
