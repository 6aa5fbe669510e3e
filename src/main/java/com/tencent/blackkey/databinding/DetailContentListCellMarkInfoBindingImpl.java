/*
 * Binds a MarkInfoItem to a LinearLayout holding three TextViews: song name, creator name and
 * action subtitle. setItem and change notices from the item set bit 0x1 of mDirtyFlags,
 * invalidateAll sets bit 0x2, and each requests a rebind. executeBindings takes and clears the
 * flags under the lock and sets the background only on a full refresh. When either bit is set, it
 * reads the item's fields and pushes text and mark lists to the TextViews.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class DetailContentListCellMarkInfoBindingImpl extends DetailContentListCellMarkInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView songNameView;
    @NonNull
    private final android.widget.TextView creatorNameView;
    @NonNull
    private final android.widget.TextView subtitleView;
    /**
     * Bit 0x1 means the item changed and bit 0x2 means a full refresh. The constructor's
     * invalidateAll replaces the all-ones start value with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public DetailContentListCellMarkInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 slots, which the private constructor reads as root, song name,
        // creator name and subtitle.
        this(bindingComponent, root, com.tencent.blackkey.databinding.DetailContentListCellMarkInfoBindingImpl.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DetailContentListCellMarkInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.songNameView = (android.widget.TextView) bindings[1];
        this.songNameView.setTag(null);
        this.creatorNameView = (android.widget.TextView) bindings[2];
        this.creatorNameView.setTag(null);
        this.subtitleView = (android.widget.TextView) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        // This comes last because it schedules the first bind, which uses every view field set
        // above.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, yet a pending item change is not lost, since the 0x3
            // mask in executeBindings also matches 0x2.
            mDirtyFlags = 0x2L;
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
        // Only id 25 is accepted; other ids return false and leave the binding as it was. A value
        // of another type fails the cast.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MarkInfoItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MarkInfoItem Item) {
        // Moves the change listener in local slot 0 to the new item before storing it.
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
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Only a notice with field id 0 counts as an item change; other ids return false and
        // trigger nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing together under the lock keeps any flag raised during the view
            // update for the next pass.
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MarkInfoItem item = mItem;
        java.lang.String itemCreatorName = null;
        java.util.List<java.lang.String> creatorNameMarks = null;
        java.lang.String itemSongName = null;
        java.util.List<java.lang.String> songNameMarks = null;
        java.lang.String itemAction = null;

        // Example: flags of 0x3 after construction plus setItem run all three branches below. A
        // later setItem gives 0x1, which refreshes texts and marks but skips the background. With
        // a null item, every value read here stays null and is still pushed to the views.
        if ((dirtyFlags & 0x3L) != 0) {



                if (item != null) {
                    // read item.creatorName
                    itemCreatorName = item.creatorName;
                    // bracket marks followed by item.action
                    creatorNameMarks = kotlin.collections.CollectionsKt.listOf(new java.lang.String[]{"「 ", "」", item.action});
                    // read item.action
                    itemAction = item.action;
                    // read item.songName
                    itemSongName = item.songName;
                    // Unlike creatorNameMarks, which is built from the item on each pass, the song
                    // name marks come from a static accessor on MarkInfoItem.
                    songNameMarks = com.tencent.blackkey.frontend.usecases.detail.common.viewmodels.MarkInfoItem.getSongNameMarks();
                }
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The background uses the colorDisableHighlight theme attribute and a radius read from
            // the view's resources, and it is applied only on a full refresh.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackgroundColorAttr(this.mboundView0, R.attr.colorDisableHighlight, this.mboundView0.getResources().getDimension(R.dimen.common_round_layout_radius), null);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.songNameView, itemSongName);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextSpans(this.songNameView, songNameMarks);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creatorNameView, itemCreatorName);
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setTextSpans(this.creatorNameView, creatorNameMarks);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, itemAction);
        }
    }
}
