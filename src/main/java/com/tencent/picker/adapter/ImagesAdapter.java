/*
 * Binds picture cells from the SelectionInfo shared with the screen. Each bind reads the picture's
 * index in the selection to draw its numbered dot and, when the selection is full, a mask over
 * each unpicked cell. A dot tap edits that shared selection, redraws the whole grid so every
 * number and mask follows, and reports the new count. A tap elsewhere on the cell hands the
 * picture and its position to the listener.
 */
package com.tencent.picker.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.picker.PickerConfig;
import com.tencent.picker.bean.Image;
import com.tencent.picker.bean.SelectionInfo;

/**
 * The grid of pictures: each cell shows its picture and its place in the selection (1-based), and
 * its dot picks or unpicks it. Once maxCount pictures are picked, the others are dimmed and
 * cannot be picked.
 */
public final class ImagesAdapter extends BaseAdapter<Image> {

    private final SelectionInfo selection;

    public ImagesAdapter(Context context, SelectionInfo selection) {
        super(context);
        this.selection = selection;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        final Image image = items.get(position);
        PickerConfig.getInstance().getImageLoader().load(context, holder.imageView, itemWidth, itemWidth, image.path);
        holder.videoShadowView.setVisibility(View.GONE);
        holder.durationText.setVisibility(View.GONE);

        // The index follows pick order and is -1 when the picture is unpicked; the dot shows index
        // + 1, so the second picture picked shows 2.
        final int index = selection.indexOfPath(image.path);
        if (index >= 0) {
            holder.selectionDotView.setSelected(index + 1);
        } else {
            holder.selectionDotView.reset();
        }
        // full and index are captured when the cell is bound; every change calls
        // notifyDataSetChanged, so each visible cell rebinds and its click handler sees current
        // values.
        final boolean full = selection.size() >= selection.maxCount;
        holder.maskView.setVisibility(index < 0 && full ? View.VISIBLE : View.GONE);

        holder.selectionTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (index >= 0) {
                    selection.remove(image.path);
                } else if (!full) {
                    selection.addPath(image.path);
                } else {
                    // A tap on an unpicked cell while the selection is full changes nothing, so
                    // nothing is redrawn or reported.
                    return;
                }
                // Rebinds every cell, since removing one pick shifts the numbers of all pictures
                // picked after it.
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onSelectedStateChanged(selection.size());
                }
            }
        });
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(image, position);
                }
            }
        });
    }
}
