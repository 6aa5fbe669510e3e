/*
 * Declares the abstract binding for an artist-pair cell: two included big-artist bindings, left
 * and right, plus a bindable ArtistPairCellItem. The subclass supplies setItem() and the binding
 * pass, and this class keeps the public child bindings and the item field that pass reads. The
 * static inflate and bind helpers resolve the pair layout through DataBindingUtil and cast the
 * result to this type, using the default component unless one is given.
 */
package com.tencent.blackkey.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tencent.blackkey.R;
import com.tencent.blackkey.frontend.usecases.detail.event.cell.ArtistPairCellItem;

public abstract class DetailEventContentListCellArtistPairBinding extends ViewDataBinding {
  @NonNull
  public final DetailEventContentListCellArtistBigBinding leftArtist;

  @NonNull
  public final DetailEventContentListCellArtistBigBinding rightArtist;

  /**
   * Written by the subclass setters, which then call notifyPropertyChanged(25) for this property.
   */
  @Bindable
  protected ArtistPairCellItem item;

  protected DetailEventContentListCellArtistPairBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, DetailEventContentListCellArtistBigBinding leftArtist,
      DetailEventContentListCellArtistBigBinding rightArtist) {
    // Five observable slots are reserved whatever _localFieldCount holds; the subclass registers
    // item, the left cell and the right cell in slots 0, 1 and 4.
    super(_bindingComponent, _root, 5);
    this.leftArtist = leftArtist;
    // Marks the child as contained in this binding, so its pending work can be run from this
    // parent's pass.
    setContainedBinding(this.leftArtist);
    this.rightArtist = rightArtist;
    setContainedBinding(this.rightArtist);
  }

  /**
   * The subclass stores the item, observes it and requests a rebind.
   */
  public abstract void setItem(@Nullable ArtistPairCellItem item);

  /**
   * Returns the last item set, which is null before any set or after setItem(null).
   */
  @Nullable
  public ArtistPairCellItem getItem() {
    return item;
  }

  @NonNull
  private static DetailEventContentListCellArtistPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The cast holds only while this layout maps to this binding type. The overloads without a
    // component pass DataBindingUtil.getDefaultComponent() in its place.
    return (DetailEventContentListCellArtistPairBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist_pair, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Same as the three-argument overload, but with the caller's component in place of the default
   * one.
   */
  @NonNull
  private static DetailEventContentListCellArtistPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellArtistPairBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist_pair, root, attachToRoot, bindingComponent);
  }

  /**
   * No parent is given and nothing is attached, so the caller must add the returned root view to a
   * hierarchy.
   */
  @NonNull
  private static DetailEventContentListCellArtistPairBinding inflate(@NonNull LayoutInflater inflater) {
    return (DetailEventContentListCellArtistPairBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist_pair, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  private static DetailEventContentListCellArtistPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellArtistPairBinding) DataBindingUtil.inflate(inflater, R.layout.detail_event_content_list_cell_artist_pair, null, false, bindingComponent);
  }

  /**
   * The view must already be inflated from the pair layout, or the cast fails.
   */
  private static DetailEventContentListCellArtistPairBinding bind(@NonNull View view) {
    return (DetailEventContentListCellArtistPairBinding) DataBindingUtil.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.detail_event_content_list_cell_artist_pair);
  }

  private static DetailEventContentListCellArtistPairBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    return (DetailEventContentListCellArtistPairBinding) DataBindingUtil.bind(bindingComponent, view, R.layout.detail_event_content_list_cell_artist_pair);
  }
}
