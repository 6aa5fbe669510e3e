/*
 * Binds a SessionItemCell to the big session item layout. The title goes into the text view, and
 * the picture is loaded into a thumbnail with rounded corners. The cell is observed through
 * setItem, and each change sets bits in mDirtyFlags that executeBindings takes and clears. Bit 0x1
 * refreshes the title and picture. Bit 0x2, set by invalidateAll, also applies the corner radius,
 * which is read from a dimension resource and set only on that full refresh.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionItemCell;

public class DetailEventSessionItemCellBigBindingImpl extends DetailEventSessionItemCellBigBinding {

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
    private final androidx.constraintlayout.widget.ConstraintLayout container;

    private long mDirtyFlags = -1L;
    public DetailEventSessionItemCellBigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array: slot 0 for the container, 1 for the thumbnail
        // and 2 for the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DetailEventSessionItemCellBigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.container = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.thumbnail.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which sets the radius and the item values.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORs, since 0x2 passes both checks in executeBindings.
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
        // Only variable id 25 is accepted; other ids return false and change nothing.
        if (25 == variableId) {
            setItem((SessionItemCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable SessionItemCell Item) {
        // Moves the observer at local slot 0 to the new cell so its property changes reach
        // onFieldChange.
        updateRegistration(0, Item);
        this.item = Item;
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
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only a notice for every property, field id 0, marks the cell dirty.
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
            // Snapshot and clear under the lock, so a change during binding sets fresh bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.usecases.detail.event.cell.SessionItemCell item = this.item;
        java.lang.String itemPicture = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null cell both values stay null, so the title is cleared and the picture
                // load gets a null source.
                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.picture
                    itemPicture = item.getPicture();
                }
        }
        // Example: setItem alone gives 0x1, so the radius is skipped and only the picture and
        // title below are refreshed. invalidateAll gives 0x2, and both blocks run.
        if ((dirtyFlags & 0x2L) != 0) {

            // getDimension returns the resource converted to pixels for the current display, which
            // is the radius set on the thumbnail.
            BindingAdapters.setCornerRadius(this.thumbnail,  this.thumbnail.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Loads the picture, passing R.attr.pic_default_portrait and otherwise fixed
            // arguments.
            BindingAdapters.loadImage(this.thumbnail, itemPicture, 0.0f, 0, R.attr.pic_default_portrait, false, 0, null, null);
            TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
