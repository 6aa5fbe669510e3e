package com.tencent.blackkey.item;

import android.view.View;

import androidx.databinding.m_2;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.h.b.view.AdapterWithPredicate;

import j.a.a.e_2;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the item binding, click handling, decorations and adapters for a list item.
 */
public interface ListItem extends ViewItem {

    m_2<ViewState> getItemBinding();

    boolean onItemClick(View view, int position, ViewItem item);

    List<RecyclerView.n_2> getItemDecorations();

    Function0<AdapterWithPredicate<ViewItem>> getFactory();

    j.a.a.b.d_2 getItemAdapter();

    j.a.a.d_2<ViewItem> getFastAdapter();

    e_2.b getAdapterExtension();

    AdapterWithPredicate.Predicate getTypeSupport();

    j.a.a.b.c_2<ViewItem> getItemList();

    List<ViewItem> getItems();
}
