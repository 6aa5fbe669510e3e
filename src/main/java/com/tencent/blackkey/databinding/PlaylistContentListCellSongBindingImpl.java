/*
 * Binds one playlist song row: a cover image, a title and artist text, a VU meter, and a clickable
 * content area. Three variables feed it: an item view model, a song handle and a list position.
 * Each setter stores its value, sets one bit in dirtyFlags and asks for a rebind, and the observed
 * item also sets bits through onFieldChange when its currentSong or playing property changes.
 * executeBindings then takes and clears the flags under the lock and updates only the views whose
 * inputs changed, with bit 0x20 forcing all of them. Clicks on the content area go back to the
 * item through _internalCallbackOnClick.
 */
package com.tencent.blackkey.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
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
import com.tencent.blackkey.frontend.usecases.media.playlist.viewmodel.PlaylistSongItemViewModel;
import com.tencent.blackkey.frontend.utils.SongUtils;
import com.tencent.blackkey.frontend.widget.vumeterlibrary.VuMeterView;
import com.tencent.blackkey.generated.callback.OnClickListener;
import com.tencent.component.song.SongHandle;

public class PlaylistContentListCellSongBindingImpl extends PlaylistContentListCellSongBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits: 0x1 item, 0x2 songInfo, 0x4 position, 0x8 item.currentSong, 0x10 item.playing, 0x20
     * rebind everything. Starting at all ones keeps hasPendingBindings true until the
     * constructor's invalidateAll narrows it to 0x20.
     */
    private long dirtyFlags = -1L;
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    private final View.OnClickListener clickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 6);
    }

    public PlaylistContentListCellSongBindingImpl(@Nullable DataBindingComponent component, @NonNull View view) {
        // Seven slots: index 0 is the root FrameLayout, 1 to 5 are the bound views, and 6 is the
        // title view from sViewsWithIds.
        this(component, view, mapBindings(component, view, 7, sIncludes, sViewsWithIds));
    }

    private PlaylistContentListCellSongBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        super(component, view, 1
                , (VuMeterView) objects[4]
                , (ImageView) objects[2]
                , (ConstraintLayout) objects[1]
                , (TextView) objects[3]
                , (TextView) objects[5]
                , (ConstraintLayout) objects[6]
        );
        this.vuMeter.setTag(null);
        this.rootLayout = (FrameLayout) objects[0];
        this.rootLayout.setTag(null);
        this.coverImage.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(view);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // invalidate
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending partial bits are dropped; 0x20 alone is enough
            // because every mask tested in executeBindings contains it.
            dirtyFlags = 0x20L;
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
        boolean variableSet = true;
        // 25: item, 18: songInfo, 8: position
        if (25 == variableId) {
            setItem((PlaylistSongItemViewModel) variable);
        } else if (18 == variableId) {
            setSongInfo((SongHandle) variable);
        } else if (8 == variableId) {
            setPosition((Integer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setItem(@Nullable PlaylistSongItemViewModel item) {
        // Slot 0 starts watching the new item and stops watching the old one, so onFieldChange
        // only hears from the item now bound.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setSongInfo(@Nullable SongHandle songInfo) {
        this.songInfo = songInfo;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public final void setPosition(@Nullable Integer position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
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

    /**
     * Field 0 is the id an observable uses when all of its properties change, so it dirties the
     * whole item (0x1); 69 and 41 dirty only the views that read currentSong or playing. Any other
     * field returns false and queues nothing.
     */
    private boolean onChangeItem(int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 69) {
            // currentSong
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 41) {
            // playing
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a change that lands during
            // this pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean itemIsCurrentSong = false;
        String songInfoGetDisplayInfoName = null;
        int itemIsCurrentSongViewGONEViewVISIBLE = 0;
        boolean itemIsPlaying = false;
        String songUtilsGetArtistNames = null;
        PlaylistSongItemViewModel item = this.item;
        SongHandle songInfo = this.songInfo;
        Integer position = this.position;
        int unboxedPosition = 0;

        // 0x39 is 0x20|0x10|0x8|0x1, every bit under which an item property must be read. Example:
        // a playing change alone sets 0x10, which passes 0x31, so isPlaying is read and the meter
        // updated; it fails 0x29, so the meter's visibility is left as it was.
        if ((dirtyFlags & 0x39L) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (item != null) {
                    // read item.playing
                    itemIsPlaying = item.isPlaying();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (item != null) {
                    // read item.currentSong
                    itemIsCurrentSong = item.isCurrentSong();
                }
                if ((dirtyFlags & 0x29L) != 0) {
                    if (itemIsCurrentSong) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }

                // read item.currentSong ? View.VISIBLE : View.GONE
                itemIsCurrentSongViewGONEViewVISIBLE = itemIsCurrentSong ? View.VISIBLE : View.GONE;
            }
        }
        // A null songInfo leaves the title text null; the artist text is still computed from it.
        if ((dirtyFlags & 0x22L) != 0) {
            if (songInfo != null) {
                // read SongInfoHelper.getInstance().getDisplayInfo(songInfo).name
                songInfoGetDisplayInfoName = songInfo.getName();
            }

            // read SongUtils.getArtistNames(songInfo)
            songUtilsGetArtistNames = SongUtils.singerNames(songInfo);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // unbox position
            unboxedPosition = ViewDataBinding.safeUnbox(position);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.vuMeter.setVisibility(itemIsCurrentSongViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            BindingAdapters.setPlaying(this.vuMeter, itemIsPlaying);
        }
        // The position drives the meter and both text colours, so these three adapters always run
        // together.
        if ((dirtyFlags & 0x24L) != 0) {
            BindingAdapters.setItemPosition(this.vuMeter, unboxedPosition);
            BindingAdapters.setPositionColor(this.titleText, unboxedPosition);
            BindingAdapters.setPositionColor(this.subtitleText, unboxedPosition);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            // Runs when the item is replaced or fully changed, or on a full rebind; no item value
            // is passed to it.
            JukeboxBindingAdapters.setJukeboxStyle(this.rootLayout);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            BindingAdapters.loadCover(this.coverImage, songInfo);
            TextViewBindingAdapter.setText(this.titleText, songInfoGetDisplayInfoName);
            TextViewBindingAdapter.setText(this.subtitleText, songUtilsGetArtistNames);
        }
        // The corner radius and the click listener depend on no variable, so they are set only on
        // a full rebind.
        if ((dirtyFlags & 0x20L) != 0) {
            BindingAdapters.setCornerRadius(this.coverImage, this.coverImage.getResources().getDimension(R.dimen.common_round_item_radius));
            this.contentLayout.setOnClickListener(clickListener);
        }
    }

    /**
     * With no item bound, the click is ignored. Otherwise the clicked view and the code 99 go to
     * item.onOperation; sourceId is not checked, since the constructor creates a single listener.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // item
        PlaylistSongItemViewModel item = this.item;
        // item != null
        boolean itemJavaLangObjectNull = false;


        itemJavaLangObjectNull = (item) != (null);
        if (itemJavaLangObjectNull) {


            item.onOperation(callbackArg_0, 99);
        }
    }
}
