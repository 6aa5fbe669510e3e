/*
 * Keeps the playlist control cell in step with an OperationCellState and a position index. The
 * title shows the play-queue label with the item's count, the mode button shows one of three
 * play-mode icons, and both buttons forward clicks to item.onOperation. Setters and item change
 * callbacks only set bits in dirtyFlags under the instance lock and request a rebind.
 * executeBindings later snapshots and clears those bits and touches only the views whose masks
 * match. A null item reads as 0 for count, repeatMode and playMode.
 */
package com.tencent.blackkey.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.jukebox.adapters.JukeboxBindingAdapters;
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.OperationCellState;
import com.tencent.blackkey.generated.callback.OnClickListener;

public class PlaylistControlCellBindingImpl extends PlaylistControlCellBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 means the item was replaced or fully changed, 0x2 the index, 0x4, 0x8 and 0x10 the
     * item properties with ids 28, 45 and 67, and 0x20 a full rebind. Bits 0x40 to 0x200 are set
     * only on the local copy inside executeBindings, to record which icon branch was taken.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;
    @Nullable
    private final View.OnClickListener firstClickCallback;
    @Nullable
    private final View.OnClickListener secondClickCallback;

    public PlaylistControlCellBindingImpl(@Nullable DataBindingComponent handler, @NonNull View root) {
        // Four views are mapped: index 0 is the root ConstraintLayout, 1 the title, 2 the mode
        // button and 3 the skip button, as the super call below shows.
        this(handler, root, mapBindings(handler, root, 4, sIncludes, sViewsWithIds));
    }

    private PlaylistControlCellBindingImpl(DataBindingComponent handler, View root, Object[] bindings) {
        super(handler, root, 1, (TextView) bindings[1], (ImageButton) bindings[3], (ImageButton) bindings[2]
        );
        this.titleText.setTag(null);
        this.skipButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.modeButton.setTag(null);
        setRootTag(root);

        // Source id 1 is attached to the mode button and id 2 to the skip button in
        // executeBindings.
        firstClickCallback = new OnClickListener(this, 1);
        secondClickCallback = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // 32 is bit 0x20, which every mask in executeBindings includes, so every view property
            // is applied on the next pass.
            dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // 25 selects item and 8 selects index; unknown ids return false.
        if (25 == variableId) {
            setItem((OperationCellState) variable);
        } else if (8 == variableId) {
            setIndex((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public final void setItem(@Nullable OperationCellState Item) {
        // Registering the item under local field 0 routes its property changes through
        // onFieldChange into onChangeItem; null removes the old registration.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setIndex(@Nullable Integer index) {
        // No registration is made for index, so only a call to this setter marks it dirty.
        this.index = index;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItem(fieldId);
            }
        }
        return false;
    }

    private boolean onChangeItem(int fieldId) {
        // Each recognised property id maps to its own bit, so executeBindings redoes only the
        // outputs that depend on it. An unrecognised id returns false and changes nothing.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 45) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 67) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;

    }

    @Override
    public final void executeBindings() {
        // Copying and clearing under the lock means changes arriving during the pass set new bits
        // and trigger another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        OperationCellState item = this.item;
        Integer index = this.index;
        Drawable javaLangObjectModeButtonAndroidMDrawableIcPlayModeRandomBlack24dpModeButtonAndroidMDrawableIcPlayModeLoopBlack24dp = null;
        Drawable javaLangObjectModeButtonAndroidMDrawableIcPlayModeSingleBlack24dpJavaLangObjectModeButtonAndroidMDrawableIcPlayModeRandomBlack24dpModeButtonAndroidMDrawableIcPlayModeLoopBlack24dp = null;
        // item.playMode == 3
        boolean boolViewDataBindingToIntItemRandomModeEndIf = false;
        // item.repeatMode == 1
        boolean boolViewDataBindingToIntItemRepeatMode1 = false;
        // stringPlayQueue + " " + count
        java.lang.String stringPlayQueueJAVALANGStringCount = null;
        // ViewDataBinding.safeUnbox(index)
        int indexViewDataBindingToInt = 0;
        // item.count as text
        java.lang.String countJavaLangObjectToString = null;

        // 0x3d covers every bit that can affect values read from item: replacement, properties 28,
        // 45 and 67, and full rebind.
        if ((dirtyFlags & 0x3dL) != 0) {
            // The title text depends on property 28 but not on 45 or 67 (mask 0x25). With a null
            // item it becomes the play_queue string, a space and 0.
            if ((dirtyFlags & 0x25L) != 0) {
                // read item.count
                countJavaLangObjectToString = String.valueOf((item != null) ? item.count : 0);
                // read stringPlayQueue + " " + count
                stringPlayQueueJAVALANGStringCount = titleText.getResources().getString(R.string.play_queue) + " " + countJavaLangObjectToString;
            }
            // The icon depends on properties 45 and 67 (mask 0x39). A repeatMode of 1 sets branch
            // bit 0x200; any other value sets 0x100, which makes the playMode test below run.
            if ((dirtyFlags & 0x39L) != 0) {
                // read item.repeatMode == 1
                boolViewDataBindingToIntItemRepeatMode1 = ((item != null) ? item.repeatMode : 0) == (1);
                if(boolViewDataBindingToIntItemRepeatMode1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // safeUnbox turns a null index into 0, so a missing index binds as position 0.
        if ((dirtyFlags & 0x22L) != 0) {
                // read ViewDataBinding.safeUnbox(index)
                indexViewDataBindingToInt = ViewDataBinding.safeUnbox(index);
        }
        // Reached only when repeatMode is not 1. Example: repeatMode 0 with playMode 3 picks the
        // random icon, while repeatMode 0 with playMode 2 picks the loop icon.
        if ((dirtyFlags & 0x100L) != 0) {
                // read item.playMode == 3
                boolViewDataBindingToIntItemRandomModeEndIf = ((item != null) ? item.playMode : 0) == (3);
            if((dirtyFlags & 0x100L) != 0) {
                if(boolViewDataBindingToIntItemRandomModeEndIf) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read boolViewDataBindingToIntItemRandomModeEndIf ? R.drawable.ic_play_mode_random_black_24dp : R.drawable.ic_play_mode_loop_black_24dp
                javaLangObjectModeButtonAndroidMDrawableIcPlayModeRandomBlack24dpModeButtonAndroidMDrawableIcPlayModeLoopBlack24dp = (boolViewDataBindingToIntItemRandomModeEndIf) ? (getDrawableFromResource(modeButton, R.drawable.ic_play_mode_random_black_24dp)) : (getDrawableFromResource(modeButton, R.drawable.ic_play_mode_loop_black_24dp));
        }
        // With repeatMode 1 the single icon wins whatever playMode is, because the playMode block
        // was skipped. Example: repeatMode 1 with playMode 3 still shows the single icon.
        if ((dirtyFlags & 0x39L) != 0) {
                // read boolViewDataBindingToIntItemRepeatMode1 ? R.drawable.ic_play_mode_single_black_24dp : the random or loop drawable
                javaLangObjectModeButtonAndroidMDrawableIcPlayModeSingleBlack24dpJavaLangObjectModeButtonAndroidMDrawableIcPlayModeRandomBlack24dpModeButtonAndroidMDrawableIcPlayModeLoopBlack24dp = (boolViewDataBindingToIntItemRepeatMode1) ? (getDrawableFromResource(modeButton, R.drawable.ic_play_mode_single_black_24dp)) : (javaLangObjectModeButtonAndroidMDrawableIcPlayModeRandomBlack24dpModeButtonAndroidMDrawableIcPlayModeLoopBlack24dp);
        }
        // When item and index are both dirty, the text is set before the index adapters run on the
        // same title view.
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, stringPlayQueueJAVALANGStringCount);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // The title and the skip button receive the same index; the skip button is passed as
            // an ImageView to match the adapter's parameter.
            BindingAdapters.bindTextIndex(this.titleText, indexViewDataBindingToInt);
            BindingAdapters.bindImageIndex((ImageView) this.skipButton, indexViewDataBindingToInt);
        }
        // Listeners and the fixed flag on the mode button are set only on a full rebind, since
        // they depend on neither item nor index.
        if ((dirtyFlags & 0x20L) != 0) {
            this.skipButton.setOnClickListener(secondClickCallback);
            this.modeButton.setOnClickListener(firstClickCallback);
            BindingAdapters.bindFlag(this.modeButton, true);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Runs on a full rebind or when the item is replaced, but not when a single item
            // property changes.
            JukeboxBindingAdapters.bindRoot(this.rootLayout);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            // Applies the icon chosen above. For a null item, repeatMode and playMode read as 0,
            // which gives the loop icon.
            this.modeButton.setImageDrawable(javaLangObjectModeButtonAndroidMDrawableIcPlayModeSingleBlack24dpJavaLangObjectModeButtonAndroidMDrawableIcPlayModeRandomBlack24dpModeButtonAndroidMDrawableIcPlayModeLoopBlack24dp);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both sources read the item at click time and pass 99 as the operation, so the receiver
        // can tell the mode and skip buttons apart only by the clicked view. Nothing happens while
        // item is null.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                OperationCellState item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                OperationCellState item = this.item;
                // item != null
                boolean itemJavaLangObjectNull = false;

                itemJavaLangObjectNull = (item) != (null);
                if (itemJavaLangObjectNull) {
                    item.onOperation(callbackArg_0, 99);
                }
                break;
            }
        }
    }
}
