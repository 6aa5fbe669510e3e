/*
 * Abstract RecyclerView adapter for an image/video grid: it holds the item list and the click
 * listener, sizes cells to a third of the display width, and inflates every row from the
 * item_image layout into an ImageViewHolder. Binding is left to subclasses, which read itemWidth,
 * items and itemClickListener. Call setItems to replace the list and redraw; until then the
 * adapter reports no rows.
 */
package com.tencent.picker.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.picker.PickerResources;
import com.tencent.picker.SelectionDotView;

import java.util.List;

/**
 * base image/video adapter
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter {

    protected LayoutInflater layoutInflater;
    protected Context context;
    protected List<T> items;

    protected OnItemClickListener itemClickListener;
    /**
     * Cell width in pixels, a third of the screen width, fixed at construction; on a 1080 px wide
     * screen it is 360.
     */
    protected int itemWidth;

    /**
     * View holder for the item_image layout.
     */
    static final class ImageViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView durationText;
        ImageView imageView;
        View videoShadowView;
        View maskView;
        SelectionDotView selectionDotView;
        View selectionTouchView;

        public ImageViewHolder(View view) {
            super(view);
            this.rootView = view;
            durationText = view.findViewById(PickerResources.ViewIds.duration);
            imageView = view.findViewById(PickerResources.ViewIds.image);
            videoShadowView = view.findViewById(PickerResources.ViewIds.video_shadow);
            maskView = view.findViewById(PickerResources.ViewIds.mask);
            selectionDotView = view.findViewById(PickerResources.ViewIds.selection_view);
            selectionTouchView = view.findViewById(PickerResources.ViewIds.selection_touch_view);
        }
    }

    /**
     * Interface definition for a callback to be invoked when a image is clicked.
     */
    public interface OnItemClickListener<T> {
        /**
         * Callback method to be invoked when an item in this adapter has
         * been clicked.
         *
         * @param item     The specific bean.
         * @param position The position of the image within the adapter's data set.
         */
        void onClick(T item, int position);

        void onSelectedStateChanged(int selectedCount);
    }

    public final void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public BaseAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        // The context must be an Activity, since its window manager supplies the display metrics;
        // any other Context fails the cast with ClassCastException.
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        itemWidth = dm.widthPixels / 3;
    }

    public final void setItems(List<T> items) {
        this.items = items;
        // The list is kept by reference, not copied, and a full refresh is requested, so later
        // edits to the same list show only after another notify call.
        notifyDataSetChanged();
    }

    private ImageViewHolder createViewHolder(ViewGroup parent) {
        return new ImageViewHolder(layoutInflater.inflate(PickerResources.LayoutIds.item_image, parent, false));
    }

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder; attachToRoot is false because RecyclerView adds
        // the view itself.
        return new ImageViewHolder(layoutInflater.inflate(PickerResources.LayoutIds.item_image, parent, false));
    }

    @Override
    public final long getItemId(int position) {
        // The id is just the position, so an id names a slot rather than a particular item, and it
        // moves when the list changes.
        return position;
    }
}
