/*
 * Binds a SectionHeaderRefreshItem to a header row with a title and a refresh button. The button's
 * state follows the item's ObservableBoolean refreshing, which is watched as a second observable
 * next to the item. mDirtyFlags uses 0x1 for an item change, 0x2 for a refreshing change and 0x4
 * for a full invalidation. The title is rebound only under 0x5, so toggling refreshing alone
 * updates just the button. Row clicks and refresh-button clicks both reach
 * _internalCallbackOnClick and are told apart by source id.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.frontend.usecases.home.adapters.HomeBindingAdapters;
import com.tencent.blackkey.frontend.usecases.home.common.HomeCommonHelper;
import com.tencent.blackkey.frontend.usecases.home.common.SectionHeaderRefreshItem;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class HomeContentListCellSectionHeaderRefreshBindingImpl extends HomeContentListCellSectionHeaderRefreshBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // With no id table, the root, title and refresh button are all found through binding tags
        // in the three-slot array.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;
    // runtime
    private long mDirtyFlags = -1L;

    public HomeContentListCellSectionHeaderRefreshBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HomeContentListCellSectionHeaderRefreshBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
                , (ImageButton) bindings[2]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshButton.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Source id 1 is the row and id 2 the refresh button, matching the cases in
        // _internalCallbackOnClick.
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // The full-rebind bit is 0x4 here because 0x2 is taken by the refreshing flag; it lies
            // inside every mask used in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (25 == variableId) {
            setItem((SectionHeaderRefreshItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable SectionHeaderRefreshItem Item) {
        // Local field 0 follows the current item; a null item unregisters the old one.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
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
            // Local field 1 is the refreshing flag that executeBindings registers for the current
            // item.
            case 1 :
                return onChangeItemRefreshing(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemRefreshing(int fieldId) {
        // A change to the flag under id 0 sets only 0x2, which rebinds the button but not the
        // title.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Take and zero the bits in one locked step, so a toggle that arrives during binding
            // triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SectionHeaderRefreshItem item = mItem;
        String itemTitle = null;
        ObservableBoolean itemRefreshing = null;
        boolean itemRefreshingGet = false;

        // The item and its flag are re-read whenever any of the three bits is set.
        if ((dirtyFlags & 0x7L) != 0) {

                if (item != null) {
                    // read item.title
                    itemTitle = item.title;
                    // read item.refreshing
                    itemRefreshing = item.refreshing;
                }
                // Points local field 1 at the current item's refreshing object, so after a new
                // item is set, toggles of the old item's flag no longer trigger rebinds; null just
                // unregisters.
                updateRegistration(1, itemRefreshing);

                // A missing item or a null refreshing object leaves the value false.
                if (itemRefreshing != null) {
                    // read item.refreshing.get()
                    itemRefreshingGet = itemRefreshing.get();
                }
        }

        if ((dirtyFlags & 0x4L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
            this.refreshButton.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: refreshing.set(true) reaches onChangeItemRefreshing, which sets 0x2; the
            // next pass passes true here and skips the title, since 0x2 & 0x5 is 0.
            HomeBindingAdapters.bindRefreshing(this.refreshButton, itemRefreshingGet);
        }
        // The title is applied only on an item change or a full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {

            HomeBindingAdapters.bindTitle(this.title, itemTitle);
        }

    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                SectionHeaderRefreshItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    // The refresh button sends the code from HomeCommonHelper.refreshOperation(),
                    // which is read at click time; nothing happens when no item is bound.
                    item.onOperation(callbackArg_0, HomeCommonHelper.refreshOperation());
                }
                break;
            }
            case 1: {
                SectionHeaderRefreshItem item = mItem;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {

                    // A tap on the row sends 99, with the same check for a missing item.
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
}
