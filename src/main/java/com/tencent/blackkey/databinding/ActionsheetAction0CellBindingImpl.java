/*
 * Keeps an icon-and-title action sheet row in step with an IconCell and sends taps on the row back
 * to that cell. setItem and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and updates only the views they cover: bit 0x1
 * tracks the item and bit 0x2 the one-time listener setup. The item is never registered for change
 * events, so edits inside a cell show only after a new setItem or invalidateAll.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.frontend.widget.actionsheet.IconCell;

public class ActionsheetAction0CellBindingImpl extends ActionsheetAction0CellBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;
    @Nullable
    private final android.view.View.OnClickListener callback;

    public ActionsheetAction0CellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 3-slot array from the inflated root, which the private constructor
        // reads as row, icon and title at indexes 0, 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActionsheetAction0CellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields are reserved, so nothing watches the IconCell and onFieldChange has
        // no field to report.
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[2];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Runs last, once every view field and the listener exist: it swaps the all-ones starting
        // flags for 0x2 and schedules the first pass, which attaches the listener and reads the
        // item.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 alone is enough, because the item blocks test mask 0x3: with
                // dirtyFlags 0x2, 0x2 & 0x3 = 0x2 and 0x2 & 0x2 = 0x2, so the pass refreshes
                // everything.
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
            // variable id 25 is item
            if (25 == variableId) {
                setItem((IconCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable IconCell Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setItem that lands while views are
        // being updated sets a new bit for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.widget.actionsheet.IconCell item = mItem;
        int itemResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // read item != null
                boolean itemJavaLangObjectNull = false;



                // With a null item the title stays null and the resource id stays 0, and both are
                // still written to the views below.
                itemJavaLangObjectNull = (item) != (null);
            if (itemJavaLangObjectNull) {




                if (item != null) {
                    // read item.title
                    itemTitle = item.getTitle();
                    // read item.resId
                    itemResId = item.getResId();
                }
            }
        }
        // After setItem alone the flags are 0x1, and 0x1 & 0x2 = 0, so the listener is attached
        // only on the first pass or after invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {

            this.rootLayout.setOnClickListener(callback);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setImageResource(this.iconView, itemResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemTitle);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // item != null
        boolean itemJavaLangObjectNull = false;
        // item
        com.tencent.blackkey.frontend.widget.actionsheet.IconCell item = mItem;



        itemJavaLangObjectNull = (item) != (null);
        // mItem is read at tap time, so the newest cell gets the tap even before a rebind; with no
        // item bound the tap is ignored.
        if (itemJavaLangObjectNull) {


            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
