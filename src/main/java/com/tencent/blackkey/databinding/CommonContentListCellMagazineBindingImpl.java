/*
 * Binds a HomeCommonItem to a nine-view magazine cell. The item's title, subtitle, count and
 * picture become text and an image, and the item's scale multiplies every text size, padding and
 * margin. setItem and onChangeItem set bit 0x1 of mDirtyFlags, invalidateAll sets 0x2, and each
 * asks for a rebind. executeBindings later takes and clears the flags under the object lock. If
 * either bit is set, it rereads the whole item and pushes every value to the views, which
 * mapBindings found at indexes 0 to 8.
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

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.utils.DisplayUtils;
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonItem;
import com.tencent.blackkey.frontend.usecases.home.common.TextInfo;

public class CommonContentListCellMagazineBindingImpl extends CommonContentListCellMagazineBinding {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set, so the binding counts as pending from the moment it is built;
     * invalidateAll in the constructor then narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public CommonContentListCellMagazineBindingImpl(@Nullable DataBindingComponent bindings, @NonNull View root) {
        // Nine slots: index 0 is the root ConstraintLayout and indexes 1 to 8 are the views handed
        // to the superclass constructor.
        this(bindings, root, mapBindings(bindings, root, 9, sIncludes, sViewsWithIds));
    }

    private CommonContentListCellMagazineBindingImpl(DataBindingComponent bindings, View root, Object[] boundVisitors) {
        super(bindings, root, 1
                , (ImageView) boundVisitors[5]
                , (ImageView) boundVisitors[1]
                , (TextView) boundVisitors[3]
                , (TextView) boundVisitors[4]
                , (TextView) boundVisitors[6]
                , (TextView) boundVisitors[7]
                , (TextView) boundVisitors[8]
                , (TextView) boundVisitors[2]
        );
        // Tags are cleared once the views have been found through them, so the views no longer
        // carry the lookup markers.
        this.cover.setTag(null);
        this.rootLayout = (ConstraintLayout) boundVisitors[0];
        this.rootLayout.setTag(null);
        this.icon.setTag(null);
        this.subtitle.setTag(null);
        this.artist.setTag(null);
        this.description.setTag(null);
        this.date.setTag(null);
        this.tag.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every view even before an
        // item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR drops a pending 0x1, but 0x2 alone still passes the
            // 0x3 mask in executeBindings, so the item is reread anyway.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        // Read under the same lock that writers use, so a flag set on another thread is seen here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 25 is the only variable id this binding accepts. Any other id returns false, so the
        // caller can tell the value was not applied; a value for 25 that is not a HomeCommonItem
        // throws ClassCastException.
        if (25 == variableId) {
            setItem((HomeCommonItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable HomeCommonItem Item) {
        // Registers the item in observable slot 0, so its later property changes reach
        // onFieldChange with localFieldId 0; a null item just clears that slot.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeItem(fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks the item dirty and returns true; any other field id is reported as
     * unhandled and sets no flag.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags in one locked step means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCountString = null;
        int itemCount = 0;
        com.tencent.blackkey.frontend.usecases.home.common.HomeCommonItem item = this.item;
        java.lang.String itemTitle = null;
        TextInfo itemSubtitle = null;
        java.lang.String itemPicture = null;
        float scale = 0;
        float dpToPx12Scale = 0;
        float dpToPx14Scale = 0;
        float dpToPx10Scale = 0;
        float dpToPx20Scale = 0;
        float dpToPx2Scale = 0;
        float titleSizeScale = 0;
        float dpToPx8Scale = 0;
        float dpToPx22Scale = 0;
        float dpToPx15Scale = 0;
        float dpToPx7Scale = 0;

        // Bit 0x1 (new or changed item) and bit 0x2 (full invalidation) both lead to the same full
        // reread; there is no partial update.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item every local keeps its default. The count text becomes "0",
                // title, subtitle and picture are null, and scale 0 makes every size, padding and
                // margin 0.
                if (item != null) {
                    // read item.count
                    itemCount = item.count;
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                    // read item.title
                    itemTitle = item.title;
                    // read item.picture
                    itemPicture = item.getPicture();
                    // read item.scale
                    scale = item.scale;
                }

                // read String.valueOf(item.count)
                itemCountString = java.lang.String.valueOf(itemCount);

                // every dimension of the cell is scaled by item.scale
                dpToPx12Scale = DisplayUtils.dpToPx(12.0F) * scale;
                // Example: if dpToPx(14.0F) returned 42 and scale were 0.5, the artist text would
                // be 21 px and the date's second margin 21 px.
                dpToPx14Scale = DisplayUtils.dpToPx(14.0F) * scale;
                dpToPx10Scale = DisplayUtils.dpToPx(10.0F) * scale;
                dpToPx20Scale = DisplayUtils.dpToPx(20.0F) * scale;
                dpToPx2Scale = DisplayUtils.dpToPx(2.0F) * scale;
                // read title.getResources().getDimension(R.dimen.home_music_magazine_title_size) * item.scale
                titleSizeScale = this.title.getResources().getDimension(R.dimen.home_music_magazine_title_size) * scale;
                dpToPx8Scale = DisplayUtils.dpToPx(8.0F) * scale;
                dpToPx22Scale = DisplayUtils.dpToPx(22.0F) * scale;
                dpToPx15Scale = DisplayUtils.dpToPx(15.0F) * scale;
                dpToPx7Scale = scale * DisplayUtils.dpToPx(7.0F);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setMargins(this.cover, dpToPx12Scale, null, null, null);
            // Only the picture varies here; the other loadImage arguments are fixed for this cell.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.loadImage(this.icon, itemPicture, 0.0F, 0, 0, false, 0, null, null);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingBottom(this.subtitle, dpToPx2Scale);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.subtitle, dpToPx8Scale);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.subtitle, dpToPx8Scale);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.subtitle, dpToPx2Scale);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextInfo(this.subtitle, itemSubtitle);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, because the sizes are already converted from
            // dp and scaled, so no further conversion may be applied.
            this.subtitle.setTextSize(0, dpToPx12Scale);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setMargins(this.subtitle, null, dpToPx10Scale, null, null);
            this.artist.setTextSize(0, dpToPx14Scale);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setMargins(this.artist, null, dpToPx15Scale, null, null);
            this.description.setTextSize(0, dpToPx12Scale);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setMargins(this.description, null, null, dpToPx2Scale, null);
            // The view named date shows the item's count, turned into text above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.date, itemCountString);
            this.date.setTextSize(0, dpToPx20Scale);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setMargins(this.date, null, dpToPx22Scale, dpToPx14Scale, null);
            this.tag.setTextSize(0, dpToPx7Scale);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setMargins(this.tag, dpToPx15Scale, null, null, dpToPx12Scale);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
            this.title.setTextSize(0, titleSizeScale);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setMargins(this.title, dpToPx12Scale, null, null, null);
        }
    }
}
