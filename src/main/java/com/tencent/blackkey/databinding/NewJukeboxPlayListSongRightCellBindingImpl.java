/*
 * Binds a PlayListSongViewModel item and an Integer position to a ConstraintLayout root and one
 * TextView. Setters and item notifications set bits in mDirtyFlags and request a rebind, and
 * executeBindings clears the bits and runs bindRoot and bindPosition as the bits select.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlayListSongViewModel;

/**
 * Binds position to the text view and re-runs bindRoot when the item changes. The item's own
 * contents are never read here.
 */
public class NewJukeboxPlayListSongRightCellBindingImpl extends NewJukeboxPlayListSongRightCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id-only views, mapBindings fills just slot 0, the root, and slot 1, the text view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Bit 0x1 is the item, 0x2 the position and 0x4 a full rebind; it starts at -1 and the
     * constructor narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    public NewJukeboxPlayListSongRightCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private NewJukeboxPlayListSongRightCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Tags are cleared once mapBindings has found the views, before setRootTag stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the item registered in setItem.
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            // Field id 0 is the all-properties id, so any such change marks the item dirty as if
            // it were new; other field ids are ignored.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only ids 25 and 8 are accepted; any other id returns false.
        if (25 == variableId) {
            setItem((PlayListSongViewModel) variable);
        } else if (8 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable PlayListSongViewModel Item) {
        // Observation moves to the new item, so its later notifications reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Bits are taken and cleared under the lock; a change during binding sets new bits and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.Integer position = mPosition;
        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;

        // 0x6 is a new position or a full rebind, and a null position unboxes to 0; for example
        // setPosition(3) gives bits 0x2, 0x2 & 0x6 is 2, and bindPosition receives 3.
        if ((dirtyFlags & 0x6L) != 0) {
            // read safeUnbox(position)
            androidxDatabindingViewDataBindingSafeUnboxPosition = ViewDataBinding.safeUnbox(position);
        }
        // 0x5 means the item changed or a full rebind is pending. A position change alone does not
        // call bindRoot.
        if ((dirtyFlags & 0x5L) != 0) {
            JukeboxBindingAdapters.bindRoot(this.mboundView0);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.bindPosition(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxPosition);
        }
    }

}
