/*
 * Concrete binding for the picture cell. It loads the item's observable picture URL into the image
 * view and installs the item's click listener on it. Bit 0x1 marks an item change, 0x2 a change of
 * the URL field, and 0x4 a full invalidate. setItem, onFieldChange and invalidateAll set these
 * bits and request a rebind, and executeBindings consumes them.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profilemusic.folderedit.FolderEditPicItem;

public class FolderEditPicCellBindingImpl extends FolderEditPicCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id table is needed here; mapBindings fills both view slots without one.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView picImage;

    public FolderEditPicCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root layout and 1 the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FolderEditPicCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.picImage = (ImageView) bindings[1];
        this.picImage.setTag(null);
        setRootTag(root);
        // The initial invalidate makes the first pass set both the click listener and the image.
        invalidateAll();
    }
    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Assigning 0x4 replaces any pending bits, which is enough because both tests in
            // executeBindings (0x5 and 0x7) include 0x4.
            dirtyFlags = 0x4L;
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
        // 25 matches the id sent by notifyPropertyChanged in setItem; any other id returns false.
        if (25 == variableId) {
            setItem((FolderEditPicItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable FolderEditPicItem Item) {
        // Slot 0 now observes the new item, replacing the previous one.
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
        // Slot 0 is the item and slot 1 is its picture-URL field. An unknown slot returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onItemChanged(fieldId);
            case 1 :
                return onPicChanged(fieldId);
        }
        return false;
    }
    private boolean onItemChanged(int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 marks the item dirty; other property ids are ignored.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onPicChanged(int fieldId) {
        switch (fieldId) {
            // A URL change sets 0x2, which reloads the image but leaves the click listener alone.
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x2L;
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
            // The flags are taken and reset atomically, so changes that arrive during binding are
            // kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FolderEditPicItem item = this.item;
        java.lang.String itemPic = null;
        android.view.View.OnClickListener itemOnPicClick = null;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField itemPicUrl = null;
            if (item != null) {
                // read item.picUrl
                itemPicUrl = item.picUrl;
            }
            // Re-points slot 1 at the current item's URL field, or clears it when the item is
            // null.
            updateRegistration(1, itemPicUrl);
            if (itemPicUrl != null) {
                // read item.picUrl.get()
                itemPic = (java.lang.String) itemPicUrl.get();
            }
            // For a URL-only change (0x2 & 0x5 = 0), the listener is not re-read.
            if ((dirtyFlags & 0x5L) != 0 && item != null) {
                // read item.onPicClick
                itemOnPicClick = item.onPicClick;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // With a null item the listener is set to null, which removes the earlier one.
            this.picImage.setOnClickListener(itemOnPicClick);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Passes the URL (null if the item or its field is missing), with every other loader
            // option given as 0, false or null.
            BindingAdapters.loadImage(this.picImage, itemPic, 0f, 0, 0, false, 0, null, null);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
}
