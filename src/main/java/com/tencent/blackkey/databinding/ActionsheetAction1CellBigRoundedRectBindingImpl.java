/*
 * Drives the large rounded-rectangle action row from an Action1CellItem: the title and icon come
 * from the item, while the inner content layout gets its click listener, elevation and rounded
 * background once. setItem registers the item as observed field 0 and sets dirty bit 0x1, a
 * whole-object change from the item sets the same bit via onFieldChange, and construction and
 * invalidateAll set 0x2. executeBindings applies the item views for either bit and the styling
 * only for 0x2, and a tap on the content layout calls back into the current item.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class ActionsheetAction1CellBigRoundedRectBindingImpl extends ActionsheetAction1CellBigRoundedRectBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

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
    private final android.widget.FrameLayout rootLayout;
    /**
     * Index 1 of the mapped views; this inner layout, not the outer FrameLayout, takes the clicks
     * and the rounded background.
     */
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final android.widget.TextView titleView;
    @Nullable
    private final android.view.View.OnClickListener callback;

    public ActionsheetAction1CellBigRoundedRectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: frame, content layout, icon and title at indexes 0 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActionsheetAction1CellBigRoundedRectBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        this.titleView = (android.widget.TextView) bindings[3];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        callback = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones starting flags with 0x2, so the first pass both styles the row and
        // reads the item.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 and drops any pending 0x1; the item blocks still run because they
                // test mask 0x3, and 0x2 & 0x3 = 0x2.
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
                setItem((com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem Item) {
        // Observation moves to the new item before it is stored, so change events come only from
        // the current item.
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
                return onChangeItem(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // field id 0 means all properties changed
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
            dirtyFlags = mDirtyFlags;
            // Clearing before any view is touched lets a change made during this pass schedule
            // another one.
            mDirtyFlags = 0;
        }
        java.lang.String itemTitle = null;
        com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem item = mItem;
        int itemResId = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // read item != null
                boolean itemJavaLangObjectNull = false;



                // For a null item the title stays null and the resource id stays 0; both are still
                // written to the views below.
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
        // Styling pass, run after construction or invalidateAll and never after setItem alone,
        // since 0x1 & 0x2 = 0. Elevation gets -1.0f, and setRoundBackground gets the accent color
        // attribute, null, and a 2 dp value converted to pixels by dpToPx.
        if ((dirtyFlags & 0x2L) != 0) {

            this.contentLayout.setOnClickListener(callback);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setElevation(this.contentLayout, -1.0f);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setRoundBackground(this.contentLayout, R.attr.colorAccent, null, Float.valueOf(com.tencent.blackkey.frontend.utils.DisplayUtils.dpToPx(2.0f)));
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
        com.tencent.blackkey.frontend.widget.actionsheet.Action1CellItem item = mItem;



        itemJavaLangObjectNull = (item) != (null);
        // Reads the current item when tapped, so it works even before a pending rebind, and does
        // nothing when none is bound.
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
