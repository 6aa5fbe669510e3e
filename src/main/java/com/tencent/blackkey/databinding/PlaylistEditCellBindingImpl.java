/*
 * Shows an EditCell's text on the first of two buttons and forwards clicks on either button to
 * item.onOperation. Setters and item change callbacks record what changed as bits in dirtyFlags
 * under the instance lock and request a rebind. executeBindings snapshots and clears those bits
 * and updates only the views whose masks match. The index is pushed to both buttons through
 * BindingAdapters.bindTextIndex, and the root layout is rebound whenever the item is replaced.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.widget.recyclerview.edit.EditCell;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class PlaylistEditCellBindingImpl extends PlaylistEditCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 means the item was replaced or fully changed, 0x2 the index, 0x4 item property 16,
     * and 0x8 a full rebind.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final RelativeLayout rootLayout;
    @Nullable
    private final View.OnClickListener firstClickCallback;
    @Nullable
    private final View.OnClickListener secondClickCallback;

    public PlaylistEditCellBindingImpl(@Nullable DataBindingComponent handler, @NonNull View root) {
        // Three views are mapped: index 0 is the RelativeLayout root, and 1 and 2 are the first
        // and second buttons handed to the superclass.
        this(handler, root, mapBindings(handler, root, 3, sIncludes, sViewsWithIds));
    }

    private PlaylistEditCellBindingImpl(DataBindingComponent handler, View root, Object[] bindings) {
        super(handler, root, 1
                , (Button) bindings[1], (Button) bindings[2]
        );
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);

        // Source id 1 is attached to the first button and id 2 to the second in executeBindings.
        firstClickCallback = new OnClickListener(this, 1);
        secondClickCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 8 is the full-rebind bit that every mask includes, so all view properties are
            // reapplied on the next pass.
            dirtyFlags = 8L;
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
        // 25 selects item and 8 selects index; any other id returns false.
        if (25 == variableId) {
            setItem((EditCell) variable);
        } else if (8 == variableId) {
            setIndex((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setItem(@Nullable EditCell Item) {
        // Registering under local field 0 routes the item's property changes into onChangeItem;
        // passing null drops the old registration.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable Integer index) {
        // index is not observed, so only this setter marks it dirty.
        this.index = index;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItem(fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // fieldId 0 means all properties changed and maps to 0x1, while property 16 maps to 0x4
        // and redoes only the text. Other ids return false and leave the views untouched.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;

    }

    @Override
    public final void executeBindings() {
        // Copying and clearing under the lock lets changes made during the pass set fresh bits for
        // another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EditCell item = this.item;
        java.lang.String itemText = null;
        Integer index = this.index;
        int viewDataBindingToIntIndex = 0;
        // Mask 0xd covers item replacement, property 16 and full rebind. A null item yields null
        // text for the first button.
        if ((dirtyFlags & 0xdL) != 0) {
                // read item.text
                itemText = (item != null) ? item.text : null;
        }
        // Mask 0xa covers the index and full rebind; a null index unboxes to 0.
        if ((dirtyFlags & 0xaL) != 0) {
                // read ViewDataBinding.safeUnbox(index)
                viewDataBindingToIntIndex = ViewDataBinding.safeUnbox(index);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.firstButton.setOnClickListener(firstClickCallback);
            this.secondButton.setOnClickListener(secondClickCallback);
        }
        // Example: if only property 16 changed, the flags are 0x4. 0x4 & 0xd is non-zero, so the
        // text is reset, while 0x4 & 0xa and 0x4 & 0x9 are zero, so the index and root updates are
        // skipped.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.firstButton, itemText);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // When text and index are both dirty, these adapters run after the first button's text
            // has been set.
            BindingAdapters.bindTextIndex(this.firstButton, viewDataBindingToIntIndex);
            BindingAdapters.bindTextIndex(this.secondButton, viewDataBindingToIntIndex);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // Runs when the item is replaced or on a full rebind, not when property 16 alone
            // changes.
            JukeboxBindingAdapters.bindRoot(this.rootLayout);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both buttons pass 99, so the item can tell them apart only by the view argument. A null
        // item makes the click do nothing.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                EditCell item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                EditCell item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
}
