/*
 * Concrete binding for the event source cell: it copies title, image URL and source name from the
 * view model into the views and applies fixed styling to background and portrait. Setters and
 * change callbacks set bits in mDirtyFlags under a lock and request a rebind. executeBindings then
 * snapshots and clears the flags and updates only what the set bits require.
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
import com.tencent.blackkey.frontend.usecases.detail.event.cell.EventSourceCellViewModel;
import com.tencent.blackkey.frontend.widget.BracketsEllipsisTextView;

public class DetailEventSourceCellBindingImpl extends DetailEventSourceCellBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Bit 1 means the item changed and bit 2 means everything must be redrawn. Starting at -1
     * makes hasPendingBindings true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        viewsWithIds.put(R.id.detail_event_arrow, 5);
    }

    public DetailEventSourceCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private DetailEventSourceCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (ImageView) bindings[5], (View) bindings[1], (ImageView) bindings[2], (TextView) bindings[4], (BracketsEllipsisTextView) bindings[3]);
        this.background.setTag(null);
        this.portrait.setTag(null);
        this.title.setTag(null);
        this.ellipsisText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (21 != variableId) {
            variableSet = false;
        } else {
            setItem((EventSourceCellViewModel) variable);
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable EventSourceCellViewModel Item) {
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onItemChanged(fieldId);
            default:
                return false;
        }
    }

    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String itemSourceName;
        String itemEpisodeUrl;
        String itemTitle = null;
        // Snapshots and clears the flags under the lock, so changes made during this pass set new
        // bits for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        EventSourceCellViewModel item = this.item;
        // With a null item all three values stay null, and the views below receive those nulls
        // rather than being skipped.
        if ((dirtyFlags & 3) == 0 || item == null) {
            itemSourceName = null;
            itemEpisodeUrl = null;
        } else {
            itemSourceName = item.sourceName;
            itemEpisodeUrl = item.imageUrl;
            itemTitle = item.title;
        }
        // Runs only when bit 2 is set. After invalidateAll the flags are 2, and 2 & 2 is nonzero;
        // after setItem alone the flags are 1, so this block is skipped.
        if ((dirtyFlags & 2) != 0) {
            BindingAdapters.setRoundBackground(this.background, R.attr.colorAccent, Float.valueOf(this.background.getResources().getDimension(R.dimen.common_round_layout_radius)), null);
            BindingAdapters.setCornerRadius(this.portrait, this.portrait.getResources().getDimension(R.dimen.common_round_item_radius));
            this.ellipsisText.setPrefix("");
            this.ellipsisText.setSuffix(" 获得");
        }
        if ((dirtyFlags & 3) != 0) {
            BindingAdapters.loadImage(this.portrait, itemEpisodeUrl, 0.0f, 0, R.attr.pic_default_portrait, false, 0, null, null);
            TextViewBindingAdapter.setText(this.title, itemTitle);
            this.ellipsisText.setEllipsisText(itemSourceName);
        }
    }
}
