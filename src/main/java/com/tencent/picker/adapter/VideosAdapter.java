/*
 * Binds video cells through the same holder as the picture grid, but shows only the picture and
 * its shade: the selection dot, its touch area, the mask and the duration are hidden. A click
 * hands the video and its position to the listener, and no selection is kept.
 */
package com.tencent.picker.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.picker.PickerConfig;
import com.tencent.picker.bean.Video;

/**
 * The grid of videos: each cell shows the video's picture under a shade; a click opens it.
 */
public final class VideosAdapter extends BaseAdapter<Video> {

    public VideosAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        final Video video = items.get(position);
        PickerConfig.getInstance().getImageLoader().load(context, holder.imageView, itemWidth, itemWidth, video.path);
        holder.videoShadowView.setVisibility(View.VISIBLE);
        holder.durationText.setVisibility(View.GONE);
        holder.maskView.setVisibility(View.GONE);
        // With both the dot and its touch area hidden, a video cell takes no pick taps.
        holder.selectionDotView.setVisibility(View.GONE);
        holder.selectionTouchView.setVisibility(View.GONE);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(video, position);
                }
            }
        });
    }
}
