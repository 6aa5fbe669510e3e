/*
 * Contract for a view item that carries its own list of child ViewItem objects and what a
 * RecyclerView needs to show them. That covers an observable ViewState, a click handler and item
 * decorations. It also covers an AdapterWithPredicate factory and predicate, plus
 * binding-collection-adapter pieces for view holders, item bindings, layout managers and item ids.
 */
package com.tencent.blackkey.item;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.blackkey.h.b.view.AdapterWithPredicate;

import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapter;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.LayoutManagers;

import java.util.List;

import kotlin.jvm.functions.Function0;

public interface ListItem extends ViewItem {

    ObservableField<ViewState> getItemBinding();

    boolean onItemClick(View view, int position, ViewItem item);

    List<RecyclerView.ItemDecoration> getItemDecorations();

    Function0<AdapterWithPredicate<ViewItem>> getFactory();

    BindingRecyclerViewAdapter.ViewHolderFactory getItemAdapter();

    ItemBinding<ViewItem> getFastAdapter();

    LayoutManagers.LayoutManagerFactory getAdapterExtension();

    AdapterWithPredicate.Predicate getTypeSupport();

    BindingRecyclerViewAdapter.ItemIds<ViewItem> getItemList();

    List<ViewItem> getItems();
}
