/*
 * Binds an AlbumCell to a horizontal cell that shows a title, a subtitle and a cover image with
 * rounded corners. setItem and whole-item change notices set dirty bit 0x1, invalidateAll sets bit
 * 0x2, and executeBindings reads and clears both under the lock. Text and picture are read again
 * and applied when either bit is set. The cell layout setup and the corner radius run only on a
 * full invalidate. No click handling is wired here.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.AlbumCell;
import com.tencent.blackkey.frontend.usecases.detail.event.view.CellViews;

public class DetailEventContentListCellAlbumHorizontalBindingImpl extends DetailEventContentListCellAlbumHorizontalBinding {

    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full rebind. The constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The imageView2 id maps to slot 4, which the constructor passes to the parent as
        // frameImage.
        sViewsWithIds.put(R.id.imageView2, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DetailEventContentListCellAlbumHorizontalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has five slots: 0 is the root, 1 is the cover, 2 is the title, 3 is the
        // subtitle, and 4 is the view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DetailEventContentListCellAlbumHorizontalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[1]
            );
        // Clears the data binding tags on the bound views, now that each view is held in a field.
        this.subtitleView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.coverImage.setTag(null);
        setRootTag(root);
        // Flags a full rebind, so the first executeBindings sets both the texts and the one-time
        // setup.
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
        // 25 is the same id that setItem notifies. Any other id returns false, so the caller can
        // tell the variable was not applied.
        if (25 == variableId) {
            setItem((AlbumCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable AlbumCell Item) {
        // Moves change observation to the new item as local field 0, matching the case in
        // onFieldChange.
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
                // Only the item is observed, so other local field ids report no change.
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // field id 0: the whole item changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and resetting the mask under the lock keeps any bits that are set during the
            // view updates for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlbumCell item = mItem;

        java.lang.String cellstatemixinSubtitle = null;
        java.lang.CharSequence cellstatemixinTitle = null;
        java.lang.String cellstatemixinPicture = null;
        if ((dirtyFlags & 0x3L) != 0) {



                // For a null item all three values stay null. Both texts are then cleared, and
                // loadImage receives a null picture.
                if (item != null) {
                    // read cellStateMixin.subtitle
                    cellstatemixinSubtitle = item.subtitle;
                    // read cellStateMixin.title
                    cellstatemixinTitle = item.getTitle();
                    // read cellStateMixin.picture
                    cellstatemixinPicture = item.getPicture();
                }
        }

        // Runs whenever the item changed or everything is dirty, so the views always match the
        // current item.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.subtitleView, cellstatemixinSubtitle);
            TextViewBindingAdapter.setText(this.titleView, cellstatemixinTitle);
            BindingAdapters.loadImage(this.coverImage, cellstatemixinPicture, 0f, 0, 0, false, 0, null, null);
        }
        // Setup that does not depend on the item. It runs after any invalidateAll, including the
        // one in the constructor, and never after setItem alone.
        if ((dirtyFlags & 0x2L) != 0) {

            // CellViews applies the horizontal-cell setup to the root layout.
            CellViews.setupHorizontalCell(this.mboundView0);
            BindingAdapters.setCornerRadius(this.coverImage, coverImage.getResources().getDimension(R.dimen.common_round_item_radius));
        }
    }
}
