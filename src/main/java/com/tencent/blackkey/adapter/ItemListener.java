/*
 * Callbacks that CompositeItemListener passes to each of its listeners: one per item bind, and one
 * each for view-holder and RecyclerView attach and detach.
 */
package com.tencent.blackkey.adapter;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public interface ItemListener<T> {

    void onBind(ViewDataBinding itemBinding, int type, int position, int total, @Nullable T inflatedItem);

    void onViewAttached(RecyclerView.ViewHolder holder);

    void onAttachedToRecyclerView(RecyclerView recyclerView);

    void onViewDetached(RecyclerView.ViewHolder holder);

    void onDetachedFromRecyclerView(RecyclerView recyclerView);
}
