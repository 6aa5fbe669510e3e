/*
 * Binds an EntranceCell to a row. The cell's title, icon resource and size set the title text, the
 * icon and the size of the row and arrow image, and its observable subtitle and iconUrl fields
 * fill the subtitle and the arrow image. A click on the row is forwarded to the cell. The item is
 * observed in slot 0, iconUrl in slot 1 and subtitle in slot 2; their callbacks set bits in
 * mDirtyFlags, and executeBindings re-reads and re-applies only the parts those bits cover.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class UserProfileEntranceCellFrameBindingImpl extends UserProfileEntranceCellFrameBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * No views are looked up by id; every slot is filled from layout tags.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView subtitle;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public UserProfileEntranceCellFrameBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five tagged slots: 0 the root row, 1 arrowIcon, 2 icon, 3 title and 4 subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    private UserProfileEntranceCellFrameBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.icon.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitle = (android.widget.TextView) bindings[4];
        this.subtitle.setTag(null);
        this.arrowIcon.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Comes after clickListener is created, because the full-rebind pass it schedules is what
        // attaches that listener to the row.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 3 is inside every mask tested in executeBindings and is the only bit that
                // attaches the click listener.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false and changes nothing.
        boolean variableSet = true;
        // 25: id of the item variable
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell item) {
        // The observer in slot 0 is moved to the new item before the field is stored, so a
        // whole-item notification from the cell sets flag 0x1 and re-reads all of its fields.
        updateRegistration(0, item);
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the item, 1 its iconUrl field and 2 its subtitle field, matching the
        // updateRegistration ids used in setItem and executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeItemFlag(fieldId);
            case 1 :
                return onChangeItemIcon(fieldId);
            case 2 :
                return onChangeItemSubtitle(fieldId);
        }
        return false;
    }
    /**
     * A change with any field id other than 0 returns false, so per-property notifications from
     * the item do not trigger a rebind.
     */
    private boolean onChangeItemFlag(int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIcon(int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemSubtitle(int fieldId) {
        // 0 means the whole observable changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell item = this.item;
        java.lang.String itemTitle = null;
        java.lang.String itemIconGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemIcon = null;
        int itemSize = 0;
        int itemIcon1 = 0;
        java.lang.String itemSubtitleGet = null;
        androidx.databinding.ObservableField<java.lang.String> itemSubtitle = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xb covers the item, iconUrl or a full rebind; an iconUrl change alone
                // (0x2) runs only this read and the setIconUrl call below.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (item != null) {
                            // read item.iconUrl
                            itemIcon = item.iconUrl;
                        }
                        updateRegistration(1, itemIcon);


                        if (itemIcon != null) {
                            // read item.iconUrl.get()
                            itemIconGet = itemIcon.get();
                        }
                }
                // title, size and icon are plain fields with no observer, so they are refreshed
                // only when the item itself is dirty or on a full rebind; a null item leaves title
                // null and size and icon at 0.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (item != null) {
                            // read item.title
                            itemTitle = item.title;
                            // read item.size
                            itemSize = item.size;
                            // read item.icon
                            itemIcon1 = item.icon;
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        if (item != null) {
                            // read item.subtitle
                            itemSubtitle = item.subtitle;
                        }
                        updateRegistration(2, itemSubtitle);


                        if (itemSubtitle != null) {
                            // read item.subtitle.get()
                            itemSubtitleGet = itemSubtitle.get();
                        }
                }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setIconRes(this.icon, itemIcon1);
            // One size value styles the row and sets both dimensions of arrowIcon; for example, a
            // size of 48 becomes setIconSize(arrowIcon, 48, 48).
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setCellStyle(this.rootLayout, null, java.lang.Integer.valueOf(itemSize));
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setIconSize(this.arrowIcon, java.lang.Integer.valueOf(itemSize), java.lang.Integer.valueOf(itemSize));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemTitle);
        }
        // Only the full-rebind bit attaches the listener, so it is set once and not again on each
        // item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, itemSubtitleGet);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // The observable iconUrl is loaded into arrowIcon, with fixed zero, false and null
            // values for the remaining setIconUrl arguments.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setIconUrl(this.arrowIcon, itemIconGet, (float) 0, 0, 0, false, 0, null, null);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The item is read when the click happens, so a row rebound to another cell reports to the
        // new one; a null item makes the click do nothing.
        com.tencent.blackkey.frontend.usecases.profile.cell.EntranceCell item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;



        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {



            // sourceId is not checked, since clickListener, created with id 1, is the only
            // callback routed here.
            item.onOperation(callbackArg_0, 99);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.iconUrl
        flag 2 (0x4L): item.subtitle
        flag 3 (0x8L): null
    flag mapping end*/
}
