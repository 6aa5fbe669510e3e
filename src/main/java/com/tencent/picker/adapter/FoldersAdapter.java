/*
 * RecyclerView adapter for the folder list: setFolders stores the list and triggers a refresh,
 * onCreateViewHolder inflates item_folder into a FolderViewHolder, and onBindViewHolder fills it
 * with the folder's cover thumbnail, name and count. Thumbnails go through the image loader from
 * PickerConfig at a fixed square size computed from screen density. Taps are forwarded to the
 * listener set with setOnItemClickListener, together with the folder and its position.
 */
package com.tencent.picker.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.picker.PickerConfig;
import com.tencent.picker.PickerResources;
import com.tencent.picker.bean.Folder;

import java.util.List;

public final class FoldersAdapter extends RecyclerView.Adapter {

    private LayoutInflater layoutInflater;
    private Context context;
    private List<Folder> folders;

    public OnItemClickListener itemClickListener;

    /**
     * Thumbnail edge length in dp, turned into pixels once in the constructor.
     */
    private static final int THUMB_SIZE_DP = 65;

    /**
     * View holder for the item_folder layout.
     */
    static final class FolderViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        ImageView thumbnail;
        TextView nameText;
        TextView countText;

        public FolderViewHolder(View view) {
            super(view);
            this.rootView = view;
            thumbnail = (ImageView) view.findViewById(PickerResources.ViewIds.image);
            nameText = (TextView) view.findViewById(PickerResources.ViewIds.name);
            countText = (TextView) view.findViewById(PickerResources.ViewIds.count);
        }
    }

    /**
     * Interface definition for a callback to be invoked when a folder is clicked.
     */
    public interface OnItemClickListener {
        /**
         * Callback method to be invoked when an item in this adapter has
         * been clicked.
         *
         * @param folder   The specific folder.
         * @param position The position of the view in the adapter's data set.
         */
        void onClick(Folder folder, int position);
    }

    public final void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Thumbnail edge in pixels, used as both the width and the height of each load request.
     */
    private int itemSize;

    public FoldersAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 65 dp at density 2.75 gives
        // 178.75 + 0.5 = 179.25, so 179 px.
        itemSize = (int) (THUMB_SIZE_DP * density + 0.5f);
    }

    public final void setFolders(List<Folder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    private FolderViewHolder createFolderViewHolder(ViewGroup parent) {
        return new FolderViewHolder(layoutInflater.inflate(PickerResources.LayoutIds.item_folder, parent, false));
    }

    private void bindFolder(FolderViewHolder holder, final int position) {
        final Folder folder = folders.get(position);
        // A null entry is skipped, so a recycled holder keeps the listener, image and texts it had
        // from its previous position.
        if (folder == null) {
            return;
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps.
                if (itemClickListener == null) {
                    return;
                }
                // position is the value captured when this row was bound.
                itemClickListener.onClick(folder, position);
            }
        });

        Log.i("asfasf1", "folder onBindViewHolder: width = " + itemSize);
        Log.i("asfasf1", "folder onBindViewHolder: height = " + itemSize);
        PickerConfig.getInstance().getImageLoader()
                .load(context, holder.thumbnail, itemSize, itemSize, folder.cover);
        holder.nameText.setText(folder.getName());
        // The count is shown in parentheses, for example (12).
        holder.countText.setText("(" + folder.count + ")");
    }

    @Override
    public final int getItemCount() {
        return folders == null ? 0 : folders.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only creates FolderViewHolder instances.
        bindFolder((FolderViewHolder) holder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFolderViewHolder(parent);
    }
}
