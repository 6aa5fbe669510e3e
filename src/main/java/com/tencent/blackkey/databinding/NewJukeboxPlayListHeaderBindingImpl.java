/*
 * Binds a NewJukeboxHeaderViewModel item and an Integer position to a header layout made of a
 * cover image, two text views and a RecyclerView. Setters and observed item changes set bits in
 * mDirtyFlags and request a rebind. executeBindings then takes those bits and refreshes only the
 * view groups they select. A click on secondImageView reaches _internalCallbackOnClick, which
 * forwards it to the current item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.newjukebox.viewmodel.header.NewJukeboxHeaderViewModel;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.component.song.SongHandle;

public class NewJukeboxPlayListHeaderBindingImpl extends NewJukeboxPlayListHeaderBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These views have ids but no binding expression; mapBindings puts imageView2 in slot 5 and
     * guideline6 in slot 6 so the superclass can still hold them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView2, 5);
        sViewsWithIds.put(R.id.guideline6, 6);
    }

    /**
     * Bit 0x1 is a new or fully changed item, 0x2 a new position, 0x4 item field 48, and 0x8 a
     * full rebind that also runs one-time setup; it starts at -1 and the constructor narrows it to
     * 0x8.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final RecyclerView mboundView4;
    @Nullable
    private final View.OnClickListener mCallback1;

    public NewJukeboxPlayListHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private NewJukeboxPlayListHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved for observing the item; slots 6, 5, 1, 3 and 2 become the
        // superclass's guideline, two image views and two text views.
        super(bindingComponent, root, 1
                , (Guideline) bindings[6]
                , (ImageView) bindings[5]
                , (ImageView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[2]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // mapBindings has already placed each bound view in its slot, so the tags are cleared
        // before setRootTag stores this binding on the root.
        this.mboundView0.setTag(null);
        this.mboundView4 = (RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        this.secondImageView.setTag(null);
        this.firstTextView.setTag(null);
        this.secondTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is needed, because every mask tested in executeBindings
            // (0xd, 0xa, 0x9, 0x8) includes 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the item registered in setItem; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeItem(fieldId);
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 48 sets only 0x4, which only the 0xd checks test, so the song info, transition
            // name, cover and texts refresh but bindItems on the list does not rerun.
            case 48: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Ids 25 and 8 are the item and position; false for any other id tells the caller this
        // layout has no such variable.
        if (25 == variableId) {
            setItem((NewJukeboxHeaderViewModel) variable);
        } else if (8 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable NewJukeboxHeaderViewModel Item) {
        // Moves observation from the previous item to this one, so the new item's notifications
        // reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setPosition(@Nullable java.lang.Integer Position) {
        this.mPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under the lock means a change arriving during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewJukeboxHeaderViewModel item = mItem;
        java.lang.Integer position = mPosition;
        long javaLangObjectRawTypeSongInfoSongId = 0;
        java.lang.String secondImageViewTransitionName = null;
        java.lang.String itemDisplayName = null;
        int androidxDatabindingViewDataBindingSafeUnboxPosition = 0;
        SongHandle ItemSongInfo = null;

        // With no item or no songInfo, the id stays 0 and the display name stays null, so the
        // transition name ends in "0".
        if ((dirtyFlags & 0xdL) != 0) {
            if (item != null) {
                // read item.songInfo
                ItemSongInfo = item.songInfo;
            }

            if (ItemSongInfo != null) {
                // read item.songInfo.songId
                javaLangObjectRawTypeSongInfoSongId = ItemSongInfo.getId();
                itemDisplayName = ItemSongInfo.getName();
            }
            // transition name is the head picture prefix followed by the song id
            secondImageViewTransitionName = secondImageView.getResources().getString(R.string.transition_detail_head_pic) + java.lang.String.valueOf(javaLangObjectRawTypeSongInfoSongId);
        }
        // Example: after setPosition alone the bits are 0x2; 0x2 & 0xd is 0 and 0x2 & 0xa is 2, so
        // only the position work runs, and a null position unboxes to 0.
        if ((dirtyFlags & 0xaL) != 0) {
            // read safeUnbox(position)
            androidxDatabindingViewDataBindingSafeUnboxPosition = ViewDataBinding.safeUnbox(position);
        }
        // The list is rebound only when the item itself was set or on a full rebind.
        if ((dirtyFlags & 0x9L) != 0) {
            BindingAdapters.bindItems(this.mboundView4, item, false, false);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            BindingAdapters.configureRecycler(this.mboundView4, true);
            this.secondImageView.setOnClickListener(mCallback1);
            BindingAdapters.setCornerRadius(this.secondImageView, secondImageView.getResources().getDimension(R.dimen.common_round_item_radius));
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // setTransitionName exists only from API 21; older devices skip it but still get the
            // cover and texts.
            if (ViewDataBinding.SDK_INT >= 21) {
                this.secondImageView.setTransitionName(secondImageViewTransitionName);
            }
            BindingAdapters.bindCover(this.secondImageView, ItemSongInfo);
            BindingAdapters.bindSongText(this.firstTextView, ItemSongInfo);
            TextViewBindingAdapter.setText(this.secondTextView, itemDisplayName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.bindPosition(this.firstTextView, androidxDatabindingViewDataBindingSafeUnboxPosition);
            BindingAdapters.bindPosition(this.secondTextView, androidxDatabindingViewDataBindingSafeUnboxPosition);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {

        // mItem is read once into a local so the null check and the call see the same object; with
        // no item the click does nothing.
        NewJukeboxHeaderViewModel item = mItem;
        boolean mItemJavaLangObjectNull = false;
        mItemJavaLangObjectNull = (item) != (null);
        if (mItemJavaLangObjectNull) {
            item.onOperation(callbackArg_0, 99);
        }
    }

}
