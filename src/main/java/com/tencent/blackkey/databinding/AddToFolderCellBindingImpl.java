/*
 * Binds an AddToMusicCellItem to a cell. It fills the title and subtitle, picks their text colours
 * from the item's enable flag, shows a check container for one folder id, loads an image from the
 * item's pic, and passes a click on the root back to the item. setItem and change notifications
 * from the observed item set bits in mDirtyFlags and request a rebind. executeBindings then reads
 * and clears those bits in one locked step and pushes the values it derives to the views. The root
 * click listener is built once in the constructor and attached only on a full rebind.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.profilemusic.addtomusic.AddToMusicCellItem;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.component.song.SongHandle;

public class AddToFolderCellBindingImpl extends AddToFolderCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two id-only views to slots 5 and 6 of the bindings array, so mapBindings stores
     * them even though they carry no binding expressions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 5);
        sViewsWithIds.put(R.id.folder_central_line, 6);
    }

    @NonNull
    private final RelativeLayout mRoot;
    @NonNull
    private final FrameLayout mCheckContainer;
    @Nullable
    private final View.OnClickListener mCallback;
    /**
     * Starts with every bit set, and the constructor's invalidateAll() call narrows it to 2. Bit 1 means the
     * item changed and bit 2 means a full rebind.
     */
    private long mDirtyFlags = -1L;

    public AddToFolderCellBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings walks the inflated tree into a 7-slot array. The private constructor casts
        // each slot to a fixed view type, so the slot order must match the layout.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private AddToFolderCellBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (View) bindings[6], (TextView) bindings[4], (TextView) bindings[3]
                , (ImageView) bindings[5], (ImageView) bindings[1]);
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mCheckContainer = (FrameLayout) bindings[2];
        this.mCheckContainer.setTag(null);
        this.checkIcon.setTag(null);
        setRootTag(view);
        // Source id 1 comes back in _internalCallbackOnClick. It is the only listener here, so the
        // id is not checked.
        this.mCallback = new OnClickListener(this, 1);
        // Sets the full-rebind bit, so the first executeBindings pass writes every view even
        // before any item is set.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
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
        // 25 is the id for item. Any other id returns false, so the caller can tell the variable
        // was not consumed.
        if (25 == variableId) {
            setItem((AddToMusicCellItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable AddToMusicCellItem item) {
        // Registering the item at local field 0 routes its property notifications to onFieldChange
        // with localFieldId 0.
        updateRegistration(0, item);
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 1;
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
        switch (fieldId) {
            // Only field id 0 marks the item dirty. Any other property id returns false, and no
            // rebind is requested.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        int ItemTitleColor = 0;
        int ItemDescColor = 0;
        String itemPic = null;
        boolean selected = false;
        String itemSubtitle = null;
        boolean visible = false;
        String itemSongInfoName = null;
        // Snapshot and clear under the lock. A change that arrives while views are being written
        // sets fresh bits and asks for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddToMusicCellItem item = mItem;

        // Mask 3 is item change (1) or full rebind (2). With a null item or null songInfo, the
        // texts stay null, enable stays false so both texts take the accent colour, and the id
        // stays 0 so the check container is hidden.
        if ((dirtyFlags & 3) != 0) {
            long itemSongInfoId = 0;

            if (item != null) {
                itemPic = item.pic;
                com.tencent.blackkey.backend.usecases.userdata.bean.UserDataFolder.Info itemSongInfo = item.songInfo;
                itemSubtitle = item.subtitle;
                visible = item.enable;


                if (itemSongInfo != null) {
                    itemSongInfoId = itemSongInfo.getId();
                    itemSongInfoName = itemSongInfo.getTitle();
                }
            }

            if ((dirtyFlags & 3) != 0) {
                if (visible) {
                    dirtyFlags |= 8;
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 4;
                    dirtyFlags |= 16;
                }
            }
            // disabled items use the accent color for both texts
            ItemTitleColor = visible ? R.attr.titleTextColor : R.attr.colorAccent2;
            ItemDescColor = visible ? R.attr.subtitleTextColor : R.attr.colorAccent2;


            // the check container is shown only for id 201
            selected = itemSongInfoId == 201;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, itemSubtitle);
            BindingAdapters.setTextColorAttr(this.subtitleText, ItemDescColor);
            TextViewBindingAdapter.setText(this.titleText, itemSongInfoName);
            BindingAdapters.setTextColorAttr(this.titleText, ItemTitleColor);
            BindingAdapters.setVisible(this.mCheckContainer, selected, null, null);
            // The corner radius comes from the common_round_item_radius dimension. The remaining
            // arguments are passed as fixed zeros, false and nulls.
            BindingAdapters.loadImage(this.checkIcon, itemPic, this.checkIcon.getResources().getDimension(R.dimen.common_round_item_radius), 0, 0, false, 0, null, null);
        }
        // The listener object never changes, so it is attached only on a full rebind and not on
        // every item change.
        if ((dirtyFlags & 2) != 0) {
            this.mRoot.setOnClickListener(mCallback);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // mItem is read at click time, so a click after setItem(null) does nothing. Otherwise the
        // clicked view and code 99 go to onOperation.
        AddToMusicCellItem item = mItem;
        boolean itemJavaLangObjectNull = false;


        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.onOperation(callbackArg_0, 99);
        }
    }
}
