/*
 * Contract for supplying item headers: a long id for each adapter position, creation of a header
 * view holder for a parent, and binding it to a position.
 */
package com.tencent.blackkey.frontend.widget.sticky.decoration;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    @NonNull
    T onCreateHeaderViewHolder(@NonNull ViewGroup parent);

    void onBindHeaderViewHolder(@NonNull T viewholder, int position);
}
