/*
 * Copies a SettingItem2 into one close-timing row. The title goes to the title text, the
 * observable subtitle to the subtitle text, and the selected state to the visibility call for the
 * select icon. Four dirty bits, changed only while synchronized on the instance, record what
 * changed: 0x1 the item, 0x2 its subtitle field, 0x4 a property change with id 21 on the item, and
 * 0x8 a full invalidation. Setters and the onFieldChange callbacks set bits and request a rebind.
 * executeBindings takes a snapshot of the bits, re-registers the subtitle observable, and updates
 * only the views whose masks intersect the snapshot.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.setting.SettingItem2;

public class SettingCloseTimingItemCellBindingImpl extends SettingCloseTimingItemCellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id map is needed because every bound view here is found through its binding tag, which
     * the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;

    public SettingCloseTimingItemCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four views go into the bindings array: the root layout at 0, the title at 1, the
        // subtitle at 2 and the select icon at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingCloseTimingItemCellBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            );
        this.subtitle.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.selectIcon.setTag(null);
        setRootTag(root);
        // The first pass binds with a null item, so the title and subtitle receive null and the
        // icon receives false.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask tested by executeBindings (0x9, 0xb and 0xd), so a
                // full invalidation rewrites all three views.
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
        boolean variableSet = true;
        // Variable id 25 is the only one handled here, and it is routed to setItem.
        if (25 == variableId) {
            setItem((SettingItem2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable SettingItem2 Item) {
        // Registering in slot 0 before storing the field replaces the listener on the previous
        // item, so a discarded item no longer marks this row dirty.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 reports changes of the item and slot 1 changes of the subtitle field registered
        // in executeBindings; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemSubtitle(fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 (all properties) marks the whole item dirty with 0x1. fieldId 21 sets only 0x4,
     * which re-reads getSelected without touching the title or subtitle views.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 21) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * An ObservableField reports fieldId 0 when set, which marks 0x2 so that only the subtitle
     * view is refreshed.
     */
    private boolean onChangeItemSubtitle(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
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
            // Taking and clearing the mask under the lock means a change arriving mid-pass sets
            // new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingItem2 item = this.item;
        String title;
        String subtitleText;
        boolean selected;

        // Example: after only a subtitle change the mask is 0x2. The title test (0x9) and the
        // selected test (0xd) fail, so those locals fall back to null and false but are never
        // written to views. The subtitle test (0xb) passes.
        if ((dirtyFlags & 0xfL) != 0) {
            // read item.title
            title = (dirtyFlags & 0x9L) != 0 && item != null ? item.title : null;
            if ((dirtyFlags & 0xbL) != 0) {
                ObservableField<String> itemSubtitle;
                if (item != null) {
                    // read item.subtitle
                    itemSubtitle = item.subtitle;
                }
                else {
                    itemSubtitle = null;
                }
                // Slot 1 is re-registered to whichever ObservableField the item holds now. With a
                // null item the slot is emptied and the subtitle text becomes null.
                updateRegistration(1, itemSubtitle);
                if (itemSubtitle != null) {
                    subtitleText = itemSubtitle.get();
                }
                else {
                    subtitleText = null;
                }
            }
            else {
                subtitleText = null;
            }
            // read item.selected
            selected = (dirtyFlags & 0xdL) != 0 && item != null ? item.getSelected() : false;
        }
        else {
            // No bit is set in this branch, so nothing below is written; these defaults only
            // satisfy Java's definite-assignment rule.
            subtitleText = null;
            title = null;
            selected = false;
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleText);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, title);
        }
        // The icon's visibility call takes getSelected, or false when the item is null.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.setVisible(this.selectIcon, selected, null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.subtitle
        flag 2 (0x4L): item.selected
        flag 3 (0x8L): null
    flag mapping end*/
}
