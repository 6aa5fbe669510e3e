/*
 * Binds the solid favourite button. The favourite flag picks the tint attribute, and a tap is
 * handed to the bound cell. Dirty bit 0x1 marks a new cell, 0x2 a new flag and 0x4 a full refresh,
 * and executeBindings takes and clears them under the instance lock. Opacity is never changed
 * here. The unfavourited tint is R.attr.white.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.frameworks.cell.ICell;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class CommonFavButtonSolidBindingImpl extends CommonFavButtonSolidBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @Nullable
    private final View.OnClickListener favClickListener;

    /**
     * The constructor's invalidateAll replaces this value with 0x4, which the 0x6 tint mask also
     * matches. The first pass therefore sets both the tint and the listener.
     */
    private long mDirtyFlags = -1L;

    public CommonFavButtonSolidBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CommonFavButtonSolidBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageButton) bindings[0]
            );
        this.favButton.setTag(null);
        setRootTag(root);
        // Assigned before invalidateAll so it exists when the requested rebind attaches it.
        this.favClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 25 sets the cell and id 15 sets the flag. Any other id returns false.
        if (25 == variableId) {
            setCell((ICell) variable);
        }
        else if (15 == variableId) {
            setFavorited((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setCell(@Nullable ICell cell) {
        // The cell is only stored, never observed. No view reads it during binding, so this bit
        // triggers no view update.
        this.cell = cell;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setFavorited(@Nullable Boolean favorited) {
        this.favorited = favorited;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int favButtonColorFavorColorWhite = 0;
        java.lang.Boolean favorited = this.favorited;

        // 0x6 is 0x2 | 0x4. A null flag unboxes to false, so a button whose flag was never set is
        // tinted with R.attr.white. True gives R.attr.favorColor.
        if ((dirtyFlags & 0x6L) != 0) {
            // read favorited
            boolean favoritedBoolean = ViewDataBinding.safeUnbox(favorited);
            if ((dirtyFlags & 0x6L) != 0) {
                if (favoritedBoolean) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            // read favorited ? R.attr.favorColor : R.attr.white
            favButtonColorFavorColorWhite = ((favoritedBoolean) ? (R.attr.favorColor) : (R.attr.white));
        }
        // Only a full refresh attaches the listener. Setting the cell does not reattach it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.favButton.setOnClickListener(favClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTintAttr(this.favButton, favButtonColorFavorColorWhite);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // cell
        ICell cell = this.cell;
        // cell != null
        boolean cellJavaLangObjectNull = false;


        // The cell is read at tap time, so the latest cell receives the tap. With no cell, the tap
        // is dropped.
        cellJavaLangObjectNull = (cell) != (null);
        if (cellJavaLangObjectNull) {


            cell.onOperation(callbackArg_0, 99);
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change is handled.
        return false;
    }
}
