/*
 * Implements the tag tip cell. The title layout is shown or hidden from the item's visible state,
 * and a tap on the action layout reports the open-song-list-tag operation back to the item.
 * setItem and observed item changes only set dirty bits and request a rebind, and executeBindings
 * applies them later. Bit 1 marks a new item, bit 2 a change of the item's field 27, and bit 4 a
 * full rebind, which is also the only case that installs the click listener and rounds the action
 * layout's corners.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.MusicListOperation;
import com.tencent.blackkey.frontend.usecases.detail.musiclist.TagTipViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class DetailContentListCellOpenSongListTagTipCellBindingImpl extends DetailContentListCellOpenSongListTagTipCellBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout titleLayout;
    @NonNull
    private final LinearLayout actionLayout;
    @Nullable
    private final View.OnClickListener clickListener;
    private long dirtyFlags = -1L;

    public DetailContentListCellOpenSongListTagTipCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped, the title layout at slot 0 and the action layout at slot 1; there
        // are no included layouts or id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellOpenSongListTagTipCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.titleLayout = (LinearLayout) bindings[0];
        this.titleLayout.setTag((Object) null);
        this.actionLayout = (LinearLayout) bindings[1];
        this.actionLayout.setTag((Object) null);
        this.setRootTag(root);
        // One listener with source id 1 is created up front and reused; its clicks come back
        // through _internalCallbackOnClick.
        this.clickListener = new OnClickListener(this, 1);
        this.invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only bit 4 is set, and both branches of executeBindings test it, so visibility,
            // listener and corner radius are all applied again.
            this.dirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            this.setItem((TagTipViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public final void setItem(@Nullable TagTipViewModel Item) {
        this.updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeItem(fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else if (fieldId == 27) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        TagTipViewModel item;
        long dirtyFlags;
        boolean itemVisible = false;
        synchronized (this) {
            // Bits are read and cleared under the lock, so changes reported during binding land in
            // the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        item = this.item;
        if ((dirtyFlags & 7L) != 0L) {
            if ((dirtyFlags & 7L) != 0L) {
                // With no item the title is treated as not visible. Any of bits 1, 2 or 4
                // recomputes this, so both replacing the item and changing its field 27 update the
                // title.
                itemVisible = item != null ? item.getVisible() : false;
            }
            BindingAdapters.bindVisible(this.titleLayout, itemVisible, null, null);
        }
        // The listener and the 5.0f corner radius depend on no data, so they are set only on a
        // full rebind, such as the first pass after construction.
        if ((dirtyFlags & 4L) != 0L) {
            this.actionLayout.setOnClickListener(this.clickListener);
            BindingAdapters.setCornerRadius(this.actionLayout, 5.0f);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The item is read at click time, so a tap goes to the current item; with no item the tap
        // is ignored.
        TagTipViewModel item = this.item;
        boolean javaLangObjectNullCallbackArg01 = (item != null);
        if (javaLangObjectNullCallbackArg01) {
            item.onOperation(callbackArg_0, MusicListOperation.openSongListTag());
        }
    }
}
