/*
 * Binds one row of the music download list. A song supplies the cover image and the title, and a
 * download cell item supplies, through its task, the subtitle that shows download state. The
 * setters store a variable and set a dirty bit, and change callbacks from the observed item and
 * task set further bits. executeBindings later consumes those bits and updates only the views
 * whose inputs changed. The item and its current task are watched as observable fields 0 and 1,
 * while the song is picked up only when reassigned, and a click anywhere on the row is forwarded
 * to the item.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.tencent.blackkey.BR;
import com.tencent.blackkey.R;
import com.tencent.blackkey.backend.frameworks.download.DownloadTask;
import com.tencent.blackkey.backend.frameworks.download.DownloadState;
import com.tencent.blackkey.frontend.adapters.databinding.BindingAdapters;
import com.tencent.blackkey.frontend.usecases.download.cells.DownloadCellItem;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.component.song.SongHandle;

public class DownloadingContentListCellMusicBindingImpl extends DownloadingContentListCellMusicBinding implements OnClickListener.Listener {

    /**
     * Both tables are null, so mapBindings finds the four views through their layout tags alone,
     * with no included layouts and no views known only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    /**
     * The root layout, kept so the row-wide click listener can be attached to it.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Created once in the constructor and attached on the initial pass; the 1 given to it comes
     * back as sourceId.
     */
    @Nullable
    private final View.OnClickListener mCallback106;

    public DownloadingContentListCellMusicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns four views, where index 0 is the root and 1 to 3 are cover, title
        // and subtitle, in the order the private constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DownloadingContentListCellMusicBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observable slots this binding uses: the item in slot 0 and its
        // task in slot 1.
        super(bindingComponent, root, 2
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.cover.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        mCallback106 = new OnClickListener(this, 1);
        // Leaves only the initial-binding bit set, so the first pass writes every view, including
        // the one-time corner radius and click listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // This assigns the flags rather than ORing into them; 0x100 on its own is inside every
            // mask tested in executeBindings, so it forces a full refresh.
            mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 25 and 18 are the same ids the matching setters report through notifyPropertyChanged;
        // any other id returns false, and a value of the wrong type fails at the cast.
        if (25 == variableId) {
            setItem((DownloadCellItem) variable);
        }
        else if (18 == variableId) {
            setSong((SongHandle) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable DownloadCellItem Item) {
        // Moves the observer from the previous item to this one so that whole-item changes reach
        // onChangeItem; passing null stops watching.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // 0x1 falls inside the 0x1fb mask, so the next pass re-reads and re-registers the
            // task.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public final void setSong(@Nullable SongHandle Song) {
        // Nothing is registered here, so changes inside a song object cause no rebind; only
        // calling this setter does. 0x4 matches only the 0x104 mask, so the cover and title
        // refresh and the subtitle is left alone.
        this.song = Song;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration. Returning true tells the base
        // class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItem(fieldId);
            case 1 :
                return onChangeItemTask(fieldId);
        }
        return false;
    }
    private boolean onChangeItem(int fieldId) {
        // Only whole-object notifications count; any single-property notification from the item
        // returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // each bindable property of the task marks its own dirty bit
    private boolean onChangeItemTask(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.progress) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 3) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 1) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 5) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 6) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears under the lock, so a change that arrives during this pass sets
            // fresh bits for another pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        DownloadCellItem item = this.item;
        String itemTaskBitrate = null;
        String songName = null;
        DownloadTask itemTask = null;
        boolean itemTaskError = false;
        long itemTaskCompleted = 0;
        SongHandle song = this.song;
        DownloadState itemTaskState = null;

        // 0x1fb covers every bit except 0x4: item, task, any task property, or the initial pass.
        // For example, a progress notification sets 0x8, and 0x8 & 0x1fb is nonzero, so the task
        // is read and the subtitle rebound while the cover and title are skipped.
        if ((dirtyFlags & 0x1fbL) != 0) {
                    if (item != null) {
                        // read item.task
                        itemTask = item.getTask();
                    }
                    // Re-pointing slot 1 on every pass keeps the watched task in step with
                    // item.getTask(). If the item or its task is null, the slot is cleared and the
                    // subtitle gets a null state, 0 downloaded, a null bitrate and false.
                    updateRegistration(1, itemTask);

                    if (itemTask != null) {
                        itemTaskState = itemTask.getState();
                        itemTaskError = itemTask.getProgress() != null;
                        itemTaskCompleted = itemTask.getDownloaded();
                        itemTaskBitrate = itemTask.bitrate;
                    }
        }
        if ((dirtyFlags & 0x104L) != 0) {
                // A null song leaves the title null, and the cover adapter receives the null song
                // as well.
                if (song != null) {
                    // read SongInfoHelper.getInstance().getDisplayInfo(song).name
                    songName = song.getName();
                }
        }
        if ((dirtyFlags & 0x104L) != 0) {
            BindingAdapters.setSongCover(this.cover, song);
            TextViewBindingAdapter.setText(this.titleText, songName);
        }
        if ((dirtyFlags & 0x100L) != 0) {
            // The radius comes from a fixed dimension resource, so it is applied only on the
            // initial pass.
            BindingAdapters.setCornerRadius(this.cover, this.cover.getResources().getDimension(R.dimen.common_round_item_radius));
            this.mboundView0.setOnClickListener(mCallback106);
        }
        if ((dirtyFlags & 0x1fbL) != 0) {
            // All four task values go out together even when only one property changed, so the
            // adapter always sees a consistent snapshot.
            BindingAdapters.setDownloadState(this.subtitleText, itemTaskState, itemTaskCompleted, itemTaskBitrate, itemTaskError);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        DownloadCellItem item = this.item;
        boolean itemJavaLangObjectNull = false;

        itemJavaLangObjectNull = (item) != (null);
        // A click before an item is bound, or after it is cleared, is dropped. sourceId is not
        // consulted because the row has one click source, and the view and 99 are passed to
        // onOperation as they are.
        if (itemJavaLangObjectNull) {
            item.onOperation(callbackArg_0, 99);
        }
    }

    /**
     * This starts with every bit set, but the constructor's invalidateAll overwrites it with
     * 0x100. Bits 0x8 to 0x80 follow the property mapping in onChangeItemTask.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: item
        0x2L: item.task
        0x4L: song
        0x8L - 0x80L: properties of item.task
        0x100L: initial binding
    flag mapping end*/
}
