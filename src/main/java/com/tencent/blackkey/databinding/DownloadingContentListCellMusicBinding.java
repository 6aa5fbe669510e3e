/*
 * Declares the view holder for the downloading_content_list_cell_music layout: a cover image, a
 * title and a subtitle, fed by two bindable variables, a DownloadCellItem and a SongHandle. A
 * concrete subclass passes the views it finds to the protected constructor and implements both
 * setters. The base reserves two observed local-field slots in ViewDataBinding, where the subclass
 * can register the values it watches. The item is readable through getItem.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.download.cells.DownloadCellItem;
import com.tencent.component.song.SongHandle;

public abstract class DownloadingContentListCellMusicBinding extends ViewDataBinding {

    /**
     * Non-null once constructed, like the two text views. These references are fixed for the life
     * of the binding.
     */
    @NonNull
    public final ImageView cover;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    /**
     * Each variable has its own setter, so either can be set or cleared to null without touching
     * the other.
     */
    @Bindable
    protected DownloadCellItem item;
    @Bindable
    protected SongHandle song;

    /**
     * Passes two observed local-field slots to ViewDataBinding, one more than the single slot the
     * sort-rule cell uses.
     */
    protected DownloadingContentListCellMusicBinding(DataBindingComponent dataBindingComponent, View view,
            int localFieldCount, ImageView cover, TextView titleText, TextView subtitleText) {
        super(dataBindingComponent, view, 2);
        this.cover = cover;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Nullable
    public DownloadCellItem getItem() {
        return item;
    }

    /**
     * Stores nothing in the base class. Whatever the subclass keeps in the item field is what
     * getItem returns.
     */
    public abstract void setItem(@Nullable DownloadCellItem item);

    @Nullable
    private SongHandle getSong() {
        return song;
    }

    /**
     * Set independently of setItem, so callers supply the song handle as a separate step.
     */
    public abstract void setSong(@Nullable SongHandle song);


    @NonNull
    private static DownloadingContentListCellMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (DownloadingContentListCellMusicBinding)DataBindingUtil.inflate(inflater, R.layout.downloading_content_list_cell_music, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DownloadingContentListCellMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent component) {
        return (DownloadingContentListCellMusicBinding)DataBindingUtil.inflate(inflater, R.layout.downloading_content_list_cell_music, parent, attachToParent, component);
    }

    @NonNull
    private static DownloadingContentListCellMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return (DownloadingContentListCellMusicBinding)DataBindingUtil.inflate(inflater, R.layout.downloading_content_list_cell_music, null, false, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    private static DownloadingContentListCellMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return (DownloadingContentListCellMusicBinding)DataBindingUtil.inflate(inflater, R.layout.downloading_content_list_cell_music, null, false, component);
    }

    private static DownloadingContentListCellMusicBinding bind(@NonNull View view) {
        return (DownloadingContentListCellMusicBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.downloading_content_list_cell_music);
    }

    private static DownloadingContentListCellMusicBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (DownloadingContentListCellMusicBinding)DataBindingUtil.bind(component, view, R.layout.downloading_content_list_cell_music);
    }
}
