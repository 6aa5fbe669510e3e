/*
 * Binds a LocalCellItem to a download-progress row made of a root RelativeLayout, a description
 * TextView and an operate ImageView held by the base class. setItem and observed changes on the
 * item set bits in mDirtyFlags, and requestRebind schedules executeBindings. executeBindings
 * clears the flags under the lock and updates only the views whose bits were set. Bit 0x1 means
 * the item was replaced or changed as a whole, 0x2 and 0x4 come from item field ids 27 and 38, and
 * 0x8 is set only by invalidateAll. A click on the root row goes through mCallback1 to
 * _internalCallbackOnClick, which hands it to the current item.
 */
package com.tencent.blackkey.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.blackkey.R;

public class LocalMusicDownloadingCellBindingImpl extends LocalMusicDownloadingCellBinding implements com.tencent.blackkey.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the download operation image is found by id, into slot 2 of the bindings array;
        // slots 0 and 1 are filled from layout tags.
        sViewsWithIds.put(R.id.local_music_operate_download, 2);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView descriptionText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public LocalMusicDownloadingCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree into a three-slot array: slot 0 is the root layout,
        // slot 1 the description text and slot 2 the operate image, matching the casts in the
        // private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LocalMusicDownloadingCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observed-field slot, which setItem uses to watch the item.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Clears the marker tag once the view has been mapped.
        this.rootLayout.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[1];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.tencent.blackkey.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty so the first pass applies the listener, background, visibility
        // and text.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x8 alone drives the one-time listener and background setup, and it also lies
                // inside masks 0xb and 0xd, so this single bit redoes every view.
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
        // Only variable id 25 is accepted; any other id returns false so the caller knows the
        // variable does not belong to this layout.
        if (25 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.local.cells.LocalCellItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.local.cells.LocalCellItem Item) {
        // Moves the slot-0 observation from the old item to the new one before storing it, so
        // change callbacks follow the current item.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // 0x1 lies inside both 0xb and 0xd, so a new item refreshes visibility and text but
            // not the listener or background.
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
    /**
     * Maps the item's change ids to dirty bits: id 0 (the whole object) sets 0x1, id 27 sets 0x2,
     * read only by the visibility branch, and id 38 sets 0x4, read only by the text branch. Other
     * ids return false and leave the row untouched.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and reset under the lock, so a change arriving during binding sets fresh
            // bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String downloadingText = null;
        com.tencent.blackkey.frontend.usecases.local.cells.LocalCellItem item = this.item;
        boolean visibleGet = false;

        // Reads from the item only when some bit is set; a null item leaves visibleGet false and
        // downloadingText null.
        if ((dirtyFlags & 0xfL) != 0) {



                if (((dirtyFlags & 0xbL) != 0) && (item != null)) {
                    // read item.visible
                    visibleGet = item.getVisible();
                }


                // Each count becomes its number plus a suffix, or an empty string when it is zero.
                // For songCount 3 and mvCount 0, the join gets the song part, an empty part and
                // the connector, and the fixed prefix goes in front.
                if (((dirtyFlags & 0xdL) != 0) && (item != null)) {
                    // read ("正在下载") + (StringUtils.join( (item.songCount != 0) ? (item.songCount) + ("首歌曲") : "", ((item.mvCount != 0) ? (item.mvCount) + ("个MV") : ""), ("和")))
                    downloadingText = ("正在下载") + (com.tencent.blackkey.common.utils.StringUtils.join( (item.songCount != 0) ? (item.songCount) + ("首歌曲") : "", ((item.mvCount != 0) ? (item.mvCount) + ("个MV") : ""), ("和")));
                }
        }
        // Only a full invalidation reaches here, so the listener and rounded background are set
        // once, not on each item change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.rootLayout.setOnClickListener(mCallback1);
            // The corner radius comes from common_round_item_radius, resolved to pixels through
            // the row's resources.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setBackground(this.rootLayout, R.attr.searchBarBackgroundColor, ((this.rootLayout).getResources().getDimension(R.dimen.common_round_item_radius)), null);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With a null item this passes false.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.setVisible(this.rootLayout, visibleGet, null, null);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, downloadingText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int code, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.tencent.blackkey.frontend.usecases.local.cells.LocalCellItem item = this.item;
        // Reads this.item once into a local so the null check and the call see the same item; with
        // no item the click is dropped.
        boolean itemNotNull1 = (item) != (null);
        if (itemNotNull1) {

            item.onOperation(callbackArg_0, 0x63);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
