/*
 * Binds a playlist screen to a PlaylistFragmentViewModel: the title text and left button show the
 * loop or play mode, and the recycler view and subtitle show the playlist and its id. Changes come
 * through setItem or through onFieldChange for three observed sources: the item's playMode
 * LiveData, its playlist, and its loopMode LiveData. Each change ORs a bit into mDirtyFlags and
 * requests a rebind. executeBindings takes and clears those bits under the lock, recomputes only
 * what they cover, and writes the results to the views. A left-button click goes through
 * mCallback1 to _internalCallbackOnClick, which runs a PlayAudioUseCase on the view model's
 * executor.
 */
package com.tencent.blackkey.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.usecases.media.audio.PlayAudioUseCase;
import com.tencent.blackkey.common.frameworks.usecase.RequestValue;
import com.tencent.blackkey.common.frameworks.usecase.UseCase;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class PlaylistFragmentBindingImpl extends PlaylistFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // imageButton6 gets binding index 5 with no expression of its own, so it only fills slot 5
        // of the bindings array that the constructor passes to the super constructor.
        sViewsWithIds.put(R.id.imageButton6, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public PlaylistFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 views, indices 0 to 5, into an array ordered by index; the
        // private constructor reads them back by those indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PlaylistFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed local slots: 0 play mode, 1 playlist, 2 loop mode,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.titleText.setTag(null);
        this.leftButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // The listener is created once with source id 1, which comes back as sourceId in
        // _internalCallbackOnClick; executeBindings attaches it only when bit 0x20 is set.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bits: 0x1 play mode, 0x2 playlist object, 0x4 loop mode, 0x8 item replaced, 0x10
                // playlist field 13, 0x20 full refresh. Every mask tested in executeBindings
                // contains 0x20, so assigning it instead of ORing still refreshes everything.
                mDirtyFlags = 0x20L;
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
        // 37 is this binding's id for the item variable; any other id is left unapplied and
        // reported with false.
        if (37 == variableId) {
            setItem((com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setItem(@Nullable com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistFragmentViewModel Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x8 is in masks 0x3a and 0x2d, so a new item re-reads the playlist, subtitle, loop
            // mode and play mode, but does not reattach the click listener. The item itself is not
            // registered; only its playlist and LiveData fields are observed once executeBindings
            // runs.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration or updateLiveDataRegistration; true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItemPlayMode(fieldId);
            case 1 :
                return onChangeItem(fieldId);
            case 2 :
                return onChangeItemLoopMode(fieldId);
        }
        return false;
    }
    private boolean onChangeItemPlayMode(int fieldId) {
        // A play mode change sets 0x1, which lies in mask 0x2d, so the loop mode is re-read first
        // and decides whether the play mode is consulted at all.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Field id 0 (whole object) sets 0x2, which refreshes both the recycler view (0x2a) and
        // the subtitle (0x3a). Field id 13 sets 0x10, which is only in 0x3a, so only the subtitle
        // is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemLoopMode(int fieldId) {
        // 0x4 falls under mask 0x2d, which recomputes both the title text and the button icon.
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
            // Flags are copied and cleared under the same lock the setters use, so a change that
            // arrives during this pass sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistFragmentViewModel item = mItem;
        com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistItem itemPlaylist = null;
        java.lang.String stringValueOfItemPlaylistId = null;
        boolean isLoop = false;
        boolean isShuffle = false;
        java.lang.String playModeText = null;
        Drawable playModeDrawable = null;
        Drawable leftButtonDrawable = null;

        if ((dirtyFlags & 0x3fL) != 0) {
                if ((dirtyFlags & 0x3aL) != 0) {
                        if (item != null) {
                            // read item.playlist
                            itemPlaylist = item.playlist;
                        }
                        // Re-registering slot 1 moves observation to the current playlist; with no
                        // item or no playlist, null is registered.
                        updateRegistration(1, itemPlaylist);

                        // read String.valueOf(item.playlist.id)
                        stringValueOfItemPlaylistId = String.valueOf(itemPlaylist != null ? itemPlaylist.id : 0);
                }
                if ((dirtyFlags & 0x2dL) != 0) {
                        LiveData<Integer> itemLoopMode = null;
                        if (item != null) {
                            // read item.loopMode
                            itemLoopMode = item.loopMode;
                        }
                        updateLiveDataRegistration(2, itemLoopMode);

                        // read safeUnbox(item.loopMode.getValue()) == 1
                        isLoop = ViewDataBinding.safeUnbox(itemLoopMode != null ? itemLoopMode.getValue() : null) == 1;
                        // The derived bits steer the rest of the pass: 0x200 and 0x2000 when
                        // looping, 0x100 and 0x1000 otherwise, which ask for the play-mode icon
                        // and text.
                        if(isLoop) {
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x2000L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x1000L;
                        }
                }
        }

        // the play mode is only read when the loop mode does not decide text and icon
        if ((dirtyFlags & 0x1100L) != 0) {
                LiveData<Integer> itemPlayMode = null;
                if (item != null) {
                    // read item.playMode
                    itemPlayMode = item.playMode;
                }
                updateLiveDataRegistration(0, itemPlayMode);

                // read safeUnbox(item.playMode.getValue()) == 3
                isShuffle = ViewDataBinding.safeUnbox(itemPlayMode != null ? itemPlayMode.getValue() : null) == 3;
                // The 0x40/0x80 and 0x400/0x800 bits record the shuffle choice for text and icon;
                // nothing later in this method reads them.
                if((dirtyFlags & 0x1000L) != 0) {
                    if(isShuffle) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x100L) != 0) {
                    if(isShuffle) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0x1000L) != 0) {
                        // Example: loop mode 0 and play mode 3 set 0x1000 and make isShuffle true,
                        // so the title becomes play_mode_shuffle and the icon below becomes
                        // ic_shuffle_black_24dp.
                        playModeText = ((isShuffle) ? (titleText.getResources().getString(R.string.play_mode_shuffle)) : (titleText.getResources().getString(R.string.play_mode_ordered)));
                }
                if ((dirtyFlags & 0x100L) != 0) {
                        playModeDrawable = getDrawableFromResource(this.leftButton, ((isShuffle) ? (R.drawable.ic_shuffle_black_24dp) : (R.drawable.ic_order_black_24dp)));
                }
        }
        if ((dirtyFlags & 0x2dL) != 0) {
                // When looping, the loop icon and play_mode_loop text take priority over the play
                // mode, which was not read in that case.
                leftButtonDrawable = ((isLoop) ? (getDrawableFromResource(this.leftButton, R.drawable.ic_loop_black_24dp)) : (playModeDrawable));
                if (isLoop) {
                    playModeText = titleText.getResources().getString(R.string.play_mode_loop);
                }
        }
        else {
                // Without any 0x2d bit the title text is not written below, so clearing it here
                // has no visible effect.
                playModeText = null;
        }
        if ((dirtyFlags & 0x2dL) != 0) {
            TextViewBindingAdapter.setText(this.titleText, playModeText);
            this.leftButton.setImageDrawable(leftButtonDrawable);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The listener never changes, so it is set only on a full refresh.
            this.leftButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x2aL) != 0) {
            // Runs when the playlist object or the item changes, but not for a field 13 change
            // alone. The two false flags are passed through unchanged.
            com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters.bindRecyclerView(this.recyclerView, itemPlaylist, false, false);
        }
        if ((dirtyFlags & 0x3aL) != 0) {
            TextViewBindingAdapter.setText(this.subtitleText, stringValueOfItemPlaylistId);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // mItem is read at click time, so a click before any item is set does nothing.
        com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistFragmentViewModel item = mItem;
        // item != null
        boolean itemJavaLangObjectNull = false;
        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {
            // The use case gets Params built from the view model's context; subscribe() starts it,
            // and no result or error handler is attached here.
            item.useCaseExecutor.getHandler().execute((UseCase) (new PlayAudioUseCase()), (RequestValue) (new PlayAudioUseCase.Params((Context) item.context))).subscribe();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
